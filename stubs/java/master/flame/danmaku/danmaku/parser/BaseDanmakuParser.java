// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.parser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/** BaseDanmakuParser. */
public abstract class BaseDanmakuParser {

    /** The data loaded with a(), null for a live parser that starts empty. */
    protected InputStream dataSource;

    private AndroidDisplayer displayer;
    private IDanmakus danmakus;

    /** parse: the items of the data source. */
    protected abstract IDanmakus b();

    /** load */
    public BaseDanmakuParser a(InputStream source) {
        dataSource = source;
        return this;
    }

    /** getDisplayer */
    public AndroidDisplayer c() {
        return displayer;
    }

    public BaseDanmakuParser setDisplayer(AndroidDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /** The parsed items, parsed once. */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = b();
            if (danmakus == null) {
                danmakus = new Danmakus();
            }
        }
        return danmakus;
    }
}
