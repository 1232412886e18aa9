// Stand-in for the image picker (react-native-image-crop-picker) React Native package; a plain ReactPackage with no native modules.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class PickerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The library returns its PickerModule here; this stub registers none.
        return Collections.emptyList();
    }
}
