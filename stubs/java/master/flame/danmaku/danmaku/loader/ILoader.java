// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

/** ILoader. */
public interface ILoader {
    /** load */
    void a(InputStream stream) throws IllegalDataException;

    /** getDataSource: the loaded stream. */
    InputStream a();
}
