// Stand-in for React Native (com.facebook.react), whose JS engine and renderer cannot run on the JVM.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the packages' native modules and loads the bundle: in developer mode from the dev server that
 * the default shared preference "debug_http_host" ("host:port") names, otherwise from the assets.
 * The load runs on a background thread and its result is logged (tag ReactNative); no JS is run.
 */
public class ReactInstanceManager {

    private static final String TAG = "ReactNative";
    private static final String PREFS_DEBUG_SERVER_HOST_KEY = "debug_http_host";

    private final Application application;
    private final String jsMainModulePath;
    private final String bundleAssetName;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;
    private ReactContext currentReactContext;

    ReactInstanceManager(Application application, String jsMainModulePath, String bundleAssetName,
                         List<ReactPackage> packages, boolean useDeveloperSupport) {
        this.application = application;
        this.jsMainModulePath = jsMainModulePath;
        this.bundleAssetName = bundleAssetName;
        this.packages = new ArrayList<>(packages);
        this.useDeveloperSupport = useDeveloperSupport;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** The modules are made at once on the calling thread; the bundle loads in the background. */
    public void createReactContextInBackground() {
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        reactContext.initializeWithModules(modules);
        currentReactContext = reactContext;

        final String source = useDeveloperSupport
                ? "http://" + PreferenceManager.getDefaultSharedPreferences(application)
                        .getString(PREFS_DEBUG_SERVER_HOST_KEY, "localhost:8081")
                        + "/" + jsMainModulePath + ".bundle?platform=android&dev=true"
                : "assets://" + bundleAssetName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBundle(source);
            }
        }, "bundle-loader").start();
    }

    private void loadBundle(String source) {
        try {
            InputStream in;
            String status = "";
            if (useDeveloperSupport) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                int code = connection.getResponseCode();
                status = "HTTP " + code + ", ";
                in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            } else {
                in = application.getAssets().open(bundleAssetName);
            }
            long size = 0;
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    size += n;
                }
                in.close();
            }
            Log.i(TAG, "Loaded bundle " + source + ": " + status + size + " bytes");
        } catch (IOException e) {
            Log.e(TAG, "Could not load bundle " + source + ": " + e);
        }
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /**
     * Only logs; React Native's manager also records the activity as current and moves to the
     * resumed state.
     */
    public void onHostResume(Activity activity) {
        Log.d(TAG, "host resumed: " + activity);
    }

    public void onHostPause() {
        Log.d(TAG, "host paused");
    }

    public void onHostDestroy() {
        Log.d(TAG, "host destroyed");
    }

    /**
     * Only clears the context; React Native's destroy also tears down the running instance.
     */
    public void destroy() {
        currentReactContext = null;
        Log.i(TAG, "React instance destroyed");
    }
}
