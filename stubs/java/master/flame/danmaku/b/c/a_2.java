// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.b.c;

import java.io.InputStream;

import master.flame.danmaku.b.b.a.AndroidDisplayer;
import master.flame.danmaku.b.b.l;

/** BaseDanmakuParser. */
public abstract class a_2 {

    /** The data loaded with a(), null for a live parser that starts empty. */
    protected InputStream dataSource;

    private AndroidDisplayer displayer;
    private l danmakus;

    /** parse: the items of the data source. */
    protected abstract l b();

    /** load */
    public a_2 a(InputStream source) {
        dataSource = source;
        return this;
    }

    /** getDisplayer */
    public AndroidDisplayer c() {
        return displayer;
    }

    public a_2 setDisplayer(AndroidDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /** The parsed items, parsed once. */
    public l getDanmakus() {
        if (danmakus == null) {
            danmakus = b();
            if (danmakus == null) {
                danmakus = new master.flame.danmaku.b.b.a.f();
            }
        }
        return danmakus;
    }
}
