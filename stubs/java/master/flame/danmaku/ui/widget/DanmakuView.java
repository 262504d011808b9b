// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * DanmakuView: draws the items added to it as text scrolling from right to left across a few
 * lines, on a clock that starts with start() and stands still while paused.
 */
public class DanmakuView extends View implements IDanmakuView {

    /** Time an item takes to cross the screen at speed factor 1. */
    private static final long DURATION = 3800;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final DanmakuTimer timer = new DanmakuTimer();
    /** Items on screen: when each appeared, its line and where it was last drawn. */
    private final Map<BaseDanmaku, Shown> shown = new HashMap<>();

    private DrawHandler.Callback callback;
    private IDanmakuView.OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private IDanmakus danmakus;

    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private boolean showFps;
    private long startTime;
    private long pausedAt;
    private long pausedTotal;
    private int nextLine;
    private long lastFrame;

    private static class Shown {
        long since;
        int line;
        final RectF bounds = new RectF();
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return clickListener != null && !hits(e).isEmpty();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener == null) {
                    return false;
                }
                List<BaseDanmaku> hit = hits(e);
                boolean handled = !hit.isEmpty() && clickListener.onDanmakuClick(collect(hit));
                return handled || clickListener.onViewClick(DanmakuView.this);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                List<BaseDanmaku> hit = hits(e);
                if (clickListener != null && !hit.isEmpty()) {
                    clickListener.onDanmakuLongClick(collect(hit));
                }
            }
        });
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(IDanmakuView.OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context != null ? context : DanmakuContext.create();
        parser.setDisplayer(new AndroidDisplayer(getResources().getDisplayMetrics().density));
        danmakus = parser.getDanmakus();
        shown.clear();
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public void showFPS(boolean show) {
        showFps = show;
        invalidate();
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Here the flag only switches a hardware layer; the library instead caches each item's
        // drawn text in bitmaps.
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
        pausedTotal = 0;
        invalidate();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        if (started && paused) {
            pausedTotal += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void pause() {
        if (started && !paused) {
            pausedAt = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    @Override
    public void release() {
        prepared = false;
        started = false;
        paused = false;
        danmakus = null;
        shown.clear();
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }

    @Override
    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    @Override
    public void hide() {
        danmakuVisible = false;
        // Dropping the placements makes items that are still due scroll in afresh from the right
        // after show(); the library keeps their place on its clock.
        shown.clear();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        return now - startTime - pausedTotal;
    }

    /**
     * As in the library, any thread may add: the item joins the view on the main thread.
     */
    @Override
    public void addDanmaku(final BaseDanmaku item) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (danmakus != null && item != null) {
                    danmakus.add(item);
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || danmakus == null) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }

        long duration = (long) (DURATION * config.scrollSpeedFactor);
        boolean hadItems = danmakus.size() > 0;
        Iterator<BaseDanmaku> it = danmakus.iterator();
        while (it.hasNext()) {
            BaseDanmaku item = it.next();
            if (item.time > now) {
                continue;
            }
            Shown s = shown.get(item);
            if (s == null) {
                if (now - item.time > duration || !danmakuVisible || !place(item, now)) {
                    // Too late, hidden, or no room: the item is dropped once its time has passed.
                    if (now - item.time > duration) {
                        it.remove();
                    }
                    continue;
                }
                s = shown.get(item);
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
            if (now - s.since > duration) {
                shown.remove(item);
                it.remove();
                continue;
            }
            draw(canvas, item, s, now, duration);
        }

        long frame = SystemClock.uptimeMillis();
        if (showFps && frame > lastFrame) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText("fps " + (1000 / (frame - lastFrame)), 10, getHeight() - 10, paint);
        }
        lastFrame = frame;

        if (danmakus.size() > 0) {
            if (!paused) {
                postInvalidateOnAnimation();
            }
        } else if (hadItems && callback != null) {
            callback.drawingFinished();
        }
    }

    /** Finds the item a line to run on; false when the screen is full. */
    private boolean place(BaseDanmaku item, long now) {
        if (config.maximumVisibleSize >= 0 && shown.size() >= config.maximumVisibleSize && item.priority <= 0) {
            return false;
        }
        Integer max = config.maximumLines.get(item.type);
        int lineHeight = lineHeight(item);
        int lines = Math.max(1, lineHeight > 0 ? getHeight() / lineHeight : 1);
        if (max != null && max > 0) {
            lines = Math.min(lines, max);
        }
        Boolean noOverlap = config.preventOverlapping.get(item.type);
        int line = -1;
        for (int k = 0; k < lines; k++) {
            int candidate = (nextLine + k) % lines;
            if (lineFree(candidate)) {
                line = candidate;
                break;
            }
        }
        if (line < 0) {
            if (noOverlap != null && noOverlap) {
                return false;
            }
            line = nextLine % lines;
        }
        nextLine = line + 1;
        Shown s = new Shown();
        s.since = now;
        s.line = line;
        shown.put(item, s);
        return true;
    }

    /** A line is free when every item on it has wholly come in from the right edge. */
    private boolean lineFree(int line) {
        for (Shown s : shown.values()) {
            if (s.line == line && s.bounds.right >= getWidth()) {
                return false;
            }
        }
        return true;
    }

    private int lineHeight(BaseDanmaku item) {
        applyText(item);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + 2 * item.padding;
    }

    private void applyText(BaseDanmaku item) {
        paint.setTextSize(item.textSize * config.scaleTextSize);
    }

    private void draw(Canvas canvas, BaseDanmaku item, Shown s, long now, long duration) {
        String text = item.text == null ? "" : item.text;
        applyText(item);
        float textWidth = paint.measureText(text) + 2 * item.padding;
        int lineHeight = lineHeight(item);
        // The offset counts from when the item was placed, not from its time, so a late item still
        // enters at the right edge; the library positions scrolling items by their own time.
        float x = getWidth() - (getWidth() + textWidth) * (now - s.since) / duration;
        float top = s.line * lineHeight;
        s.bounds.set(x, top, x + textWidth, top + lineHeight);
        float baseline = top + item.padding - paint.getFontMetrics().ascent;

        // Only the stroke style draws an outline here; the library also draws its shadow and
        // projection styles.
        if (config.style == DanmakuContext.STYLE_STROKEN && config.styleValue > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.styleValue);
            paint.setColor(item.textShadowColor);
            canvas.drawText(text, x + item.padding, baseline, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.textColor);
        canvas.drawText(text, x + item.padding, baseline, paint);
    }

    private List<BaseDanmaku> hits(MotionEvent e) {
        List<BaseDanmaku> hit = new ArrayList<>();
        for (Map.Entry<BaseDanmaku, Shown> entry : shown.entrySet()) {
            if (entry.getValue().bounds.contains(e.getX(), e.getY())) {
                hit.add(entry.getKey());
            }
        }
        return hit;
    }

    private IDanmakus collect(List<BaseDanmaku> items) {
        IDanmakus result = new Danmakus();
        for (BaseDanmaku item : items) {
            result.add(item);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
