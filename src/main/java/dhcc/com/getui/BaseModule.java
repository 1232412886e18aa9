/*
 * Base for React Native native modules that keeps the application context and emits named events,
 * with an optional map payload, to JavaScript through the device event emitter.
 */
package dhcc.com.getui;

import android.support.annotation.Nullable;

import com.fenrivan.framework.helper.SuperLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public abstract class BaseModule extends ReactContextBaseJavaModule {

    protected ReactApplicationContext context;

    public BaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    /**
     * Each call logs the context before emitting; JavaScript listeners registered for eventName
     * receive params as the event body.
     */
    public void sendEvent(String eventName, @Nullable WritableMap params) {
        SuperLog.e("----------------" + context);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
