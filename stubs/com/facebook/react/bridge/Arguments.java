// Stand-in for React Native (com.facebook.react), whose JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        // React Native returns a WritableNativeMap instead.
        return new WritableMap();
    }
}
