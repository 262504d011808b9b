// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** DrawHandler. */
public class DrawHandler {

    /** DrawHandler.Callback. */
    public interface Callback {
        /** prepared: the view can start. */
        void b();

        /** updateTimer: called on every frame with the view's clock. */
        void a(DanmakuTimer timer);

        /** danmakuShown: an item entered the screen. */
        void a(BaseDanmaku danmaku);

        /** drawingFinished: every item added so far has left the screen. */
        void a();
    }
}
