// Stand-in for the ijkplayer library (tv.danmaku.ijk.media.player), which is not served. It has no
// native code and decodes no video: prepareAsync checks on a background thread that the stream
// really answers, then reports prepared or an error on the main looper, and start, pause, stop and
// release keep the player state the app waits for.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_ERROR = 7;
    private static final int STATE_END = 8;

    private static final int TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path = null;
    private int state = STATE_IDLE;
    // Raised by stop and release, so the answer of an earlier prepareAsync is dropped.
    private int prepareToken = 0;
    private OnPreparedListener preparedListener = null;
    private OnErrorListener errorListener = null;
    private OnInfoListener infoListener = null;

    /**
     * The stand-in has no native libraries, so there is nothing to load.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Native profiling does not exist in the stand-in.
     */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
        state = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            return;
        }
        state = STATE_PREPARING;
        final int token = ++prepareToken;
        final String target = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int error = probe(target);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token != prepareToken || state != STATE_PREPARING) {
                            return;
                        }
                        if (error == 0) {
                            state = STATE_PREPARED;
                            if (preparedListener != null) {
                                preparedListener.onPrepared(IjkMediaPlayer.this);
                            }
                        } else {
                            state = STATE_ERROR;
                            if (errorListener != null) {
                                errorListener.onError(IjkMediaPlayer.this, error, 0);
                            }
                        }
                    }
                });
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    /**
     * Returns 0 when the stream answers, else the onError "what". http(s) must answer 2xx/3xx, a
     * file must exist, rtmp/rtsp servers must accept a connection.
     */
    private static int probe(String path) {
        if (path == null || path.trim().length() == 0) {
            return MEDIA_ERROR_UNSUPPORTED;
        }
        try {
            URI uri = new URI(path.trim());
            String scheme = uri.getScheme();
            if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                File file = scheme == null ? new File(path.trim()) : new File(uri);
                return file.isFile() ? 0 : MEDIA_ERROR_IO;
            }
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try {
                    int code = connection.getResponseCode();
                    return code >= 200 && code < 400 ? 0 : MEDIA_ERROR_IO;
                } finally {
                    connection.disconnect();
                }
            }
            int port = uri.getPort();
            if (port == -1 && "rtmp".equalsIgnoreCase(scheme)) {
                port = 1935;
            } else if (port == -1 && "rtsp".equalsIgnoreCase(scheme)) {
                port = 554;
            }
            if (uri.getHost() == null || port == -1) {
                return MEDIA_ERROR_UNSUPPORTED;
            }
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            } finally {
                socket.close();
            }
            return 0;
        } catch (Exception e) {
            return MEDIA_ERROR_IO;
        }
    }

    @Override
    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_STARTED) {
            state = STATE_STARTED;
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == STATE_PREPARING || state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED) {
            prepareToken++;
            state = STATE_STOPPED;
        }
    }

    @Override
    public void release() {
        prepareToken++;
        state = STATE_END;
        path = null;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Kept for the app's sake; without decoding there are no buffering or rendering events to
     * report.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }
}
