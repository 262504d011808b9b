/*
 * Persists one switch, the player lock, in the app's private preferences file. Reads default to
 * unlocked, and writes go through apply(), which saves without blocking the caller.
 */
package com.star.app.widgets.ijkplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放器设置：直播设置面板里的开关，保存在偏好设置里
 */
public class PlayerSettings {
    private static final String KEY_LOCKED = "sp_key_player_locked";
    private final SharedPreferences preferences;

    public PlayerSettings(Context context) {
        // Uses the application context, so the instance keeps no reference to the activity that
        // created it.
        preferences = context.getApplicationContext().getSharedPreferences("com_star_app", Context.MODE_PRIVATE);
    }

    public boolean isLocked() {
        return preferences.getBoolean(KEY_LOCKED, false);
    }

    public void setLocked(boolean locked) {
        preferences.edit().putBoolean(KEY_LOCKED, locked).apply();
    }
}
