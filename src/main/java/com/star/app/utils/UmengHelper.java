package com.star.app.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UmengHelper {
    public static void init(final Context pApplicationContext) {
        // Logging is off. The channel comes from manifest meta-data and is null when that entry is
        // absent.
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(pApplicationContext, "YOUR_UMENG_APP_KEY", AppInfo.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * onPageStart and onPageEnd pass the id to the same call.
     */
    public static void onPageStart(String pPageId) {
        com.umeng.a.c.c(pPageId);
    }

    public static void onPageEnd(String pPageId) {
        com.umeng.a.c.c(pPageId);
    }

    public static void onResume(Context pCtx, String pPageId) {
        com.umeng.a.c.a(pPageId);
        com.umeng.a.c.b(pCtx);
    }

    /**
     * Mirrors onResume with the two calls in swapped form.
     */
    public static void onPause(Context pCtx, String pPageId) {
        com.umeng.a.c.b(pPageId);
        com.umeng.a.c.a(pCtx);
    }

    public static void logEvent(String clickId) {
        com.umeng.a.c.a(clickId);
    }

    public static void logEventEnd(String clickId) {
        com.umeng.a.c.b(clickId);
    }
}
