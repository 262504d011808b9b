package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's MobclickAgent (page and session analytics). The served jar does not load
 * under Robolectric, so this keeps the signed-in profile and the open pages, and logs the events;
 * nothing is sent anywhere.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final java.util.LinkedHashSet<String> openPages = new java.util.LinkedHashSet<>();
    private static String profile;

    public static void onProfileSignIn(String id) {
        profile = id;
        Log.d(TAG, "sign in " + id);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off " + profile);
        profile = null;
    }

    public static void onPageStart(String page) {
        openPages.add(page);
    }

    public static void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName() + " pages=" + openPages);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
