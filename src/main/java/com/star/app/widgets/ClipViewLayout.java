/*
 * Shows a picture under a square crop frame and lets the user pan and zoom it. setImageSrc stores
 * a Uri, and the picture is decoded once the view has a size, which also fixes the frame. One
 * Matrix maps bitmap pixels to the screen. Touch and pinch append translations and scales to it,
 * then keepFrameCovered pulls the picture back over the frame. onDraw and clip both draw through
 * that matrix, so what is shown in the frame is what clip returns. The matrix only ever scales
 * uniformly and translates.
 */
package com.star.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.io.InputStream;

/**
 * 头像裁剪：shows the picked picture under a square frame; one finger moves it, two fingers zoom
 * it, and it always covers the frame. clip() returns what the frame shows.
 */
public class ClipViewLayout extends FrameLayout {
    /**
     * Zoom is capped at four times minScale, the scale at which the picture just covers the frame.
     */
    private static final float MAX_ZOOM = 4f;

    private Uri pendingUri = null;
    private Bitmap bitmap = null;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for reading the matrix; with no rotation, MSCALE_X is the current scale.
     */
    private final float[] values = new float[9];
    private final RectF clipRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector = null;

    public ClipViewLayout(Context context) {
        super(context);
        init(context);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        // 0x99 alpha darkens everything outside the frame to about 60%.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame line is 1dp wide at any screen density.
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // ScaleGestureDetector is fed every touch event in onTouchEvent.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                float factor = detector.getScaleFactor();
                // For example, with minScale 0.5, scale 1.8 and factor 1.2 the target 2.16 is
                // clamped to 2.0, so the applied factor becomes 2.0 / 1.8 ≈ 1.11.
                float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * factor));
                factor = target / scale;
                // Scaling about the focus point keeps the spot between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * 设置要裁剪的图片；尺寸未知时等到布局后再加载
     */
    public void setImageSrc(Uri uri) {
        pendingUri = uri;
        // Before layout the size is 0, so onSizeChanged loads the picture later.
        if (getWidth() > 0 && getHeight() > 0) {
            loadImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a centred square with a margin of 1/10 of the shorter side.
        float side = Math.min(w, h) * 0.8f;
        // For example, 1080x1920 gives side 864 and frame (108, 528, 972, 1392).
        clipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        if (pendingUri != null) {
            loadImage();
        }
    }

    private void loadImage() {
        Uri uri = pendingUri;
        // Cleared first so a later size change does not decode the same picture again.
        pendingUri = null;
        if (uri == null) {
            return;
        }
        bitmap = decode(uri, (int) clipRect.width());
        if (bitmap == null) {
            // On failure bitmap is null, so touches are ignored, clip returns null and only the
            // shade is drawn.
            invalidate();
            return;
        }
        // Start with the picture just covering the frame, centred on it.
        minScale = Math.max(clipRect.width() / bitmap.getWidth(), clipRect.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Continuing that example, the translation is (540 - 576, 960 - 432) = (-36, 528),
        // centring the picture on the frame.
        matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * minScale / 2,
                clipRect.centerY() - bitmap.getHeight() * minScale / 2);
        invalidate();
    }

    /**
     * Decodes the picture, sampled down while its shorter side stays at least twice the frame.
     */
    private Bitmap decode(Uri uri, int frameSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass reads the header without allocating pixels; its stream is used
            // up, so a second one is opened below.
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int shorter = Math.min(options.outWidth, options.outHeight);
            if (shorter <= 0) {
                return null;
            }
            int sample = 1;
            // For example, with shorter side 4000 and frame 864, sample 2 gives 2000 ≥ 1728;
            // sample 4 would give 1000, so sampling stops at 2.
            while (shorter / (sample * 2) >= frameSide * 2) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (Exception e) {
            // Any failure, such as an unreadable Uri or a bad image, yields null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Moves the picture back so no edge of it lies inside the frame.
     */
    private void keepFrameCovered() {
        // The bitmap bounds are mapped through the matrix to get the picture's screen rectangle.
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(imageRect);
        float dx = 0;
        float dy = 0;
        // Since the scale never falls below minScale, the picture is at least as large as the
        // frame, so at most one edge per axis can be inside it.
        if (imageRect.left > clipRect.left) {
            dx = clipRect.left - imageRect.left;
        } else if (imageRect.right < clipRect.right) {
            dx = clipRect.right - imageRect.right;
        }
        if (imageRect.top > clipRect.top) {
            dy = clipRect.top - imageRect.top;
        } else if (imageRect.bottom < clipRect.bottom) {
            dy = clipRect.bottom - imageRect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false without a picture lets touches go to views beneath.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Go on from the finger that stays down.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        shadePath.reset();
        // With EVEN_ODD, the frame rectangle inside the full-view rectangle is left out, so the
        // shade paints only around the frame.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shadePath.addRect(clipRect, Path.Direction.CW);
        canvas.drawPath(shadePath, shadePaint);
        // The picture is drawn first, then the shade and frame over it.
        canvas.drawRect(clipRect, framePaint);
    }

    /**
     * 返回裁剪框内的图片（按屏幕上裁剪框的大小），没有图片时返回null
     */
    public Bitmap clip() {
        if (bitmap == null || clipRect.width() <= 0) {
            return null;
        }
        // The result is the frame's on-screen size, not the picture's full resolution; an
        // 864-pixel frame gives an 864x864 bitmap.
        int side = (int) clipRect.width();
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix(matrix);
        // Shifting by the frame's top-left corner puts that corner at (0, 0) of the result.
        m.postTranslate(-clipRect.left, -clipRect.top);
        canvas.drawBitmap(bitmap, m, bitmapPaint);
        return result;
    }
}
