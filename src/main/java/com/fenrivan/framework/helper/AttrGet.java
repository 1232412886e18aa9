/*
 * Holds process-wide static state taken from an Activity by setInit. That state is a weak
 * reference to the context, its Resources, the package name, a main-looper Handler, display
 * metrics, and the manifest meta-data and package info. setInit also fills baseURL and picURL from
 * the REQUEST_URL and FILE_URL meta-data. Every other helper reads the shared StateCache, so
 * setInit must run before them. Most helpers dereference stateCache without a null check, while
 * hasPermission, requestPermission, getMetaData and the version getters fall back or do nothing
 * when it is null. Toasts, permission requests, phone calls and photo previews all go through the
 * stored context.
 */
package com.fenrivan.framework.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 获取Android系统资源一些属性字段
 * 
 */
public class AttrGet {

    /**
     * 请求地址
     */
    public static String baseURL;

    /**
     * 图片路径
     */
    public static String picURL;

    public static boolean isAppShow;

    /**
     * The single shared cache filled by setInit; it is null before setInit runs and after destroy
     * or onDestroy.
     */
    private static StateCache stateCache;

    /**
     * The last toast shown by showToast, kept so the next call can cancel it and only one message
     * is on screen at a time.
     */
    private static Toast toast;

    /**
     * Global flag written only through setDebug and read through isDebug.
     */
    private static boolean debug;

    /**
     * Groups the values captured from the Activity so that destroy can release them together.
     */
    private static class StateCache {

        ApplicationInfo applicationInfo;

        /**
         * Held weakly so the cached Activity can still be garbage collected; get() may then return
         * null.
         */
        WeakReference<Context> context;

        Resources resources;

        String packageName;

        Handler mainHandle;

        /**
         * Font scale factor used by sp2px.
         */
        float scaledDensity;

        /**
         * Display density used by dp2px and px2dp.
         */
        float screenScale;

        /**
         * Screen size in pixels, copied from the display metrics when setInit runs.
         */
        float screenWidth;

        float screenHeight;

        boolean debug;

        /**
         * Filled only when the package lookup succeeds; the version getters fall back when it is
         * null.
         */
        PackageInfo packageInfo;

    }

    public static String getPackageName() {
        return stateCache.packageName;
    }

    /**
     * Reuses an existing cache object, so a second call with another Activity overwrites the
     * stored fields, including the context. A NameNotFoundException is only logged, and every
     * assignment after the failing call is skipped.
     */
    public static void setInit(Activity context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (stateCache == null)
            stateCache = new StateCache();
        stateCache.context = new WeakReference<>(context);
        stateCache.resources = context.getResources();
        stateCache.packageName = context.getPackageName();
        // Bound to the main looper, so postMain runs work on the UI thread whatever thread calls
        // it.
        stateCache.mainHandle = new Handler(Looper.getMainLooper());
        stateCache.scaledDensity = metrics.scaledDensity;
        stateCache.screenScale = metrics.density;
        stateCache.screenHeight = metrics.heightPixels;
        stateCache.screenWidth = metrics.widthPixels;
        try {
            stateCache.applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Must come after applicationInfo is set, since getMetaData reads its metaData bundle.
            baseURL = AttrGet.getMetaData("REQUEST_URL");
            picURL = AttrGet.getMetaData("FILE_URL");
            stateCache.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            StackHelper.printStack(e);
        }
    }

    public static void setDebug(boolean d) {
        debug = d;
    }


    public static boolean isDebug(){
        return debug;
    }

    /**
     * Clears the shared toast and the cached references, and stateCache must be non-null here. Any
     * later helper that reads the cache directly fails with a NullPointerException until setInit
     * runs again.
     */
    public static void destroy() {
        toast = null;
        stateCache.applicationInfo = null;
        stateCache.context = null;
        stateCache.resources = null;
        stateCache.packageName = null;
        stateCache.mainHandle = null;
        stateCache = null;
    }

    /**
     * Adds 0.5 before the int cast to round to nearest: at density 2.75, 10dp gives 27.5 + 0.5 =
     * 28px.
     */
    public static int dp2px(float dp) {
        return (int) (stateCache.screenScale * dp + 0.5f);
    }

    /**
     * Same rounding with the font scale: scaledDensity 3.0 and 14sp give 42 + 0.5 = 42.5, cast to
     * 42.
     */
    public static int sp2px(float sp) {
        return (int) (stateCache.scaledDensity * sp + 0.5f);
    }

    /**
     * The inverse of dp2px: 100px at density 3 gives 33.33 + 0.5, cast to 33.
     */
    public static int px2dp(float px) {
        return (int) (px / stateCache.screenScale + 0.5f);
    }

    /**
     * Returns false when setInit has not run or the cache was dropped; otherwise it asks
     * ContextCompat using the stored context.
     */
    public static boolean hasPermission(String permission) {
        return stateCache != null ? ContextCompat.checkSelfPermission(stateCache.context.get(), permission) == PackageManager.PERMISSION_GRANTED : false;
    }

    /**
     * Requires setInit; the runnable is queued on the main looper even when called from the main
     * thread, so it runs later rather than inline.
     */
    public static void postMain(Runnable runnable) {
        stateCache.mainHandle.post(runnable);
    }

    /**
     * time is the delay in milliseconds before the runnable runs on the main looper.
     */
    public static void postMain(Runnable runnable, int time) {
        stateCache.mainHandle.postDelayed(runnable, time);
    }

