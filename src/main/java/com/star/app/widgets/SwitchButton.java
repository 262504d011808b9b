/*
 * A self-drawn toggle. onMeasure asks for 48x26dp unless the parent fixes the size, and onDraw
 * paints a rounded track coloured by state with a white knob at one end. The click listener set in
 * init flips the state through setState and then reports the new state. setState alone only
 * redraws and never calls the listener, so syncing the switch from data triggers no callbacks.
 */
package com.star.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。A tap flips the state and tells the listener (onOpen / onClose); setState only sets
 * the state.
 */
public class SwitchButton extends View {
    private static final int COLOR_OPEN = 0xFF2DBE60;
    private static final int COLOR_CLOSE = 0xFFBBBBBB;

    /**
     * The current state. The switch starts closed.
     */
    private boolean open = false;
    private SwitchStateListener listener = null;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setState runs first, so the check below sees the flipped value. A tap on a
                // closed switch therefore calls onOpen.
                setState(!open);
                if (listener != null) {
                    if (open) {
                        listener.onOpen();
                    } else {
                        listener.onClose();
                    }
                }
            }
        });
    }

    public void setState(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setOnStateChangedListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the spec is EXACTLY, or is AT_MOST with a
        // smaller limit. At density 2 the wanted size is 96x52px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // A radius of half the height makes both ends of the track full semicircles.
        float radius = height / 2;
        paint.setColor(open ? COLOR_OPEN : COLOR_CLOSE);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob sits at the right end when open, at the left end when closed.
        float cx = open ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        // The knob radius is 0.4 of the height. For a track 52px tall, the radius is 26 and the
        // knob is 20.8, which leaves a margin of 5.2px.
        canvas.drawCircle(cx, track.centerY(), radius - height / 10, paint);
    }

    public interface SwitchStateListener {
        void onOpen();

        void onClose();
    }
}
