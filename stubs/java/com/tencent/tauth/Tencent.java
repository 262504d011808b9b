// Stand-in for the QQ Open SDK (com.tencent.tauth); not served, so written here from the calls
// the app makes. It answers as a phone on which QQ cannot be reached: shares fail.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Returns a new instance on every call and ignores the context, whereas the SDK keeps one
     * shared instance per app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Whether the QQ app is installed. */
    public boolean isQQInstalled(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares to QQ. Without the SDK nothing can hand the bundle to QQ, so the share fails and the
     * listener, when there is one, hears of it.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ share is not available", "appId " + appId + ", " + params));
        }
    }
}
