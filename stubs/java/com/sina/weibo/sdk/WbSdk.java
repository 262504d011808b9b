// Stand-in for the Weibo SDK (com.sina.weibo.sdk, core 4.x API); not served, so written here from
// the calls the app makes. It answers as a phone on which Weibo cannot be reached.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    /** Registers the app once, at start. */
    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
