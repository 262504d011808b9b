// Stand-in for DanmakuFlameMaster (master.flame.danmaku); not served, so written here from the
// calls the app makes.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        /** The items under a tap. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap that hit no item, or whose item click was not handled. */
        boolean onViewClick(IDanmakuView view);
    }

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    boolean isPrepared();

    boolean isPaused();

    void resume();

    void pause();

    void release();

    void show();

    void hide();

    /** Milliseconds the view has been playing since start, pauses left out. */
    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);
}
