/*
 * Wraps a single Otto bus shared by the whole app.
 */
package com.fenrivan.framework.helper;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one event bus. Events are delivered on the main thread.
 */
public class BusProvider {
    /**
     * ANY turns off Otto's own thread check, so registering may happen on any thread; post moves
     * delivery to the main thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static void register(Object object) {
        BUS.register(object);
    }

    /**
     * Unregistering an object that is not registered does nothing.
     */
    public static void unregister(Object object) {
        try {
            BUS.unregister(object);
        } catch (IllegalArgumentException e) {
            StackHelper.printStack(e);
        }
    }

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BUS.post(event);
                }
            });
        }
    }
}
