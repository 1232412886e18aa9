/*
 * Builds and runs a signed HTTP POST as a promise. The static get methods set the URL, and chained
 * calls add parameters, paging and files. execute sends the request and posts resolve or reject to
 * MainHandler. Before sending, beforePostParam adds a cached token, fetching one first when none
 * is cached, plus an RSA signature over the parameters. A request tied to a fragment is registered
 * for its life cycle and interrupted when the fragment pauses. onEnd hides the loading dialog,
 * unregisters, and clears the handler, fragment and parameters, so nothing can be added once it
 * ends.
 */
package com.fenrivan.http;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.LifeCycle;
import com.fenrivan.view.helper.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRequestPromise extends TPromise implements LifeCycle {

    protected boolean hasFile = false;

    /**
     * Handler whose looper receives resolve and reject: the main looper unless a looper was passed
     * to get.
     */
    protected Handler MainHandler;

    /**
     * Raw map of request parameters; token and signature are added just before sending, so every
     * value set by the caller is covered by the signature.
     */
    protected Map param;

    protected String url;

    private boolean getBitmap;

    protected BaseFragment baseFragment;

    protected boolean showLoading;

    protected Map<String, List<String>> fileFields;

    protected TRequestPromise() {
        MainHandler = new Handler(Looper.getMainLooper());
        param = new HashMap();
    }

    protected TRequestPromise(Looper looper) {
        MainHandler = new Handler(looper);
        param = new HashMap();
    }

    /**
     * A non-null pageDataMaker ties the request to its fragment, so pausing that fragment
     * interrupts the request.
     */
    public static TRequestPromise get(String url, @Nullable PageDataMaker pageDataMaker) {
        TRequestPromise tRequestPromise = new TRequestPromise();
        if (pageDataMaker != null)
            tRequestPromise.setBaseFragment(pageDataMaker.getFragment());
        SuperLog.e("call " + url, 1);
        tRequestPromise.setUrl(url);
        return tRequestPromise;
    }

    public static TRequestPromise get(String url, Looper looper) {
        TRequestPromise tRequestPromise = new TRequestPromise(looper);
        SuperLog.e("call " + url, 1);
        tRequestPromise.setUrl(url);
        return tRequestPromise;
    }

    public static TRequestPromise get(String url) {
        TRequestPromise tRequestPromise = new TRequestPromise();
        SuperLog.e("call " + url, 1);
        tRequestPromise.setUrl(url);
        return tRequestPromise;
    }

    /**
     * URLs starting with http are used as given; others are appended to AttrGet.baseURL, so
     * "user/list.do" becomes baseURL followed by that path.
     */
    protected void setUrl(String url) {
        if (url.startsWith("http")) {
            this.url = url;
        } else {
            this.url = AttrGet.baseURL + url;
        }
    }

    /**
     * Registers before storing, and onEnd unregisters, so the fragment holds this promise only
     * while it runs.
     */
    protected void setBaseFragment(BaseFragment baseFragment) {
        baseFragment.registerLifeCycle(this);
        this.baseFragment = baseFragment;
    }

    /**
     * Opens the loading dialog immediately, not when the request starts, and sets the flag that
     * makes onEnd hide it.
     */
    public TRequestPromise showLoading() {
        DialogHelper.showLoading(AttrGet.getContext(), null);

        showLoading = true;
        return this;
    }

    public TRequestPromise addParam(String key, String value) {
        param.put(key, value);
        return this;
    }

    public TRequestPromise addParam(String key, Object value) {
        param.put(key, value);
        return this;
    }

    public TRequestPromise addParam(Map param) {
        this.param.putAll(param);
        return this;

    }

    /**
     * Stores pageNum and pageSize as Integer values under fixed keys, so a later call replaces the
     * earlier paging.
     */
    public TRequestPromise setPage(int page, int pageSize) {
        param.put("pageNum", page);
        param.put("pageSize", pageSize);
        return this;

    }

    /**
     * Makes execute fetch a Bitmap; this takes priority over file and plain posts.
     */
    public TRequestPromise downBitmap() {
        this.getBitmap = true;
        return this;
    }

    /**
     * Switches to multipart posting with no file entries, so the request goes through postFile
     * even without files.
     */
    public TRequestPromise sentEmptyFile() {
        if (!hasFile) {
            hasFile = true;
            fileFields = new HashMap<>();
        }
        return this;
    }


    /**
     * 添加文件
     */
    public TRequestPromise addFileField(String key, String path) {
        // The file map is created on first use, and paths under the same key accumulate in one
        // list, so adding "img" twice sends two files under that key.
        if (!hasFile) {
            hasFile = true;
            fileFields = new HashMap<>();
        }
        if (fileFields.containsKey(key)) {
            fileFields.get(key).add(path);
        } else {
            fileFields.put(key, new ArrayList());
            fileFields.get(key).add(path);
        }
        return this;
    }

    /**
     * 添加一组文件
     */
    public TRequestPromise addFileField(String key, List<String> paths) {
        if (!hasFile) {
            hasFile = true;
            fileFields = new HashMap<>();
        }
        // An empty list adds no entry but still switches the request to multipart.
        if (!paths.isEmpty()) {
            if (fileFields.containsKey(key)) {
                fileFields.get(key).addAll(paths);
            } else {
                fileFields.put(key, new ArrayList());
                fileFields.get(key).addAll(paths);
            }
        }

        return this;
    }

    /**
     * Builds the token from a fixed prefix, then one digit per Build field (its length mod 10, so
     * a 7-character MODEL adds 7), then the package name. The result is the same on every call for
     * a given device and app.
     */
    public static String getUIToken() {
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) +
                +(Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) +
                +(Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) +
                +(Build.HOST.length() % 10) + (Build.ID.length() % 10) +
                +(Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) +
                +(Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) +
                +(Build.TYPE.length() % 10) + (Build.USER.length() % 10); //13 位

        return m_szDevIDShort + AttrGet.getPackageName();
    }

    /**
     * Signs the device token, posts it to the token endpoint under baseURL, and caches the token
     * field of the JSON reply. A reply without that field makes toString throw, which execute
     * turns into a reject.
     */
    protected void getToken() {
        HashMap map = new HashMap();
        map.put("token", getUIToken());
        String signStr = RSAUtils.signRequestParam(map);
        map.put("signature", signStr);
        String json = HttpRequestHelper.postHtml(AttrGet.baseURL+"initController/initToken.do", map, true);
        CacheProvider.setString("token", ((Map) JSON.parse(json)).get("token").toString());
    }

    protected void beforePostParam() {
        // Fetches a token only when none is cached, so the first request pays the extra round trip
        // and later ones reuse it.
        if (CacheProvider.getString("token") == null) {
            getToken();
        }
        param.put("token", CacheProvider.getString("token"));
        // The signature is computed after the token is added, so it covers the token too;
        // parameters added after this point would not be signed.
        String signStr = RSAUtils.signRequestParam(param);
        param.put("signature", signStr);
    }

    @Override
    protected void execute() {
        try {
            beforePostParam();
            if (getBitmap) {
                final Bitmap result = HttpRequestHelper.downBitmap(url, param, true);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resolve(result);
                    }
                });
            } else if (hasFile) {
                final String result = HttpRequestHelper.postFile(url, param, fileFields, true);
                SuperLog.e("result " + result);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resolve(result);

                    }
                });

            } else {
                final String result = HttpRequestHelper.postHtml(url, param, true);
                SuperLog.e("result " + result);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resolve(result);

                    }
                });
            }
        } catch (final Exception e) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reject(e);

                }
            });
        }
    }

    /**
     * Interrupts the running promise; onPause calls it when the registered fragment pauses.
     */
    public void shutDown() {
        interrupt();
    }

    @Override
    protected void onEnd() {
        // Hides the dialog only when this request opened it through showLoading.
        if (showLoading) {
            DialogHelper.hideLoading();
        }
        // Clears the references so the ended promise does not keep the fragment, handler or
        // parameters alive.
        MainHandler = null;
        if (baseFragment != null)
            baseFragment.unregisterLifeCycle(this);
        baseFragment = null;
        param = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        shutDown();

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Typed callback for a request made with downBitmap, receiving the downloaded Bitmap.
     */
    public abstract static class OnBitmapResolve extends OnResolve<Bitmap> {

        @Override
        public abstract Object onResolve(Bitmap result);

    }


}
