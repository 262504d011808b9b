/*
 * Keeps one shared media player in a static field so any caller can hand over a player and fetch
 * it later, and offers helpers to start this service. Replacing the player stops and releases the
 * previous one, so only one stays alive.
 */
package com.star.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 *@function 媒体播放服务
 */

public class MediaPlayerService extends Service {
    private static IMediaPlayer player=null;

    public static Intent createIntent(Context context){
        return new Intent(context,MediaPlayerService.class);
    }
    public static void start(Context context){
        context.startService(createIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    public static void setPlayer(IMediaPlayer mediaPlayer){
        // Passing the current instance again changes nothing, so a player is never released by
        // re-setting it. Passing null releases the old player and clears the field.
        if(player!=null&&player!=mediaPlayer){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player=null;
        }
        player=mediaPlayer;
    }
    public static IMediaPlayer getPlayer(){
        return player;
    }
}
