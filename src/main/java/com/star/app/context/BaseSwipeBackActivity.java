/*
 * Sees every touch before the views do. A gesture counts as swipe-back when it starts near the
 * left edge and ends far enough to the right, moving more horizontally than vertically. The views'
 * gesture is then cancelled and onBackPressed runs. All other events pass through unchanged.
 */
package com.star.app.context;

import android.view.MotionEvent;

/**
 * An activity that closes when swiped right from its left edge, while swipe-back is enabled.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    /**
     * Checked on every event; while it is false, every event goes straight to the views.
     */
    private boolean swipeBackEnabled = true;
    private boolean tracking = false;
    private float downX = 0;
    private float downY = 0;

    public void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            // Read on each event; a width of 0 makes the edge test fail, since no x is below 0.
            int width = getWindow().getDecorView().getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a touch that starts on the left twentieth of the screen can swipe back.
                    tracking = ev.getX() < width / 20f;
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the down and up positions count; the path in between is not checked.
                    float dx = ev.getX() - downX;
                    // Example: with a width of 1080, the down must be at x below 54 and the up
                    // must give dx above 360, with dx larger than the vertical travel.
                    if (tracking && dx > width / 3f && dx > Math.abs(ev.getY() - downY)) {
                        tracking = false;
                        // The views under the finger get a cancel instead of the click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        onBackPressed();
                        // Consumed here, so the original up event never reaches the views.
                        return true;
                    }
                    tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
