/*
 * Mutable progress record with a getter and setter per field. The three values are independent:
 * setting the sizes does not recompute progress, so an updater sets it itself. For example, 512 of
 * 2048 bytes gives 512 * 100 / 2048 = 25.
 */
package com.star.app.bean;

import java.io.Serializable;

/**
 * Download progress: sizes in bytes, progress in percent. Serializable so it can ride in an
 * Intent.
 */
public class DownloadInfo implements Serializable {

    private long totalFileSize;
    private long currentFileSize;
    private int progress;

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
