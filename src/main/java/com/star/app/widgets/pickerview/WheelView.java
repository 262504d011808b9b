/*
 * Draws a vertical list around a fixed middle band and keeps scrolling as one float offset, where
 * offset / itemHeight is the row in the middle. A drag moves the offset directly. Release hands it
 * to an OverScroller as a fling, or as a short snap to the nearest row. computeScroll copies the
 * scroller position each frame, turns a finished fling into a snap, and ends a snap in settle,
 * which rounds to a row and posts the listener if the row changed. setAdapter and setCurrentItem
 * stop any motion and jump without notifying.
 */
package com.star.app.widgets.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * 滚轮选择器。The middle row is the selected item; dragging or flinging scrolls the list and it
 * always comes to rest on a row. The listener hears of a new item once the wheel rests.
 */
public class WheelView extends View {
    /**
     * scrollState picks what computeScroll does: only FLING and SNAP read the scroller, and DRAG
     * and IDLE leave the offset to touch events or setters.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG = 1;
    private static final int STATE_FLING = 2;
    private static final int STATE_SNAP = 3;

    private ListWheelAdapter<?> adapter = null;
    private OnItemSelectedListener listener = null;
    private int currentItem = 0;
    private float lineSpacingMultiplier = 2f;
    private boolean isOptions = false;
    private boolean cyclic = false;
    /**
     * Kept odd by setItemsVisible, so one row sits exactly in the middle.
     */
    private int itemsVisible = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float textHeight;
    /**
     * Stays 0 until the view has a height. onDraw and onTouchEvent do nothing while it is 0, and
     * updateItemHeight fills it in later.
     */
    private float itemHeight = 0;
    // Scroll position in pixels: item i is in the middle row when offset == i * itemHeight.
    private float offset = 0;
    private int scrollState = STATE_IDLE;
    private float lastY;
    private final OverScroller scroller;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel, so each gesture
     * measures its own velocity.
     */
    private VelocityTracker velocityTracker = null;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Where the finger went down; on release, a short total movement from here counts as a tap
     * rather than a drag.
     */
    private float downY;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Sizes are in scaled pixels, so they follow the user's font size setting. The middle row
        // is larger and darker than the others.
        centerPaint.setTextSize(17 * scaledDensity);
        centerPaint.setColor(0xFF333333);
        outerPaint.setTextSize(15 * scaledDensity);
        outerPaint.setColor(0xFFAAAAAA);
        linePaint.setColor(0xFFDDDDDD);
        // One density unit wide, so the band lines stay about the same physical thickness on any
        // screen.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // Not less than the text size, for renderers that report no font metrics.
        textHeight = Math.max(metrics.descent - metrics.ascent, centerPaint.getTextSize());
    }

    public void setAdapter(ListWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollState = STATE_IDLE;
        // Re-applies the old index against the new item count. For example, index 7 with a 3-item
        // adapter becomes 2. The listener is not told.
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty adapter gives count - 1 = -1; the next check then lifts it to 0.
        if (index >= count) {
            index = count - 1;
        }
        if (index < 0) {
            index = 0;
        }
        scroller.forceFinished(true);
        scrollState = STATE_IDLE;
        currentItem = index;
        // Before layout itemHeight is 0, so this gives 0. updateItemHeight recomputes the offset
        // from currentItem once the height is known.
        offset = index * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Row height as a multiple of the text height, from 1 to 4; rows shrink when the view is too
     * low to show every visible row at that height.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        // Values outside 1 to 4 are pulled in, e.g. 6 becomes 4. The height is recomputed, and
        // layout is requested because onMeasure uses the multiplier.
        lineSpacingMultiplier = Math.max(1f, Math.min(4f, multiplier));
        updateItemHeight();
        requestLayout();
    }

    /**
     * A column of a multi-column picker: the items are centred in it. Otherwise they start at the
     * left padding.
     */
    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Number of rows shown, the selected one in the middle (an even number gets one more).
     */
    public void setItemsVisible(int count) {
        // For example, 4 becomes 5, so two rows sit above and two below the middle one.
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        updateItemHeight();
        requestLayout();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants room for every visible row at full spacing. For example, 5 rows times textHeight
        // 20 times 2 gives 200 pixels plus padding. The width wants five times the centre text
        // size, and the parent's spec may override both.
        int wanted = (int) (itemsVisible * textHeight * lineSpacingMultiplier) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        int width = resolveSize((int) (centerPaint.getTextSize() * 5), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItemHeight();
    }

    private void updateItemHeight() {
        // A zero height would give a zero row size. onSizeChanged runs this again once the view
        // has a real height.
        if (getHeight() <= 0) {
            return;
        }
        float available = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) itemsVisible;
        // Takes the smaller of the wanted row and the room per row. For example, a 300 px content
        // height with 5 rows leaves 60, so textHeight 20 times 2 gives 40. At 150 px, only 30
        // fits, so rows shrink to 30. The floor of 1 keeps later divisions by itemHeight defined.
        itemHeight = Math.max(1f, Math.min(textHeight * lineSpacingMultiplier, available));
        // Recomputes the offset so the same row stays in the middle after a size change.
        offset = currentItem * itemHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - itemHeight / 2;
        // Two lines frame the middle band, one row tall and centred within the padding.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);

        // Candidate rows around the middle, with one extra on each side for rows only partly
        // inside. With offset 100, itemHeight 40 and 5 visible rows: floor(2.5) - 2 - 1 = -1 and
        // ceil(2.5) + 2 + 1 = 6.
        int first = (int) Math.floor(offset / itemHeight) - itemsVisible / 2 - 1;
        int last = (int) Math.ceil(offset / itemHeight) + itemsVisible / 2 + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                // Wraps any integer into 0..count-1, negatives included. For example, i = -1 with
                // count 5 gives ((-1 % 5) + 5) % 5 = 4.
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // Row i sits i rows below the top of the list, shifted up by the scroll offset.
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            // Drops rows whose centre lies more than half a row beyond the visible rows; with 5
            // visible, that limit is 3 rows from the middle.
            if (distance > itemHeight * (itemsVisible / 2f + 0.5f)) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            // Only the row within half a row of the centre uses the large dark paint, so the
            // highlight switches over at the midpoint of a scroll.
            Paint paint = distance < itemHeight / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so this moves the baseline to where the glyphs appear vertically
            // centred on y.
            float baseline = y - (metrics.ascent + metrics.descent) / 2;
            float x;
            if (isOptions) {
                x = (getWidth() - paint.measureText(text)) / 2;
            } else {
                x = getPaddingLeft();
            }
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for an empty or unmeasured wheel leaves the gesture to other views.
        if (getItemsCount() == 0 || itemHeight <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrollState = STATE_DRAG;
                lastY = event.getY();
                downY = lastY;
                if (getParent() != null) {
                    // Stops an enclosing scrolling parent from taking over vertical moves partway
                    // through the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down by 10 px lowers the offset by 10, bringing earlier rows
                // toward the middle.
                offset -= event.getY() - lastY;
                lastY = event.getY();
                clampOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second. It is read before the tracker is recycled and
                // dropped.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a release within the touch slop of the down point counts as a tap; a cancel
                // always snaps or flings.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap on a row above or below the middle moves that row to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Rounds the distance from the centre to whole rows. A tap 50 px below the
                    // centre with 40 px rows gives round(1.25) = 1, the next row.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    offset += rows * itemHeight;
                    clampOffset();
                    startSnap();
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // A cyclic wheel gets bounds far beyond any real scroll. A plain one flings
                    // between row 0 and the last row. The velocity is negated because the offset
                    // moves opposite to the finger.
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((getItemsCount() - 1) * itemHeight);
                    scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, min, max);
                    scrollState = STATE_FLING;
                    invalidate();
                } else {
                    // A slow release just snaps to the nearest row.
                    startSnap();
                }
                break;
        }
        // Consumes every event of the gesture, so up and cancel arrive here.
        return true;
    }

    private void clampOffset() {
        // A cyclic offset is left unbounded; onDraw and settle wrap it into the item range
        // instead.
        if (!cyclic) {
            float max = (getItemsCount() - 1) * itemHeight;
            offset = Math.max(0, Math.min(max, offset));
        }
    }

    private void startSnap() {
        // Nearest row position. For example, offset 95 with 40 px rows gives round(2.375) = 2, so
        // the target is 80.
        float target = Math.round(offset / itemHeight) * itemHeight;
        // A gap under one pixel would become a zero-length integer scroll, so the wheel settles at
        // once instead.
        if (Math.abs(target - offset) < 1) {
            offset = target;
            settle();
            return;
        }
        // The scroller works in whole pixels; it starts from the truncated offset and ends on the
        // target row within 200 ms.
        scroller.startScroll(0, (int) offset, 0, (int) (target - (int) offset), 200);
        scrollState = STATE_SNAP;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scrollState != STATE_FLING && scrollState != STATE_SNAP) {
            return;
        }
        // True while the scroller is still moving. The invalidate leads to another draw, and so
        // another call here, until the scroller is done.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            // Keeps a non-cyclic wheel between its first and last row while the scroller moves.
            clampOffset();
            invalidate();
            return;
        }
        if (scrollState == STATE_FLING) {
            // A fling can stop between rows, so it always hands over to a snap. Only a finished
            // snap settles.
            startSnap();
        } else {
            settle();
        }
    }

    private void settle() {
        scrollState = STATE_IDLE;
        int count = getItemsCount();
        // A cyclic row is wrapped first. For example, offset -40 with 40 px rows and 5 items gives
        // round(-1) = -1, which wraps to 4. The clamp then keeps a non-cyclic index in range.
        int index = Math.round(offset / itemHeight);
        if (cyclic) {
            index = ((index % count) + count) % count;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Rewriting the offset from the wrapped index stops a cyclic offset growing without limit
        // across spins.
        offset = index * itemHeight;
        invalidate();
        // setCurrentItem updates currentItem itself, so changes made in code never reach the
        // listener. Only user scrolls that end on another row do.
        if (index != currentItem) {
            currentItem = index;
            if (listener != null) {
                final int selected = index;
                // Posted, so the listener may replace this wheel's adapter safely.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onItemSelected(selected);
                    }
                });
            }
        }
    }
}
