// Stand-in for the QQ Open SDK (com.tencent.tauth); not served, so written here from the calls
// the app makes. It answers as a phone on which QQ cannot be reached: shares fail.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
