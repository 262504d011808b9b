// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;

public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    /** A loader for the tag, or null for a tag it does not know. */
    public static ILoader create(String tag) {
        // Only "bili" is known here, whereas the library also gives a loader for the "acfun" tag.
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private InputStream source;

            @Override
            public void load(InputStream stream) throws IllegalDataException {
                if (stream == null) {
                    throw new IllegalDataException("no danmaku data");
                }
                source = stream;
            }

            @Override
            public InputStream getDataSource() {
                return source;
            }
        };
    }
}
