// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.b.b.d;
import master.flame.danmaku.b.b.l;

/** Danmakus. */
public class f implements l {
    private final List<d> items = new ArrayList<>();

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public d d() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public void add(d item) {
        items.add(item);
    }

    @Override
    public Iterator<d> iterator() {
        return items.iterator();
    }
}
