// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.model;

/** BaseDanmaku: one item of text. */
public class BaseDanmaku {
    /** Kind of item; 1 scrolls from right to left. */
    public final int type;
    /** text */
    public String b;
    /** padding */
    public int l;
    /** priority: above 0 the item is shown even past the on-screen limit */
    public byte m;
    /** isLive */
    public boolean w;
    /** textSize */
    public float j;
    /** textColor */
    public int e;
    /** textShadowColor: the outline around the text */
    public int h;

    /** When the item is due, on the view's clock. */
    public long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** setTime */
    public void d(long time) {
        this.time = time;
    }
}
