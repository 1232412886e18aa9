// Stand-in for React Native (com.facebook.react), whose JS engine and renderer cannot run on the JVM.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    /** Got from ReactContext.getJSModule; each emit is logged with tag ReactNativeJS. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
