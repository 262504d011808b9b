// Stand-in for the QQ Open SDK (com.tencent.tauth); not served, so written here from the calls
// the app makes. It answers as a phone on which QQ cannot be reached: shares fail.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
