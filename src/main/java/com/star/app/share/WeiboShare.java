/*
 * Holds Weibo SDK state for the whole app as an eagerly created singleton: SSO authorization, the
 * saved-token check and the sending of multi-part share messages. authorize keeps the activity and
 * callback so OauthListener can save the token, set a shared-preference flag and report success;
 * isOauthSaved and isTokenValid read that state back. share creates a share handler on first use,
 * builds the text, image and web page parts and sends them; onShareResult reports the outcome and
 * drops the handler. Both authorization and share results depend on the host activity forwarding
 * its activity result and new intent here.
 */
package com.star.app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.star.app.R;
import com.star.app.callback.AuthCallback;
import com.star.app.context.AppContext;
import com.star.app.utils.BitmapUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.SpUtils;

public class WeiboShare {

    private static final WeiboShare INSTANCE = new WeiboShare();

    private final String appKey = "YOUR_WEIBO_APP_KEY";
    private final String redirectUrl = "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth";

    /**
     * Set by authorize and overwritten by share with the current activity; OauthListener uses it
     * to write the token.
     */
    private Activity activity = null;
    private AuthCallback callback = null;

    /**
     * SSO 授权认证实例
     *
     * @see {@link #authorize(Activity, AuthCallback)}
     */
    private SsoHandler ssoHandler = null;

    /**
     * 微博分享管理类
     */
    private WbShareHandler shareHandler = null;

    private WeiboShare() {}

    public static WeiboShare getInstance() {
        return INSTANCE;
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignored until authorize has created an SSO handler; the handler then stays for later
        // results.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void onShareResult(Intent intent) {
        if (shareHandler != null) {
            // Every outcome clears shareHandler, so the next share builds and registers a fresh
            // handler on the activity that is current then.
            shareHandler.doResultIntent(intent, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    DialogHelper.showToast("分享成功!");
                    shareHandler = null;
                }

                @Override
                public void onWbShareCancel() {
                    DialogHelper.showToast("取消分享!");
                    shareHandler = null;
                }

                @Override
                public void onWbShareFail() {
                    DialogHelper.showToast("分享失败!");
                    shareHandler = null;
                }
            });
        }
    }

    public void authorize(Activity activity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Each call makes a new SSO handler that replaces any earlier one, so results forwarded
        // afterwards reach only the latest authorization.
        ssoHandler = new SsoHandler(activity);
        // 授权
        ssoHandler.authorize(new OauthListener());
    }

    public void share(String text, String topic, String objectUrl, Bitmap picBitmap,
                      boolean needText, boolean needImage, boolean needWebpage) {
        // The activity comes from AppContext rather than a parameter, so share must run while the
        // sharing activity is current.
        activity = AppContext.getInstance().getCurrentActivity();

        // Reused until onShareResult clears it after a result arrives.
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(activity);
            shareHandler.registerApp();
            shareHandler.setProgressColor(0xff33b5e5);
        }

        TextObject textObject = new TextObject();
        textObject.text = text;

        com.sina.weibo.sdk.api.ImageObject imageObj = new com.sina.weibo.sdk.api.ImageObject();
        // The image part is always built from picBitmap but is attached only when needImage is
        // true.
        imageObj.setImageObject(picBitmap);

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        // Title and description are set only when no image is sent; ShareManager always passes
        // needImage as true, so these stay unset on that path.
        if (!needImage) {
            mediaObject.title = topic;
            mediaObject.description = text;
        }
        // The web page thumbnail is the app icon, not picBitmap.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
        mediaObject.thumbData = BitmapUtils.toByteArray(bmp);
        mediaObject.actionUrl = objectUrl;

        WeiboMultiMessage msg = new WeiboMultiMessage();  // 初始化微博的分享消息
        // Each flag decides on its own whether its part goes into the message.
        if (needText) {
            msg.textObject = textObject;
        }
        if (needImage) {
            msg.imageObject = imageObj;
        }
        if (needWebpage) {
            msg.mediaObject = mediaObject;
        }
        shareHandler.shareMessage(msg,false);
    }

    /**
     * 判断授权信息是否存在
     */
    public boolean isOauthSaved() {
        // The flag defaults to false and is set true only by OauthListener after a valid token is
        // saved; nothing in this class clears it.
        return SpUtils.getBoolean("sp_key_weibo_oauth_state", false);
    }

    /**
     * 检查有效的 Token
     */
    public boolean isTokenValid(Activity activity) {
        Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(activity);
        // No stored token counts as invalid.
        if (mAccessToken == null) {
            return false;
        }

        String token = mAccessToken.getToken();
        long expires_time = mAccessToken.getExpiresTime();
        String refresh_token = mAccessToken.getRefreshToken();
        String uid = mAccessToken.getUid();

        // 当前时间小于过期时间，Token有效
        if (System.currentTimeMillis() <= expires_time) {
            return true;
        }
        return false;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    private class OauthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // A null token, or one whose session is not valid, is ignored silently: nothing is
            // saved and the callback is not called.
            if (token != null && token.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(activity, token);
                // 已经授权成功，保存标志
                SpUtils.putBoolean("sp_key_weibo_oauth_state", true);
                DialogHelper.showToast("授权成功！");
                if (callback != null) {
                    // For ShareManager this re-runs shareWeibo, which now finds the flag and the
                    // token and shares.
                    callback.onAuthorized();
                }
            }
        }

        @Override
        public void cancel() {
            DialogHelper.showToast("取消授权！");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            String msg = errorMessage.getErrorMessage();
            // The SDK's message is shown when present, otherwise a fixed failure text.
            DialogHelper.showToast(TextUtils.isEmpty(msg) ? "授权失败！" : msg);
        }
    }

}
