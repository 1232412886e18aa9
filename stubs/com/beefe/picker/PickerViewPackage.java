// Stand-in for the picker view (react-native-picker) React Native package; a plain ReactPackage with no native modules.
package com.beefe.picker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class PickerViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Empty here; the real package returns its picker module.
        return Collections.emptyList();
    }
}
