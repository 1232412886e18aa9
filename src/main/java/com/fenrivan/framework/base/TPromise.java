/*
 * Runs one piece of work on its own thread and hands its outcome to registered callbacks. resolve,
 * reject and interrupt share the ended flag, and its compare-and-set lets only the first caller
 * through. Callbacks should be registered before start, because resolve reads them on whatever
 * thread calls it.
 */
package com.fenrivan.framework.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * start() runs execute() on a new thread; the subclass hands the outcome to resolve or reject.
 * The then callbacks run in order, each getting what the one before returned; the error callback
 * gets the exception. Whatever ends the promise first (resolve, reject or interrupt) wins, and
 * onEnd runs once after it. Nothing is delivered after the end.
 */
public abstract class TPromise {

    private final List<OnResolve> onResolves = new ArrayList<>();

    private OnReject onReject;

    private Thread thread;

    /**
     * Set once and never cleared, so a second start runs execute again but delivers nothing.
     */
    private final AtomicBoolean ended = new AtomicBoolean();

    public TPromise then(OnResolve onResolve) {
        onResolves.add(onResolve);
        return this;
    }

    public TPromise error(OnReject onReject) {
        this.onReject = onReject;
        return this;
    }

    public synchronized void start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    execute();
                } catch (RuntimeException e) {
                    // After an interrupt the subclass may have released what execute still uses.
                    if (!ended.get()) throw e;
                }
            }
        });
        thread.start();
    }

    protected abstract void execute();

    @SuppressWarnings("unchecked")
    protected void resolve(Object result) {
        if (!ended.compareAndSet(false, true)) return;
        try {
            for (OnResolve onResolve : onResolves) {
                // Each callback's return value becomes the next one's argument: with callbacks
                // that add 1 and then double, resolve(3) gives 4 and then 8; the last return value
                // is dropped.
                result = onResolve.onResolve(result);
            }
        } finally {
            // In finally, so onEnd still runs when a callback throws.
            onEnd();
        }
    }

    protected void reject(Exception e) {
        if (!ended.compareAndSet(false, true)) return;
        try {
            // With no error callback the exception is dropped, but onEnd still runs.
            if (onReject != null) onReject.onReject(e);
        } finally {
            onEnd();
        }
    }

    /**
     * Interrupts the worker thread; no callback runs afterwards. onEnd runs on the main thread.
     */
    public void interrupt() {
        if (!ended.compareAndSet(false, true)) return;
        if (thread != null) thread.interrupt();
        // resolve and reject run onEnd on the thread that calls them; only here is it moved to the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onEnd();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onEnd();
                }
            });
        }
    }

    protected void onEnd() {
    }

    public abstract static class OnResolve<T> {

        public abstract Object onResolve(T result);

    }

    public abstract static class OnReject {

        public abstract void onReject(Exception e);

    }

}
