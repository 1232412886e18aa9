/*
 * Runs a callback repeatedly on a Timer's daemon thread, and keeps at most one timer per callback
 * in a weak map.
 */
package com.fenrivan.framework.helper;

import java.io.Closeable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * Repeating timers on a background thread.
 */
public class TimerHelper {
    /**
     * Weak keys let a callback that nothing else holds drop out of the map.
     */
    private static final Map<TimerCallBack, Timer> timers = new WeakHashMap<>();

    /**
     * Calls back every millis, first after millis, until the callback returns true or the
     * Closeable it is given is closed. A timer that the callback already has is stopped.
     */
    public static void startTimer(final TimerCallBack timerCallBack, final long millis) {
        final Timer timer = new Timer(true);
        synchronized (timers) {
            Timer earlier = timers.put(timerCallBack, timer);
            if (earlier != null) earlier.cancel();
        }
        final Closeable closeable = new Closeable() {
            @Override
            public void close() {
                // Cancels only the timer from this start, not a later one for the same callback.
                timer.cancel();
            }
        };
        timer.schedule(new TimerTask() {
            private long time;

            @Override
            public void run() {
                // Counted, not measured: with millis 500 the calls get 500, 1000, 1500 even if a
                // run is late.
                time += millis;
                if (timerCallBack.run(closeable, time)) {
                    timer.cancel();
                }
            }
        }, millis, millis);
    }

    public interface TimerCallBack {
        /**
         * Runs on the timer's thread; time is the milliseconds since the start.
         * Return true to stop the timer, false to keep it running.
         */
        boolean run(Closeable closeable, long time);
    }
}
