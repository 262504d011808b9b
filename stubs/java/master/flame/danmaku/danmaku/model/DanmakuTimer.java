// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.danmaku.model;

/** The clock of a danmaku view. */
public class DanmakuTimer {
    /** Current time in milliseconds. */
    public long currMillisecond;
}
