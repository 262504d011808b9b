// Stand-in for the Weibo SDK (com.sina.weibo.sdk, core 4.x API); not served, so written here from
// the calls the app makes. It answers as a phone on which Weibo cannot be reached.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /** Result code the share screen hands back in the result intent. */
    public static final String KEY_ERRCODE = "_weibo_resp_errcode";
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    /** Colour of the share screen's progress bar; no such screen is shown here. */
    public void setProgressColor(int color) {
    }

    /** No Weibo app or web share screen can take the message here: nothing is sent. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    /** Reads the result the share screen left in the intent; an intent without one is a failure. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        int code = intent == null ? ERR_FAIL : intent.getIntExtra(KEY_ERRCODE, ERR_FAIL);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
