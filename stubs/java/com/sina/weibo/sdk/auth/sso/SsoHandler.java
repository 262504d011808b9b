// Stand-in for the Weibo SDK (com.sina.weibo.sdk, core 4.x API); not served, so written here from
// the calls the app makes. It answers as a phone on which Weibo cannot be reached.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    /**
     * Without the SDK there is neither the Weibo app nor its web login to ask, so authorization
     * fails at once; the listener gets no message of its own and shows its default text.
     */
    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("-1", null));
        }
    }

    /** authorize() starts no activity, so there is no result of its own to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
