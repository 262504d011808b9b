/*
 * Draws the ImageView's normal content through a circular clip and can draw a ring on top of it.
 * The circle is centred in the view, and its radius is half of the view's shorter side.
 * setStrokeColor stores the colour and redraws. The ring width is fixed at 2dp in init.
 */
package com.star.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：the picture is cut to a circle, with an outline once a stroke colour is set.
 */
public class ShapedImageView extends ImageView {
    private final Path clipPath = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of 0 means no outline. onDraw tests against 0, so setting colour 0 removes the ring.
     */
    private int strokeColor = 0;

    public ShapedImageView(Context context) {
        super(context);
        init();
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 200x120 view gives cx 100, cy 60 and radius 60, so the circle touches the
        // top and bottom edges.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore limit the clip to the image content, so the ring drawn afterwards is
        // not cut by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeColor != 0) {
            // The radius is reduced by half the stroke width so that the ring's outer edge stays
            // inside the view. At density 2 the stroke is 4px, so radius 60 becomes 58.
            canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
        }
    }
}
