/*
 * Reports which share target the user picked, as an int code.
 */
package com.star.app.callback;

public interface ShareCallback {
    /**
     * type: 0 WeChat session, 1 WeChat timeline, 2 Weibo, 3 QQ.
     */
    void onShare(int type);
}
