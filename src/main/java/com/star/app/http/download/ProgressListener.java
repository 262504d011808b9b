/*
 * Called by HttpDownloader with bytes written so far, total length, and completion.
 */
package com.star.app.http.download;

/**
 * 下载进度回调
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
