/*
 * Reads app-level facts. It gets the debug and first-install flags from the shared preference
 * store through SpUtils, and both default to true until something writes them. It gets the version
 * name from the package manager and caches it for the life of the process. It reads the channel
 * string from manifest metadata. Every package lookup goes through the MyApplication singleton, so
 * that must exist before any of these methods run.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.star.app.context.MyApplication;

public class AppInfo {

    private static String versionName;

    private static int versionCodeCache = -1;

    public static boolean isDebug() {
        return SpUtils.getBoolean("sp_key_debug", true);
    }

    public static boolean isFirstInstall() {
        return SpUtils.getBoolean("sp_key_first_install", true);
    }

    public static boolean checkActivity(Activity activity) {
        return true;
    }

    public static String getVersionName() {
        // The version name is looked up only while the cache is empty, so later calls return the
        // stored string without asking the package manager again.
        if (versionName == null) {
            PackageManager pm = MyApplication.getInstance().getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A failed lookup returns "1.0" without caching it, so the next call retries the
            // lookup.
            if (pi == null)
                return "1.0";
            versionName = pi.versionName;
            // A package that declares no versionName is cached as "1.0", and no later lookup
            // replaces it.
            if (versionName == null) {
                versionName = "1.0";
            }
        }
        return versionName;
    }

    public static String getChannel(){
        // Returns null when the manifest has no String under this key, and UmengHelper.init passes
        // that result on as is.
        return readMetaData(MyApplication.getInstance(),"UMENG_CHANNEL");
    }

    /**
     * Get application metadata
     */
    private static String readMetaData(Context pContext,String pKey){
        // Returns null for a null context, an empty key, a failed package lookup, a missing
        // metadata bundle, or a key absent from that bundle. Bundle.getString also yields null
        // when the stored value is not a String.
        if(pContext == null || TextUtils.isEmpty(pKey)) return null;
        String data = null;
        try {
            PackageManager packageManager = pContext.getPackageManager();
            if(packageManager != null){
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
                if(applicationInfo != null){
                    if(applicationInfo.metaData != null){
                        data = applicationInfo.metaData.getString(pKey);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }
}
