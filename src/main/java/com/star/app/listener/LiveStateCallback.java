/*
 * Events a live room screen handles: tab changes, full-screen toggle, wifi changes and switching
 * to another match.
 */
package com.star.app.listener;

import com.star.app.bean.LiveMatchInfo;
import com.star.app.callback.LiveCallback;

/**
 * Live room events; onWifiDisconnected comes from LiveCallback.
 */
public interface LiveStateCallback extends LiveCallback {
    void onTabSelected(int position);

    void toggleFullScreen();

    void onWifiStateChanged(boolean connected);

    void switchMatch(LiveMatchInfo match);
}
