/*
 * Static error and debug logging.
 */
package com.fenrivan.framework.helper;

import android.util.Log;

/**
 * Logging over android.util.Log with one tag.
 */
public class SuperLog {
    private static final String TAG = "SuperLog";

    public static void e(String msg) {
        // valueOf lets a null message be logged as the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Also names the caller that many frames above the method calling this one.
     */
    public static void e(String msg, int depth) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[0] is this method, so depth 0 names its caller and depth 1 that caller's caller;
        // larger depths are clamped to the last frame.
        int i = Math.min(depth + 1, stack.length - 1);
        Log.e(TAG, msg + " (at " + stack[i] + ")");
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
