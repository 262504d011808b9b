/*
 * Takes every touch in dispatchTouchEvent before the normal RecyclerView handling. It keeps
 * per-gesture state (the down point, the touched row and its position, and the sliding, moved and
 * closing flags) and one open row that lasts across gestures (openView and openPosition). A mostly
 * horizontal move past the touch slop turns the gesture into a slide: the list and the row receive
 * a cancel, and the row's contentView follows the finger through translationX. dispatchDraw paints
 * the delete action into the gap that a slid row leaves. closeOpenRow is the only place that
 * resets the open row.
 */
package com.star.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.star.app.baseadapter.BaseItemViewHolder;
import com.star.app.callback.AttentionItemListener;

/**
 * 可左滑删除的列表。A row whose holder is a BaseItemViewHolder with a contentView slides left
 * under the finger and stays open past half the delete width, showing a "删除" action behind it.
 * A tap on that action calls onItemSwipe(position); a tap on a row calls onItemClick(position);
 * any touch elsewhere or a scroll closes the open row.
 */
public class SlideItemRecylerView extends RecyclerView {
    private AttentionItemListener itemListener = null;
    /**
     * The scaled touch slop in pixels. Movement inside it still counts as a tap.
     */
    private int touchSlop;
    /**
     * The width of the delete action, 80dp. It is also the furthest a row can slide. For example,
     * at density 3 it is 240px.
     */
    private int deleteWidth;
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by rowBounds and filled again before each use in drawDelete and in the tap test on
     * lift.
     */
    private final Rect rowRect = new Rect();

    private float downX;
    private float downY;
    private View touchedView = null;
    /**
     * The adapter position read at down. It is NO_POSITION when no row is under the finger, and
     * that stops the click and delete callbacks for this gesture.
     */
    private int touchedPosition = NO_POSITION;
    private boolean sliding = false;
    /**
     * Set once a move passes the slop without starting a slide. A lift after that reports no
     * click.
     */
    private boolean moved = false;
    // The whole gesture is taken to close an open row.
    private boolean closing = false;

    /**
     * The contentView of the row left open, or null when no row is open. At most one row is open
     * at a time.
     */
    private View openView = null;
    private int openPosition = NO_POSITION;

    public SlideItemRecylerView(Context context) {
        super(context);
        init(context);
    }

