/*
 * Carries the landscape controls' actions to the player: playback (pause, resume, reload),
 * controller, barrage and switch toggles, brightness and volume levels, and a new stream url
 * through onRouteChanged.
 */
package com.star.app.callback;

/**
 * Player controls of the landscape live room.
 */
public interface LiveControlListener {
    void onBack();

    void pause();

    void resume();

    void reload();

    void onControllerVisibilityChanged(boolean visible);

    void onBarrageSwitch(boolean enabled);

    void onSwitchChanged(boolean on);

    void onBrightnessChanged(int brightness);

    void onVolumeChanged(int volume);

    void onRouteChanged(String url);
}
