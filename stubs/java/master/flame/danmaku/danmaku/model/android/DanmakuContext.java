// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** The drawing settings a danmaku view follows. */
public class DanmakuContext {
    public static final int STYLE_NONE = 0;
    public static final int STYLE_STROKEN = 2;

    public int style = STYLE_NONE;
    public float styleValue;
    /**
     * Never read by this stub's view; the library merges repeated texts when it is on.
     */
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    /** Most lines per item type; a type not listed has no limit. */
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    /** Item types whose items must not overlap. */
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    /** Most items on screen at once; negative for no limit. */
    public int maximumVisibleSize = -1;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** For STYLE_STROKEN the value is the outline width. */
    public DanmakuContext setDanmakuStyle(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Above 1 the items take longer to cross the screen. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> types) {
        preventOverlapping.clear();
        if (types != null) {
            preventOverlapping.putAll(types);
        }
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int size) {
        maximumVisibleSize = size;
        return this;
    }

    public static class DanmakuFactory {
        public static final int TYPE_SCROLL_RL = 1;

        /** An item of the type, or null for a type this view cannot draw. */
        public BaseDanmaku createDanmaku(int type) {
            // Only type 1 gets an item here; the library also builds fixed top and bottom,
            // left-to-right and special items.
            return type == TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
        }
    }
}
