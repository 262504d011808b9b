/*
 * Sets the status bar colour and icon style of an Activity's window. Alpha helpers go through
 * setStatusBarColor, so the colour's alpha byte doubles as the bar's transparency.
 */
package com.star.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与透明度
 */
public class BarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar background itself, or setStatusBarColor has no
        // visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * A black status bar with the given alpha (0-255).
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        // For example, alpha 128 gives colour 0x80000000, a half-transparent black bar.
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0));
    }

    public static int getStatusBarAlpha(Activity activity) {
        // Reads the alpha byte of whatever colour is set now; after setStatusBarAlpha(128) this
        // returns 128.
        return Color.alpha(activity.getWindow().getStatusBarColor());
    }

    /**
     * Dark icons on a light status bar. Returns 0 where the system cannot do that.
     */
    public static int setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        // ORing keeps the other system UI flags already set on the decor view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 1;
    }
}
