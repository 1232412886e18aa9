// Stand-in for the Baidu map React Native package; a plain ReactPackage with no native modules.
package com.fenrivan.baidumap.reactnative;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class BaiduMapPackage implements ReactPackage {

    public BaiduMapPackage(Context context) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
