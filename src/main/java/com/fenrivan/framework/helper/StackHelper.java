/*
 * Static logger for caught exceptions.
 */
package com.fenrivan.framework.helper;

import android.util.Log;

/**
 * Logs caught exceptions with their stack trace.
 */
public class StackHelper {
    public static void printStack(Throwable e) {
        // The message is the exception's toString.
        Log.e("StackHelper", String.valueOf(e), e);
    }
}
