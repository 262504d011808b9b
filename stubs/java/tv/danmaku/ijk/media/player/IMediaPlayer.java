// Stand-in for the ijkplayer library (tv.danmaku.ijk.media.player), which is not served: only the
// members the app calls, for a player that checks the stream answers and keeps its state but
// decodes no video.
package tv.danmaku.ijk.media.player;

import java.io.IOException;

public interface IMediaPlayer {
    /**
     * onError "what": the stream could not be reached or answered with an error.
     */
    int MEDIA_ERROR_IO = -1004;

    /**
     * onError "what": no path, or a path the player cannot open.
     */
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
