/*
 * Lets a live screen react when playback stops to wait on the network type.
 */
package com.star.app.callback;

public interface LiveCallback {
    /**
     * Wi-Fi is not connected, so playback waits for the user to accept mobile data.
     */
    void onWifiDisconnected();
}
