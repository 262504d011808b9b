/*
 * Coordinates sharing from one activity to WeChat chat, WeChat Moments, Weibo or QQ. Callers pick
 * the content with shareDefault, shareStatus or shareWithStatus, which store contentType and
 * statusInfo. The first two open a ShareDialog that calls back onShare with the chosen target,
 * while shareWithStatus calls onShare directly. onShare records shareType and routes to the
 * per-platform method, which reads the stored content and loads the status image asynchronously
 * where a bitmap is needed. The host activity must forward onActivityResult and onNewIntent here
 * so Weibo authorization and share results reach WeiboShare.
 */
package com.star.app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.star.app.R;
import com.star.app.bean.ShareStatusInfo;
import com.star.app.callback.AuthCallback;
import com.star.app.callback.ShareTypeCallback;
import com.star.app.dialog.ShareDialog;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.AppUtils;

public class ShareManager implements ShareTypeCallback, AuthCallback {

    private Activity activity = null;
    private ShareDialog dialog = null;

    /**
     * 分享类型：0-微信会话，1-微信朋友圈，2-微博，3-QQ
     *
     * @see {@link com.star.app.dialog.ShareDialog}
     */
    private int shareType = 0;
    /**
     * 分享的内容类型：0-默认内容（APP宣传），1-状态
     */
    private int contentType = 0;
    /**
     * Set by shareStatus and shareWithStatus and kept until the next of those calls; shareDefault
     * leaves it in place but switches contentType to 0, so it is ignored.
     */
    private ShareStatusInfo statusInfo = null;

