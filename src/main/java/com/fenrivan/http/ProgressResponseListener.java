/*
 * Receives downFile's running totals, where contentLength may be -1, and any failure through
 * onError.
 */
package com.fenrivan.http;

/**
 * Progress of a download: called as bytes arrive, and once more with done set when all are written.
 */
public interface ProgressResponseListener {

    void onResponseProgress(long bytesRead, long contentLength, boolean done);

    void onError(Exception ex);

}
