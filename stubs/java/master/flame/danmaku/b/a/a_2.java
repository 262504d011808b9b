// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.b.a;

import java.io.InputStream;

/** ILoader. */
public interface a_2 {
    /** load */
    void a(InputStream stream) throws b_2;

    /** getDataSource: the loaded stream. */
    InputStream a();
}
