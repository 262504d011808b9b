/*
 * Caches the display width, height and density in public static fields and answers questions about
 * the system bars. displayMetrics must run with an activity before the fields are read, and until
 * then they hold 0. The status bar height comes from an internal resource read by reflection.
 * Navigation bar detection combines the framework's config flag with the qemu.hw.mainkeys system
 * property, and hideNavigation sets immersive flags only when that check finds a bar.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenSupport {
    /**
     * 屏幕宽
     */
    public static int SCREEN_WIDTH;
    /**
     * 屏幕高
     */
    public static int SCREEN_HEIGHT;
    /**
     * 屏幕像素密度比例, 0.75-低, 1.0-中, 1.5-高, 2.0-超高
     */
    public static float SCREEN_DENSITY;

    /**
     * @param activity 获取屏幕的宽高以及像素密度
     */
    public static void displayMetrics(Activity activity) {
        // A null activity leaves the previous values in the fields, which are 0 if never set.
        if (activity == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        // Density is dpi divided by 160, so a 240 dpi screen gives 1.5.
        SCREEN_DENSITY = metrics.density;
    }

    public static int getStatusHeight(Context context){
        // Returns -1 when any reflective step fails.
        int statusHeight = -1;
        try{
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds an int resource id, which is read through toString and parsed back
            // into an int.
            int resId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resId);
        }catch(Exception e){
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 隐藏底部虚拟按钮
     */
    public static void hideNavigation(Activity activity) {
        if(checkDeviceHasNavigationBar(activity)) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // IMMERSIVE keeps the bar hidden until the user swipes from the edge, and the LAYOUT
            // flags lay content out as if the bars were absent, so it does not jump when they
            // reappear.
            int option = View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * 检查是否存在虚拟导航键
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, and the flag then stays false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. A value
            // of "1" means hardware keys and no bar, and "0" forces a bar. Any other value, or a
            // reflection failure, keeps the resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass,"qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }
}
