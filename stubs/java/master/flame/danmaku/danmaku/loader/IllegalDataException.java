// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.danmaku.loader;

/** IllegalDataException. */
public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }
}
