/*
 * Single method run when the user asks to retry loading.
 */
package com.star.app.listener;

/**
 * Retry action behind a StatusView.
 */
public interface RetryCallback {
    void onRetry();
}
