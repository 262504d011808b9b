/*
 * Wraps the WeChat open SDK API for one activity, registered under the app id, and sends web page
 * links to a chat or to Moments. shareWebpage builds the page message, lays out the title and
 * summary for the chosen target and attaches a JPEG thumbnail produced by compressThumb. It
 * returns whether the SDK accepted the request. isWeChatInstalled and isTimelineSupported let
 * callers check the client before sending.
 */
package com.star.app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.star.app.R;
import com.star.app.utils.AppUtils;
import com.star.app.utils.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    private IWXAPI api = null;

    public WeChatShare(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Registration with the same id happens at construction, so every later sendReq goes out
        // under that app id.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isTimelineSupported() {
        // 支持分享到朋友圈的最低版本
        return api.getWXAppSupportAPI() >= 553779201;
    }

    /**
     * 分享网页
     * @param webpageUrl 网页地址
     * @param title 标题
     * @param summary 摘要
     * @param thumbBmp 缩略图
     * @param toSession true:发给微信好友，false:发给朋友圈
     */
    public boolean shareWebpage(String webpageUrl, String title, String summary, Bitmap thumbBmp, boolean toSession) {
        // An empty or null URL returns false without contacting WeChat; ShareManager shows a
        // failure toast on false.
        if (TextUtils.isEmpty(webpageUrl)) {
            return false;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (toSession) {
            msg.title = title;
            msg.description = summary;
        } else {
            // For Moments the summary is joined onto the title after a line break and the
            // description is emptied, while a chat gets them as separate fields.
            msg.title = title + "\n" + summary;
            msg.description = "";
        }
        msg.thumbData = compressThumb(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current milliseconds, giving each request
        // its own id.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        return api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns null for a null bitmap, leaving the message without a thumbnail; otherwise a scaled
     * copy is made when needed, so the caller's bitmap is not changed and the caller can still
     * recycle it.
     */
    private byte[] compressThumb(Bitmap thumbBmp) {
        if (thumbBmp == null) {
            return null;
        }

        // 大图先缩到缩略图边长以内
        int size = AppUtils.getDimensionPixelSize(R.dimen.share_thumbnail_size);
        if (thumbBmp.getWidth() > size || thumbBmp.getHeight() > size) {
            // The smaller ratio keeps the aspect ratio: with a 150 px limit, a 600x300 bitmap
            // gives min(0.25, 0.5) = 0.25 and becomes 150x75. Math.max keeps each side at least 1,
            // so a 2000x1 image becomes 150x1 rather than zero height.
            float scale = Math.min((float) size / thumbBmp.getWidth(), (float) size / thumbBmp.getHeight());
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, Math.max(1, (int) (thumbBmp.getWidth() * scale)),
                    Math.max(1, (int) (thumbBmp.getHeight() * scale)), true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int option = 100;
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, option, baos);
        // 逐步降低质量，压缩到32KB以内
        while (baos.toByteArray().length > 32 * 1024) {
            option -= 10;
            if (option <= 0) {
                break;
            }
            baos.reset();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, option, baos);
        }

        byte[] b = baos.toByteArray();
        LogUtils.info("分享图片内存大小：" + baos.toByteArray().length);
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied
            // into b before it.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

}
