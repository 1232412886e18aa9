/*
 * Creates one GeTuiModule per call and remembers the latest one in a static field.
 */
package dhcc.com.getui;

import com.fenrivan.framework.helper.BusProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Gives GeTuiModule to React Native.
 */
public class GeTuiPackage implements ReactPackage {

    // The module registers itself on the bus; the one of an earlier React instance is let go, so
    // each push reaches JS once.
    private static GeTuiModule module;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Null on the first call, so nothing is unregistered then.
        if (module != null)
            BusProvider.unregister(module);
        module = new GeTuiModule(reactContext);
        // A one-element list: this package adds no other native modules.
        return Collections.<NativeModule>singletonList(module);
    }
}
