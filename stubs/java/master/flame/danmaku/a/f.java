// Stand-in for DanmakuFlameMaster (master.flame.danmaku), under the obfuscated names the app
// calls; not served, so written here from those calls.
package master.flame.danmaku.a;

/** IDanmakuView. */
public interface f {

    /** OnDanmakuClickListener. */
    interface a_2 {
        /** onDanmakuClick: the items under a tap. */
        boolean a(master.flame.danmaku.b.b.l danmakus);

        /** onDanmakuLongClick. */
        boolean b(master.flame.danmaku.b.b.l danmakus);

        /** onViewClick: a tap that hit no item, or whose item click was not handled. */
        boolean a(f view);
    }

    void setCallback(c.a_2 callback);

    void setOnDanmakuClickListener(a_2 listener);

    /** prepare(parser, context) */
    void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.d context);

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
    void b(master.flame.danmaku.b.b.d item);
}