    /**
     * Both platform helpers are created lazily on first use and then reused for the life of this
     * manager.
     */
    private WeChatShare wxShare = null;
    private QqShare qqShare = null;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Forwarded only when the last chosen target was Weibo, the only path here that starts an SSO
     * login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareType == 2) {
            WeiboShare.getInstance().onAuthActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (shareType == 2) {
            WeiboShare.getInstance().onShareResult(intent);
        }
    }

    @Override
    public void onShare(int type) {
        // Stored before dispatch so later activity results and new intents can be routed; types
        // other than 0 to 3 are stored but trigger nothing.
        shareType = type;
        if (type == 0) {
            // 微信会话
            shareWeChat(true);
        } else if (type == 1) {
            // 微信朋友圈
            shareWeChat(false);
        } else if (type == 2) {
            // 微博
            shareWeibo();
        } else if (type == 3) {
            // QQ
            shareQq();
        }
    }

    /**
     * 不展示对话框，以指定方式分享状态
     */
    public void shareWithStatus(ShareStatusInfo statusInfo, int shareType) {
        // contentType and statusInfo must be set before onShare, because the platform methods read
        // these fields rather than taking arguments.
        this.contentType = 1;
        this.statusInfo = statusInfo;
        onShare(shareType);
    }

    /**
     * 展示对话框，分享默认内容
     */
    public void shareDefault() {
        this.contentType = 0;
        showDialog();
    }

    /**
     * 展示对话框，分享状态（文字+配图）
     */
    public void shareStatus(ShareStatusInfo statusInfo) {
        this.contentType = 1;
        this.statusInfo = statusInfo;
        showDialog();
    }

    public void showDialog() {
        // The dialog is created once and reused, so it keeps the activity and this callback from
        // the first show.
        if (dialog == null) {
            dialog = new ShareDialog(activity, this);
        }
        dialog.show();
    }

    public void shareWeChat(boolean toSession) {
        if (wxShare == null) {
            wxShare = new WeChatShare(this.activity);
        }

        // 判断是否安装微信
        if (!wxShare.isWeChatInstalled()) {
            DialogHelper.showToast("请安装微信客户端！");
            return;
        }

        // 判断微信版本是否支持分享到朋友圈
        if (!toSession && !wxShare.isTimelineSupported()) {
            DialogHelper.showToast("微信版本过低，请升级后分享！");
            return;
        }

        // 分享默认内容（APP宣传）
        if (contentType == 0) {
            // The decoded icon is recycled right after shareWebpage returns; by then the thumbnail
            // has already been compressed into bytes.
            Bitmap bmp = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.app_icon);
            if (!wxShare.shareWebpage("http://www.share-site.example/site/m.html", AppUtils.getStringValue(R.string.app_name),
                    AppUtils.getStringValue(R.string.share_app_summary), bmp, toSession)) {
                DialogHelper.showToast("分享失败!");
            }
            bmp.recycle();
        }
        // 分享指定的状态
        else if (contentType == 1) {
            // A status share with no stored status ends here with an error toast instead of
            // sending.
            if (statusInfo == null) {
                DialogHelper.showToast("分享失败!");
                return;
            }
            DialogHelper.showLoading(this.activity, null);
            // statusInfo is read from the field when the callback runs, so the loaded bitmap is
            // sent with whatever status is stored at that moment; the loading indicator is
            // dismissed on both outcomes.
            ImageLoader.loadBitmap(this.activity, statusInfo.imagePathUrl, 
                    new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            DialogHelper.dismissLoading();
                            if (!wxShare.shareWebpage(statusInfo.jumpUrl, statusInfo.title,
                                    statusInfo.summary, bitmap, toSession)) {
                                DialogHelper.showToast("分享失败!");
                            }
                        }

                        @Override
                        public void onFailure() {
                            DialogHelper.dismissLoading();
                            DialogHelper.showToast("分享失败!");
                        }
                    });
        }
    }

    public void shareQq() {
        if (qqShare == null) {
            qqShare = new QqShare();
        }

        // 判断是否安装QQ
        if (!qqShare.isQqInstalled(activity)) {
            DialogHelper.showToast("请安装QQ客户端！");
            return;
        }

        // 分享默认内容（APP宣传）
        if (contentType == 0) {
            // A null listener is passed, so QQ share outcomes are not reported back here.
            qqShare.shareApp(activity, null);
        }
        // 分享指定的状态
        else if (contentType == 1) {
            if (statusInfo == null) {
                DialogHelper.showToast("分享失败！");
                return;
            }
            // The image URL is handed to QQ as is; unlike the WeChat and Weibo paths, no bitmap is
            // loaded first.
            qqShare.shareContent(activity, null, statusInfo.title, statusInfo.summary,
                    statusInfo.jumpUrl, statusInfo.imagePathUrl);
        }
    }

    public void shareWeibo() {
        // Sharing proceeds only when the saved-authorization flag is set and the stored token has
        // not expired; otherwise the user goes through authorization first.
        if (WeiboShare.getInstance().isOauthSaved() && WeiboShare.getInstance().isTokenValid(activity)) {
            if (contentType == 0) {
                // 分享默认内容（APP宣传）
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
                // Text, image and webpage parts are all requested, so WeiboShare attaches the app
                // icon bitmap as the image.
                WeiboShare.getInstance().share(AppUtils.getStringValue(R.string.share_app_summary), "#星球公园#",
                        "http://www.share-site.example/site/m.html", bmp, true, true, true);
            } else {
                if (statusInfo == null) {
                    DialogHelper.showToast("分享失败！");
                    return;
                }

                // 分享指定的状态
                DialogHelper.showLoading(activity, null);
                ImageLoader.loadBitmap(activity, statusInfo.imagePathUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        DialogHelper.dismissLoading();
                        WeiboShare.getInstance().share(statusInfo.summary, "#星球公园#", statusInfo.jumpUrl,
                                bitmap, true, true, true);
                    }

                    @Override
                    public void onFailure() {
                        DialogHelper.dismissLoading();
                        DialogHelper.showToast("分享失败！");
                    }
                });
            }
        } else {
            // On successful authorization this callback calls shareWeibo again, which now passes
            // the check and shares the content still held in contentType and statusInfo.
            WeiboShare.getInstance().authorize(activity, new AuthCallback() {
                @Override
                public void onAuthorized() {
                    // 授权成功，分享
                    shareWeibo();
                }
            });
        }
    }

    /**
     * Required by AuthCallback but empty; Weibo authorization uses its own anonymous callback
     * instead.
     */
    @Override
    public void onAuthorized() {}

}
