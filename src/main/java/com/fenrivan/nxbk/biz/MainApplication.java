/*
 * Application startup that, after the base React setup, turns debug mode off, loads the private
 * key from a keystore bundled as a raw resource and opens the local cache store.
 */
package com.fenrivan.nxbk.biz;

import awesomeproject.dhcc.com.react_base_module.MainReact.MReactApplication;

import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.http.RSAUtils;

public class MainApplication extends MReactApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    AttrGet.setDebug(false);

    RSAUtils.initPrivateKey(getResources().openRawResource(R.raw.keystore), "<KEYSTORE_PASSWORD>","certificatekey","<KEY_PASSWORD>");
    CacheProvider.initDao(this,"awesome_dao");
    // From here on, any uncaught exception in the process goes to the crash handler that logs its
    // message.
    Thread.setDefaultUncaughtExceptionHandler(new BlpAcmCrashHandle());
  }
}
