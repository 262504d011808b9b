/*
 * Receives the clicked View after any double-tap filtering by its caller.
 */
package com.star.app.listener;

import android.view.View;

/**
 * Click sink behind SafeClickListener and DelegateClickListener.
 */
public interface ClickCallback {
    void _onClick(View v);
}
