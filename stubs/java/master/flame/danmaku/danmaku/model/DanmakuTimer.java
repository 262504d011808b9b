// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.model;

/** DanmakuTimer: the clock of a danmaku view. */
public class DanmakuTimer {
    /** Current time in milliseconds. */
    public long currMillisecond;
}