    /**
     * When the system says a rationale should be shown, only the message is toasted and no request
     * is made. Otherwise the permission dialog is requested with requestCode, and its result goes
     * to the stored Activity. The cast to Activity holds because setInit only accepts an Activity.
     */
    public static void requestPermission(String permission, String message, int requestCode) {
        if (stateCache != null) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) stateCache.context.get(),
                    permission)) {
                Toast.makeText(stateCache.context.get(), message,
                        Toast.LENGTH_SHORT).show();

            } else {
                ActivityCompat.requestPermissions((Activity) stateCache.context.get(), new String[]{permission},
                        requestCode);
            }
        }
    }

    /**
     * Passes attachToRoot as false, so the parent's layout params are applied but the view comes
     * back unattached for the caller to add.
     */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    /**
     * Drops only the cache reference, leaving the toast as it was; later helpers then need setInit
     * again.
     */
    public static void onDestroy() {
        stateCache = null;
    }


    /**
     * Drops line and block comments. A // right after a colon is kept, as in http://.
     */
    public static String getJsonResource(int rid) {
        // Reads the raw resource line by line as UTF-8 and re-adds a newline after each line,
        // because the line-comment pattern needs a newline to end a match.
        try {
            InputStream in = stateCache.resources.openRawResource(rid);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf8"));
            StringBuffer sjson = new StringBuffer();
            String rs;
            while ((rs = br.readLine()) != null) {
                sjson.append(rs).append('\n');
            }
            br.close();
            return RegExp.replace(sjson.toString(), "(?<!:)//[^\\n]*\n|/\\*[\\S\\s]*?\\*/", "");

        } catch (UnsupportedEncodingException e) {
            StackHelper.printStack(e);
        } catch (IOException e) {
            StackHelper.printStack(e);
        }
        // Reached only after a read or encoding failure has been logged.
        return null;
    }

    /**
     * Throws if setInit has not run, and returns null once the Activity has been collected.
     */
    public static Context getContext() {
        return stateCache.context.get();
    }

    /**
     * Both branches cancel the previous toast first, so a new message replaces the old one instead
     * of queuing behind it. Off the main thread the same work is posted through postMain. The
     * application context is used, so the toast does not hold the Activity.
     */
    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(stateCache.context.get().getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } else {
            postMain(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(stateCache.context.get().getApplicationContext(), text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.show();
                }
            });
        }
    }

    /**
     * 获取指定资源ID
     */
    public static int getId(String type, String name) {
        // Looks up a resource by name within the cached package, for example getId("drawable",
        // "logo"); it returns 0 when no such resource exists.
        return stateCache.resources.getIdentifier(name, type,
                stateCache.packageName);
    }

    // ================获取资源============================

    public static float getDimenRes(@DimenRes int dimenId) {
        return stateCache.resources.getDimension(dimenId);
    }

    public static int getColorRes(@ColorRes int colorId) {
        return stateCache.resources.getColor(colorId);
    }

    public static String[] getStrings(@ArrayRes int stringId) {
        return stateCache.resources.getStringArray(stringId);
    }

    public static String getString(@StringRes int stringId) {
        return stateCache.resources.getString(stringId);
    }
    // ================获取资源End============================


    public static String getMetaData(String name) {
        // Returns null when the cache, the application info or its meta-data bundle is missing. A
        // key not in the bundle goes through String.valueOf and yields the text "null", and
        // numeric values come back in their string form.
        return stateCache != null && stateCache.applicationInfo != null && stateCache.applicationInfo.metaData != null ?
                String.valueOf(stateCache.applicationInfo.metaData.get(name)) : null;
    }

    /**
     * 获取Glide
     */
    public static RequestManager getGlide() {
        // Ties Glide requests to the stored context's lifecycle; requires setInit.
        return Glide.with(stateCache.context.get());
    }

    public static void photoPreview(List<String> photos, int position) {
        // The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws.
        // position selects the first photo shown, and the delete button is hidden.
        PhotoPreview.builder()
                .setShowDeleteButton(false)
                .setPhotos((ArrayList) photos)
                .setCurrentItem(position)
                .start((Activity) getContext());
    }

    /**
     * Null or blank numbers are ignored. With CALL_PHONE granted the call intent starts at once.
     * Otherwise the permission is requested, or the rationale is toasted, and no call is placed,
     * so the caller must try again after the grant.
     */
    public static void makePhoneCall(String phoneNo) {
        if (phoneNo != null && !"".equals(phoneNo.trim())) {
            SuperLog.e("has in this method");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
            if (AttrGet.hasPermission(Manifest.permission.CALL_PHONE)) {
                // 已经拥有权限,进行相关操作处理
                SuperLog.e("what happen!!!");
                stateCache.context.get().startActivity(intent);
            } else {
                // 请求权限
                AttrGet.requestPermission(Manifest.permission.CALL_PHONE, "请赋予打电话的权限", 0x200);
            }
        }
    }

    /**
     * Falls back to "0.0.0" when setInit has not run or the package lookup failed; getVersionCode
     * falls back to 0 in the same cases.
     */
    public static String getVersionName() {
       return stateCache != null && stateCache.packageInfo != null? stateCache.packageInfo.versionName :"0.0.0";
    }

    public static int getVersionCode() {
        return stateCache != null && stateCache.packageInfo != null? stateCache.packageInfo.versionCode : 0;
    }

}
