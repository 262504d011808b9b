/*
 * Delivers each received ChatInfo, or a failure text, from the chat socket; implementations must
 * switch to the main thread before touching views.
 */
package com.star.app.callback;

import com.star.app.bean.ChatInfo;

/**
 * Chat socket events. Called on the socket thread.
 */
public interface MessageCallback {
    void onFailure(String message);

    void onMessage(ChatInfo info);
}
