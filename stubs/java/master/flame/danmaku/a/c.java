// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.a;

/** DrawHandler. */
public class c {

    /** DrawHandler.Callback. */
    public interface a_2 {
        /** prepared: the view can start. */
        void b();

        /** updateTimer: called on every frame with the view's clock. */
        void a(master.flame.danmaku.b.b.f timer);

        /** danmakuShown: an item entered the screen. */
        void a(master.flame.danmaku.b.b.d danmaku);

        /** drawingFinished: every item added so far has left the screen. */
        void a();
    }
}
