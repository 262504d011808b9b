// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;

/** DanmakuLoaderFactory. */
public class DanmakuLoaderFactory {

    /** TAG_BILI */
    public static final String a = "bili";

    /** create: a loader for the tag, or null for a tag it does not know. */
    public static ILoader a(String tag) {
        if (!a.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private InputStream source;

            @Override
            public void a(InputStream stream) throws IllegalDataException {
                if (stream == null) {
                    throw new IllegalDataException("no danmaku data");
                }
                source = stream;
            }

            @Override
            public InputStream a() {
                return source;
            }
        };
    }
}
