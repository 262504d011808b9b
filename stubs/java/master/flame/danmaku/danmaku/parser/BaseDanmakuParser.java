// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.danmaku.parser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    /** The data loaded with load(), null for a live parser that starts empty. */
    protected InputStream dataSource;

    private AndroidDisplayer displayer;
    private IDanmakus danmakus;

    /** The items of the data source. */
    protected abstract IDanmakus parse();

    /**
     * Takes a raw stream here; the library's load takes an IDataSource.
     */
    public BaseDanmakuParser load(InputStream source) {
        dataSource = source;
        return this;
    }

    public AndroidDisplayer getDisplayer() {
        return displayer;
    }

    public BaseDanmakuParser setDisplayer(AndroidDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /** The parsed items, parsed once. */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
            if (danmakus == null) {
                danmakus = new Danmakus();
            }
        }
        return danmakus;
    }
}
