// Stand-in for the Weibo SDK (com.sina.weibo.sdk, core 4.x API); not served, so written here from
// the calls the app makes. It answers as a phone on which Weibo cannot be reached.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final String refreshToken;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, String refreshToken, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    /**
     * Only checks that the token is non-empty, whereas the SDK's version also requires a nonzero,
     * unexpired expiry time.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }
}
