// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.b.a.a;

import java.io.InputStream;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b_2;

/** DanmakuLoaderFactory. */
public class c {

    /** TAG_BILI */
    public static final String a = "bili";

    /** create: a loader for the tag, or null for a tag it does not know. */
    public static a_2 a(String tag) {
        if (!a.equalsIgnoreCase(tag)) {
            return null;
        }
        return new a_2() {
            private InputStream source;

            @Override
            public void a(InputStream stream) throws b_2 {
                if (stream == null) {
                    throw new b_2("no danmaku data");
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
