package com.star.app.listener;

/**
 * Result of the head picking flow in ImagePicker.
 */
public interface ConfirmCallback {
    /**
     * headUrl is the uploaded head url, may be null.
     */
    void onHeadChanged(String headUrl);
}
