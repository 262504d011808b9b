// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** DanmakuContext: the drawing settings a danmaku view follows. */
public class DanmakuContext {
    public static final int STYLE_NONE = 0;
    public static final int STYLE_STROKEN = 2;

    public int style = STYLE_NONE;
    public float styleValue;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    /** Most lines per item type; a type not listed has no limit. */
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    /** Item types whose items must not overlap. */
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    /** Most items on screen at once; negative for no limit. */
    public int maximumVisibleSize = -1;

    /** mDanmakuFactory */
    public final DanmakuFactory t = new DanmakuFactory();

    /** create */
    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** setDanmakuStyle(style, value): for STYLE_STROKEN the value is the outline width. */
    public DanmakuContext a(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    /** setDuplicateMergingEnabled */
    public DanmakuContext a(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** setScrollSpeedFactor: above 1 the items take longer to cross the screen. */
    public DanmakuContext c(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** setScaleTextSize */
    public DanmakuContext b(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** setMaximumLines */
    public DanmakuContext a(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    /** preventOverlapping */
    public DanmakuContext b(Map<Integer, Boolean> types) {
        preventOverlapping.clear();
        if (types != null) {
            preventOverlapping.putAll(types);
        }
        return this;
    }

    /** setMaximumVisibleSizeInScreen */
    public DanmakuContext a(int size) {
        maximumVisibleSize = size;
        return this;
    }

    public static class DanmakuFactory {
        public static final int TYPE_SCROLL_RL = 1;

        /** createDanmaku: an item of the type, or null for a type this view cannot draw. */
        public BaseDanmaku a(int type) {
            return type == TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
        }
    }
}
