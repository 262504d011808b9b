// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.danmaku.model;

/** A collection of items, in the order they were added. */
public interface IDanmakus extends Iterable<BaseDanmaku> {
    int size();

    /** The last item, or null when empty. */
    BaseDanmaku last();

    void add(BaseDanmaku item);
}
