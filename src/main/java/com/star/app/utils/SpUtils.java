/*
 * Typed get, put and remove for one private SharedPreferences file named "com_star_app", fetched
 * through MyApplication on every call. Writes use commit, so each put or remove writes to disk
 * synchronously and blocks the calling thread. Getters return the supplied default when the key is
 * absent.
 */
package com.star.app.utils;

import android.content.Context;

import com.star.app.context.MyApplication;

public class SpUtils {

    public static void putBoolean(String key, boolean value) {
        MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Reading a key with a different type than the one stored throws ClassCastException, so each
     * key must always be written and read with the same type.
     */
    public static boolean getBoolean(String key, boolean dftValue) {
        return MyApplication.getInstance().getSharedPreferences(
                "com_star_app", Context.MODE_PRIVATE).getBoolean(key,
                dftValue);
    }

    public static void putInt(String key, int value) {
        MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int dftValue) {
        return MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).getInt(key, dftValue);
    }

    /**
     * Storing a null String removes the key, so a later getString returns the default.
     */
    public static void putString(String key, String value) {
        MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(String key, String dftValue) {
        return MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).getString(key, dftValue);
    }

    public static void putFloat(String key, float value) {
        MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float dftValue) {
        return MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).getFloat(key, dftValue);
    }

    /**
     * Removing a key that does not exist changes nothing.
     */
    public static void remove(String key) {
        MyApplication.getInstance().getSharedPreferences("com_star_app",
                Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
