// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** IDanmakuView. */
public interface IDanmakuView {

    /** OnDanmakuClickListener. */
    interface OnDanmakuClickListener {
        /** onDanmakuClick: the items under a tap. */
        boolean a(IDanmakus danmakus);

        /** onDanmakuLongClick. */
        boolean b(IDanmakus danmakus);

        /** onViewClick: a tap that hit no item, or whose item click was not handled. */
        boolean a(IDanmakuView view);
    }

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    /** prepare(parser, context) */
    void a(BaseDanmakuParser parser, DanmakuContext context);

    /** showFPS */
    void b(boolean show);

    /** enableDanmakuDrawingCache */
    void a(boolean enable);

    /** start */
    void e();

    /** isPrepared */
    boolean c();

    /** isPaused */
    boolean d();

    /** resume */
    void g();

    /** pause */
    void f();

    /** release */
    void h();

    /** show */
    void i();

    /** hide */
    void j();

    /** Milliseconds the view has been playing since start, pauses left out. */
    long getCurrentTime();

    /** addDanmaku */
    void b(BaseDanmaku item);
}
