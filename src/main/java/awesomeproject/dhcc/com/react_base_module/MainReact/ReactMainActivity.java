/*
 * Hosts one React Native screen described by the launching intent, then looks for a newer apk.
 * onCreate stores the dev-server address in the default preferences before it builds the
 * ReactInstanceManager, mounts the named module in a ReactRootView and starts checkUpdate. Resume,
 * pause and destroy are passed on to that same manager. Subclasses supply the React packages, the
 * update path, the type parameter and the apk file name.
 */
package awesomeproject.dhcc.com.react_base_module.MainReact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.http.TDownFilePromise;
import com.fenrivan.http.TRequestPromise;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;

import java.io.File;
import java.util.List;

/**
 * Shows the React Native module "name" loaded as bundle "file" from the dev server at "ip":"port"
 * (the extras), then checks for an app update.
 */
public abstract class ReactMainActivity extends Activity {

    private static final String PREFS_DEBUG_SERVER_HOST_KEY = "debug_http_host";

    private ReactInstanceManager mReactInstanceManager;

    private ReactRootView mReactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any other AttrGet use here, including getVersionCode in the update check.
        AttrGet.setInit(this);
        // getStringExtra gives null for a missing extra, and concatenation writes that as the text
        // null; for example, only port 8081 gives null:8081.
        Intent intent = getIntent();
        // React Native's developer support loads the bundle from the host:port this preference names.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PREFS_DEBUG_SERVER_HOST_KEY,
                intent.getStringExtra("ip") + ":" + intent.getStringExtra("port")).apply();
        // Built only after the host preference is written; with developer support on, it fetches
        // the bundle at the file extra's path from that dev server.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(intent.getStringExtra("file"))
                .addPackages(getPackages())
                .setUseDeveloperSupport(true)
                .build();
        mReactRootView = new ReactRootView(this);
        // The name extra must match a component that the bundle's JavaScript registers; no initial
        // props are passed.
        mReactRootView.startReactApplication(mReactInstanceManager, intent.getStringExtra("name"), null);
        setContentView(mReactRootView);
        // Runs after the screen is set; the request and any download finish asynchronously through
        // their promises.
        checkUpdate();
    }

    /**
     * Asks getURL with type getType; the reply is {"versionCode": int, "url": apk url, absolute or
     * under FILE_URL}. A newer version than the app's is downloaded to getAppName and installed.
     */
    private void checkUpdate() {
        // getURL starts with "/", baseURL ends with one.
        TRequestPromise.get(getURL().startsWith("/") ? getURL().substring(1) : getURL())
                .addParam("type", getType())
                .then(new TPromise.OnResolve<String>() {
                    @Override
                    public Object onResolve(String result) {
                        JSONObject apk = JSON.parseObject(result);
                        // fastjson's getIntValue gives 0 for a missing versionCode, so such a
                        // reply never starts a download. Example: a reply of 12 against an
                        // installed 11 downloads; 11 or lower does nothing.
                        if (apk.getIntValue("versionCode") > AttrGet.getVersionCode()) {
                            // No separator is added, so getAppName must start with a slash, as in
                            // the files directory plus /app.apk.
                            TDownFilePromise.get(apk.getString("url"), getExternalFilesDir(null) + getAppName())
                                    .then(new TDownFilePromise.OnFileDownResolve() {
                                        @Override
                                        public Object onResolve(String path) {
                                            // Install starts only after the download resolves with
                                            // the saved file's path.
                                            install(new File(path));
                                            return null;
                                        }
                                    }).start();
                        }
                        return null;
                    }
                }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file: uri may not leave the app; the installer reads the apk through
        // the manifest's FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        // Lets the installer start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the manager it runs on is destroyed.
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.onHostDestroy();
        mReactInstanceManager.destroy();
    }

    /**
     * Read once, in onCreate, when the manager is built.
     */
    protected abstract List<ReactPackage> getPackages();

    /**
     * Path of the update check, relative to the REQUEST_URL meta-data.
     */
    protected abstract String getURL();

    /**
     * Sent as param type with the update check.
     */
    protected abstract String getType();

    /**
     * File name, starting with "/", that the apk is saved under.
     */
    public abstract String getAppName();
}
