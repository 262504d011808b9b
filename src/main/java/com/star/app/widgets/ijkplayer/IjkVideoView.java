/*
 * Wraps one IjkMediaPlayer at a time behind a small state machine. currentState tracks what the
 * player has reached, and targetState tracks what the caller last asked for. Because of this,
 * start() before preparation is remembered and applied in the internal prepared listener.
 * openVideo makes a fresh player, wires the internal listeners that update the state and pass
 * events on to the caller's listeners, and prepares asynchronously. release, suspend and
 * stopPlayback drop the player. The screen is kept on only while playing.
 */
package com.star.app.widgets.ijkplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.star.app.service.MediaPlayerService;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播播放视图。setVideoPath opens the stream and prepares it; the listeners set here get the
 * player's prepared / error / info events. resume opens the last path again, so onPrepared fires
 * again and the caller starts playback there. The player decodes no video: the view stays black.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * These states are shared by currentState and targetState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private String videoPath = null;
    private IMediaPlayer mediaPlayer = null;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    private IMediaPlayer.OnPreparedListener onPreparedListener = null;
    private IMediaPlayer.OnErrorListener onErrorListener = null;
    private IMediaPlayer.OnInfoListener onInfoListener = null;

    public IjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The caller's listeners are read when each event arrives, so setting them after setVideoPath
     * still works.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * 0 fits the video into the view. No frames are decoded, so there is no video size to fit and
     * the view is filled whatever the ratio.
     */
    public void setAspectRatio(int aspectRatio) {
    }

    /**
     * 设置播放地址并开始准备，准备好后回调onPrepared
     */
    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    private void openVideo() {
        // With no path set, nothing happens, so resume before setVideoPath does nothing.
        if (videoPath == null) {
            return;
        }
        // A new player for every open; the old one is dropped but the wanted state is kept.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        mediaPlayer = player;
        try {
            // A setDataSource failure goes through the same error path as player errors, reported
            // as MEDIA_ERROR_IO. The caller's onError receives it, and the state becomes ERROR.
            player.setDataSource(videoPath);
        } catch (Exception e) {
            errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_IO, 0);
            return;
        }
        currentState = STATE_PREPARING;
        // prepareAsync returns at once, and preparedListener fires later.
        player.prepareAsync();
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state is set before the caller's callback, so calling start() inside onPrepared
            // takes effect immediately.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // start() asked for before the stream was ready takes effect now.
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            // targetState also becomes ERROR, which drops a start that was pending.
            targetState = STATE_ERROR;
            setKeepScreenOn(false);
            if (onErrorListener != null) {
                return onErrorListener.onError(mp, what, extra);
            }
            // With no caller listener, the error counts as handled.
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (onInfoListener != null) {
                return onInfoListener.onInfo(mp, what, extra);
            }
            return false;
        }
    };

    private boolean isInPlaybackState() {
        // Playback calls act only once the player is PREPARED, PLAYING or PAUSED.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            setKeepScreenOn(true);
        }
        // targetState is set in every case, so a start during preparation is replayed when the
        // player is prepared.
        targetState = STATE_PLAYING;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public void pause() {
        // Only a playing player is paused. Otherwise the call just records PAUSED as the target,
        // so onPrepared will not start playback on its own.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            setKeepScreenOn(false);
        }
        targetState = STATE_PAUSED;
    }

    /**
     * 重新打开上次的地址，准备好后再次回调onPrepared；没有地址时什么也不做
     */
    public void resume() {
        // openVideo releases the old player but keeps the target. If start was the last request,
        // playback starts again on its own once prepared.
        openVideo();
    }

    /**
     * Drops the player but keeps the path, so resume() opens it again.
     */
    public void suspend() {
        release(false);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Both states return to IDLE, so a later resume prepares the stream but does not start
            // it until start() is called.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            setKeepScreenOn(false);
        }
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                // With true, the target is forgotten as well. After release(true), resume prepares
                // the stream but does not play it.
                targetState = STATE_IDLE;
            }
            setKeepScreenOn(false);
        }
    }

    /**
     * No video is drawn, so no render surface is held; the screen is no longer kept on.
     */
    public void releaseSurface() {
        setKeepScreenOn(false);
    }

    /**
     * 停止后台播放：释放播放服务持有的播放器
     */
    public void stopBackgroundPlay() {
        // Clears only the service's player. This view's own player is left untouched.
        MediaPlayerService.setPlayer(null);
    }
}
