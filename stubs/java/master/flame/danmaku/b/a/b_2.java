// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.b.a;

/** IllegalDataException. */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
