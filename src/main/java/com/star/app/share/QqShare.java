/*
 * Wraps a QQ SDK Tencent instance created from the app id and the application context, and sends
 * link shares to QQ. shareApp fills the share bundle with fixed promotion text, link and logo
 * taken from string resources, while shareContent takes the title, summary, link and image from
 * the caller. Both use the same req_type and cflag values and the app name, and pass the listener
 * straight to shareToQQ.
 */
package com.star.app.share;

import android.app.Activity;
import android.os.Bundle;

import com.star.app.R;
import com.star.app.context.MyApplication;
import com.star.app.utils.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShare {

    private final String appId = "YOUR_QQ_APP_ID";

    private Tencent tencent = null;

    public QqShare() {
        // Built once per QqShare from the application context, so the instance holds no activity;
        // activities are passed per call instead.
        tencent = Tencent.createInstance(appId, MyApplication.getContext());
    }

    public boolean isQqInstalled(Activity activity) {
        return tencent.isQQInstalled(activity);
    }

    public void shareApp(Activity activity, IUiListener listener) {
        Bundle bundle = new Bundle();
        // req_type and cflag are passed unchanged to the SDK; both methods use the same values, so
        // a change here should be mirrored in shareContent.
        bundle.putInt("req_type", 1);
        bundle.putString("title", AppUtils.getStringValue(R.string.share_app_title));
        bundle.putString("summary",  AppUtils.getStringValue(R.string.share_app_summary));
        bundle.putString("targetUrl",  "http://www.share-site.example/site/m.html");
        bundle.putString("imageUrl", "http://www.share-site.example/logo.png");
        bundle.putString("appName", AppUtils.getStringValue(R.string.app_name));
        bundle.putInt("cflag", 2);
        tencent.shareToQQ(activity, bundle, listener);
    }

    /**
     * Arguments go into the bundle as given, with no empty or null check; ShareManager passes a
     * null listener.
     */
    public void shareContent(Activity activity, IUiListener listener, String title, String summary, String targetUrl, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", AppUtils.getStringValue(R.string.app_name));
        bundle.putInt("cflag", 2);
        tencent.shareToQQ(activity, bundle, listener);
    }
}
