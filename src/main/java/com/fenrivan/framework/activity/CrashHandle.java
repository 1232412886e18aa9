/*
 * Formats an uncaught exception as the thread's name followed by its full stack trace, hands that
 * to the subclass's LogError, then passes the same exception on to the earlier handler.
 */
package com.fenrivan.framework.activity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Handler for uncaught exceptions: hands the stack trace to LogError, then to the handler that was
 * there before.
 */
public abstract class CrashHandle implements Thread.UncaughtExceptionHandler {
    /**
     * Read when this object is built, so it chains to whichever default handler was in place at
     * that moment; null means nothing else runs.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    protected abstract void LogError(String msg);

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        LogError("thread " + thread.getName() + ": " + writer);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
