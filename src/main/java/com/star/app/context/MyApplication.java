/*
 * Sets up process-wide state at start: it records the Application for static access and registers
 * AppContext so it sees every activity's lifecycle. It then installs the crash handler once,
 * initializes UmengHelper, and installs the Weibo SDK with the app key and redirect url held by
 * WeiboShare.
 */
package com.star.app.context;

import android.app.Application;
import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.star.app.share.WeiboShare;
import com.star.app.utils.CrashHandler;
import com.star.app.utils.UmengHelper;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance and getContext return null before then.
     */
    private static MyApplication instance = null;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Finishes every activity, which ends the app.
     */
    public static void exitApp() {
        AppContext.getInstance().finishAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before any activity is created, so AppContext's list holds every activity.
        registerActivityLifecycleCallbacks(AppContext.getInstance());
        // Once per process: a second init would chain the handler to itself (a host that creates
        // the Application again in the same process, as Robolectric does per test).
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(this);
        }
        UmengHelper.init(this);
        // SsoHandler and WbShareHandler in WeiboShare need the SDK installed first.
        WeiboShare weibo = WeiboShare.getInstance();
        WbSdk.install(this, new AuthInfo(this, weibo.getAppKey(), weibo.getRedirectUrl(), "all"));
    }
}
