// Stand-in for React Native (com.facebook.react), whose JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the native modules that the packages made. JS modules are proxies that log each call
 * (tag ReactNativeJS, e.g. "emit onGetGTMessage {result=hi}") instead of running JavaScript.
 */
public class ReactContext extends ContextWrapper {

    private final Map<Class<?>, NativeModule> nativeModules = new LinkedHashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by ReactInstanceManager once the packages made their modules. */
    public void initializeWithModules(Collection<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getClass(), module);
        }
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return moduleInterface.cast(nativeModules.get(moduleInterface));
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(),
                new Class<?>[]{jsInterface}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        StringBuilder call = new StringBuilder(method.getName());
                        for (Object arg : args == null ? new Object[0] : args) {
                            call.append(' ').append(arg);
                        }
                        Log.i("ReactNativeJS", call.toString());
                        return null;
                    }
                }));
    }
}
