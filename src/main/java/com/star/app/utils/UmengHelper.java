/*
 * Connects the app to Umeng analytics. init configures the SDK with the manifest channel, and the
 * other methods forward to MobclickAgent. onPageStart and onPageEnd map to profile sign-in and
 * sign-off, with the page id used as the account id. The onResume/onPause pair and the logEvent
 * pair record page start and end, so every start needs a matching end with the same id.
 */
package com.star.app.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengHelper {
    public static void init(final Context pApplicationContext) {
        UMConfigure.setLogEnabled(false);
        // The channel is null when the manifest has no UMENG_CHANNEL metadata.
        UMConfigure.init(pApplicationContext, "YOUR_UMENG_APP_KEY", AppInfo.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void onPageStart(String pPageId) {
        MobclickAgent.onProfileSignIn(pPageId);
    }

    public static void onPageEnd(String pPageId) {
        MobclickAgent.onProfileSignOff();
    }

    public static void onResume(Context pCtx, String pPageId) {
        MobclickAgent.onPageStart(pPageId);
        MobclickAgent.onResume(pCtx);
    }

    public static void onPause(Context pCtx, String pPageId) {
        MobclickAgent.onPageEnd(pPageId);
        MobclickAgent.onPause(pCtx);
    }

    public static void logEvent(String clickId) {
        // Records clickId as a page start, so logEventEnd must be called with the same id to close
        // it.
        MobclickAgent.onPageStart(clickId);
    }

    public static void logEventEnd(String clickId) {
        MobclickAgent.onPageEnd(clickId);
    }
}
