/*
 * Passes each click straight to the ClickCallback with no time filter, unlike SafeClickListener.
 */
package com.star.app.listener;

import android.view.View;

/**
 * Forwards every click to a ClickCallback, repeated taps included.
 */
public class DelegateClickListener implements View.OnClickListener {

    private final ClickCallback callback;

    public DelegateClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback is accepted and makes every click a no-op.
        if (callback != null) {
            callback._onClick(v);
        }
    }
}
