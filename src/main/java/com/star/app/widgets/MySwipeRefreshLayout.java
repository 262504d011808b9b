/*
 * A SwipeRefreshLayout that leaves clearly horizontal drags to its children. An optional listener
 * can decide whether the child can still scroll up, which blocks the refresh gesture.
 * onInterceptTouchEvent remembers the down point. The first move that travels further sideways
 * than touchSlop, and further sideways than vertically, marks the gesture horizontal, and every
 * later move in it is passed on without interception.
 */
package com.star.app.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.star.app.listener.CanScrollUpListener;

/**
 * 解决下拉刷新滑动冲突
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private CanScrollUpListener canScrollUpListener = null;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The minimum distance in pixels, scaled for the screen, before a move counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void setCanScrollUpListener(CanScrollUpListener canScrollUpListener) {
        this.canScrollUpListener = canScrollUpListener;
    }


    /**
     * 设置了监听时，由监听决定子View能否继续向上滚动
     */
    @Override
    public boolean canChildScrollUp() {
        if (canScrollUpListener != null) {
            return canScrollUpListener.canScrollUp();
        }
        return super.canChildScrollUp();
    }


    /**
     * 水平滑动超过阈值且大于垂直滑动时，不拦截本次手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // horizontalDrag marks a gesture judged horizontal. It is reset on down, up and cancel.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                } else {
                    float moveY = ev.getY();
                    float diffX = Math.abs(ev.getX() - downX);
                    float diffY = Math.abs(moveY - downY);
                    // Example: down at (100,100), a move to (130,110), slop 24. diffX is 30, which
                    // exceeds both 24 and diffY of 10, so the drag is horizontal.
                    if (diffX > touchSlop && diffX > diffY) {
                        horizontalDrag = true;
                        return false;
                    }
                }
                break;
        }

        // Down, up, cancel and non-horizontal moves still reach the superclass, so its refresh
        // tracking sees them.
        return super.onInterceptTouchEvent(ev);
    }
}
