// Stand-in for React Native (com.facebook.react), whose JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import android.content.Context;

/** The context handed to each package's createNativeModules; wraps the application context. */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
