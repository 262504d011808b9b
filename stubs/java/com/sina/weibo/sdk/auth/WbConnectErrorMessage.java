// Stand-in for the Weibo SDK (com.sina.weibo.sdk, core 4.x API); not served, so written here from
// the calls the app makes. It answers as a phone on which Weibo cannot be reached.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