    public SlideItemRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideItemRecylerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        deleteWidth = (int) (80 * density);
        deletePaint.setColor(0xFFE64340);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(AttentionItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                sliding = false;
                moved = false;
                closing = false;
                View child = findChildViewUnder(x, y);
                touchedView = null;
                touchedPosition = NO_POSITION;
                if (child != null) {
                    ViewHolder holder = getChildViewHolder(child);
                    touchedPosition = holder.getAdapterPosition();
                    // A row whose holder is not a BaseItemViewHolder keeps touchedView null, so it
                    // can still be clicked but never slides.
                    if (holder instanceof BaseItemViewHolder) {
                        touchedView = ((BaseItemViewHolder) holder).contentView;
                    }
                }
                // A touch on another row only closes the open one; a touch on the open row is
                // handled on lift.
                if (openView != null && openView != touchedView) {
                    closeOpenRow();
                    closing = true;
                    // Returning true without calling super keeps the list and the rows from seeing
                    // this gesture. The closing touch therefore neither scrolls nor clicks
                    // anything.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (closing) {
                    return true;
                }
                float dx = x - downX;
                float dy = y - downY;
                // A slide starts only once per gesture. For example, with a slop of 8, dx -12 and
                // dy 4 start a slide, while dx -12 and dy 15 do not and leave the list free to
                // scroll.
                if (!sliding && touchedView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // Keeps the ancestors from taking the rest of the gesture once the row is
                    // sliding.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The list and the row stop handling this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    // An open row starts from -deleteWidth, so dragging right closes it. The clamp
                    // keeps the translation within [-deleteWidth, 0]. With deleteWidth 240, an
                    // open row dragged by dx +100 sits at -140, and a closed row dragged by dx
                    // -300 stops at -240.
                    float start = touchedView == openView ? -deleteWidth : 0;
                    touchedView.setTranslationX(Math.max(-deleteWidth, Math.min(0, start + dx)));
                    invalidate();
                    // super is not called, so the list does not scroll while a row slides.
                    return true;
                }
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (closing) {
                    return true;
                }
                if (sliding) {
                    // The row snaps open or shut at half the delete width. With deleteWidth 240, a
                    // row released at -130 opens fully and a row released at -100 closes.
                    if (touchedView.getTranslationX() < -deleteWidth / 2f) {
                        if (openView != null && openView != touchedView) {
                            closeOpenRow();
                        }
                        touchedView.setTranslationX(-deleteWidth);
                        openView = touchedView;
                        openPosition = touchedPosition;
                    } else {
                        touchedView.setTranslationX(0);
                        // Releasing the open row short of the threshold closes it and clears the
                        // open-row record.
                        if (openView == touchedView) {
                            openView = null;
                            openPosition = NO_POSITION;
                        }
                    }
                    invalidate();
                    return true;
                }
                if (!moved) {
                    if (openView != null && openView == touchedView) {
                        // The tap is on the open row: on its delete action or on the row.
                        int position = openPosition;
                        // The position is read before closeOpenRow clears it. The delete action is
                        // measured from the row's right edge in list coordinates, so a 1080-wide
                        // row with deleteWidth 240 counts a tap at x ≥ 840 as a delete.
                        boolean onDelete = rowBounds(openView) && x >= rowRect.right - deleteWidth;
                        closeOpenRow();
                        if (onDelete && itemListener != null && position != NO_POSITION) {
                            itemListener.onItemSwipe(position);
                        }
                        // The row's own views saw the down, so they get a cancel instead of the
                        // lift. A tap on an open row therefore only closes it, or deletes it.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                    // The click is reported here. super still receives the up below, so the row's
                    // own click handling also runs.
                    if (touchedView != null && itemListener != null && touchedPosition != NO_POSITION) {
                        itemListener.onItemClick(touchedPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled slide puts a closed row back at 0, while an open row keeps its
                // place.
                if (sliding && touchedView != null && touchedView != openView) {
                    touchedView.setTranslationX(0);
                    invalidate();
                }
                if (closing || sliding) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void closeOpenRow() {
        if (openView != null) {
            openView.setTranslationX(0);
            openView = null;
            openPosition = NO_POSITION;
            invalidate();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Any scroll by a drag, a fling or a layout pass closes the open row.
        if (dx != 0 || dy != 0) {
            closeOpenRow();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The open row is closed before the swap, so a view from the old adapter is not left
        // shifted and remembered.
        closeOpenRow();
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the action lies over whatever sits behind the slid content
        // view.
        super.dispatchDraw(canvas);
        // The delete action fills the gap a slid row leaves at its right end.
        drawDelete(canvas, openView);
        // During a slide the touched row also gets its action drawn. The open row's action is
        // already drawn just above.
        if (sliding && touchedView != openView) {
            drawDelete(canvas, touchedView);
        }
    }

    /**
     * Puts the row's bounds, in this list's coordinates and without its slide, into rowRect.
     */
    private boolean rowBounds(View row) {
        // A view that has been detached has no parent, so the method returns false and nothing is
        // drawn for it.
        if (row.getParent() == null) {
            return false;
        }
        rowRect.set(0, 0, row.getWidth(), row.getHeight());
        try {
            offsetDescendantRectToMyCoords(row, rowRect);
        } catch (IllegalArgumentException e) {
            // The row is no longer in this list.
            return false;
        }
        return true;
    }

    private void drawDelete(Canvas canvas, View row) {
        if (row == null || row.getTranslationX() >= 0 || !rowBounds(row)) {
            return;
        }
        // The left edge of the action equals the right edge of the slid content. For example,
        // right 1080 with translation -150 draws the action from 930 to 1080, with the text
        // centred at 1005.
        float left = rowRect.right + row.getTranslationX();
        canvas.drawRect(left, rowRect.top, rowRect.right, rowRect.bottom, deletePaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text vertically in the row.
        float textY = rowRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText("删除", (left + rowRect.right) / 2, textY, textPaint);
    }
}
