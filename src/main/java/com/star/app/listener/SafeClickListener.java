/*
 * Wraps a ClickCallback in a per-listener time gate based on SystemClock.elapsedRealtime.
 */
package com.star.app.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Forwards clicks to a ClickCallback and drops a click that follows the previous one on the same
 * listener within 500 ms, so a double tap does not open a page or send a request twice.
 */
public class SafeClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private final ClickCallback callback;
    /**
     * Zero means no click yet; views sharing one listener instance also share this gate.
     */
    private long lastClickTime = 0;

    public SafeClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // For clicks at 1000 and 1300 ms, the second is dropped and the stamp stays 1000, so a
        // click at 1550 passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        if (callback != null) {
            callback._onClick(v);
        }
    }
}
