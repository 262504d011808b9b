/*
 * WheelView's settle step posts this with the row index it stopped on.
 */
package com.star.app.widgets.pickerview;

/**
 * Called when a wheel comes to rest on another item after the user scrolled it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
