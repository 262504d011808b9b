// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.model;

/** IDanmakus: a collection of items, in the order they were added. */
public interface IDanmakus extends Iterable<BaseDanmaku> {
    /** size */
    int a();

    /** last, or null when empty */
    BaseDanmaku d();

    void add(BaseDanmaku item);
}
