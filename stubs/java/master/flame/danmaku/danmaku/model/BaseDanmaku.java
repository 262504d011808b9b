// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.danmaku.model;

/** One item of text. */
public class BaseDanmaku {
    /** Kind of item; 1 scrolls from right to left. */
    public final int type;
    public String text;
    public int padding;
    /** Above 0 the item is shown even past the on-screen limit. */
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    /** The outline around the text. */
    public int textShadowColor;

    /** When the item is due, on the view's clock. */
    public long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
