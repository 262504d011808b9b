// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.b.b;

/** IDanmakus: a collection of items, in the order they were added. */
public interface l extends Iterable<d> {
    /** size */
    int a();

    /** last, or null when empty */
    d d();

    void add(d item);
}
