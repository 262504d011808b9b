/*
 * Keeps the signed-in user's identity and profile in key-value storage through SpUtils and offers
 * it through static methods, so the class holds no instance state. saveLogin and clearLogin write
 * or remove the whole set of keys together. Both also raise the login-changed flag and call
 * ApiClient.reset, and screens read and clear that flag to know when to reload. A user counts as
 * logged in only by having a stored phone number. checkLogin, the jump-to-login flag and the
 * profile setters let screens gate actions and update parts of the record later.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.star.app.network.ApiClient;
import com.star.app.bean.LoginUserInfo;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.SpUtils;
import com.star.app.utils.UmengHelper;

public class AccountManager {


    /**
     * Expects pwd to hold the plain password, and only its digest with the fixed salt appended is
     * stored. savePassword and RegisterActivity recompute the digest the same way, so the salt
     * string must match in every place.
     */
    public static void saveLogin(LoginUserInfo.UserInfo userInfo) {
        UmengHelper.onPageStart(userInfo.phoneNum);
        SpUtils.putString("sp_key_user_id", userInfo.getId());
        SpUtils.putString("sp_key_phone_num", userInfo.phoneNum);
        SpUtils.putString("sp_key_pwd_md5", EncryptUtils.md5(userInfo.pwd + "PASSWORD_SALT_PLACEHOLDER"));
        SpUtils.putString("sp_key_phone_nick_name", userInfo.getName());
        SpUtils.putString("sp_key_sex", userInfo.getSex());
        SpUtils.putString("sp_key_province", userInfo.getProvince());
        SpUtils.putString("sp_key_city", userInfo.getCity());
        SpUtils.putBoolean("sp_key_login_changed", true);
        ApiClient.reset();
    }

    public static void clearLogin() {
        // Reads the phone number before it is removed below, so UmengHelper still gets the
        // outgoing user's number.
        UmengHelper.onPageEnd(getPhoneNum());
        SpUtils.remove("sp_key_user_id");
        SpUtils.remove("sp_key_phone_num");
        SpUtils.remove("sp_key_pwd");
        SpUtils.remove("sp_key_pwd_md5");
        SpUtils.remove("sp_key_phone_nick_name");
        SpUtils.remove("sp_key_sex");
        SpUtils.remove("sp_key_province");
        SpUtils.remove("sp_key_city");
        SpUtils.putBoolean("sp_key_login_changed", true);
        ApiClient.reset();
    }

    public static boolean isLoggedIn() {
        // Only the phone number key decides this, so a stored user id without a phone number still
        // counts as logged out.
        return !TextUtils.isEmpty(getPhoneNum());
    }

    /**
     * Set by every login and logout, so a screen that shows per-user data can reload once.
     */
    public static boolean isLoginChanged() {
        return SpUtils.getBoolean("sp_key_login_changed", false);
    }

    public static void clearLoginChanged() {
        SpUtils.remove("sp_key_login_changed");
    }

    /**
     * Raised by checkLogin when it sends the user to PhoneNumberActivity, for a later screen to
     * read and then clear.
     */
    public static boolean isJumpToLogin() {
        return SpUtils.getBoolean("sp_key_jump_to_login", false);
    }

    public static void clearJumpToLogin() {
        SpUtils.remove("sp_key_jump_to_login");
    }

    /**
     * Returns false and opens PhoneNumberActivity when nobody is logged in, so callers should stop
     * the guarded action on false.
     */
    public static boolean checkLogin(Activity from) {
        if (!isLoggedIn()) {
            SpUtils.putBoolean("sp_key_jump_to_login", true);
            from.startActivity(new Intent(from, PhoneNumberActivity.class));
            return false;
        }
        return true;
    }

    public static String getUserId() {
        return SpUtils.getString("sp_key_user_id", null);
    }

    public static String getPhoneNum() {
        return SpUtils.getString("sp_key_phone_num", null);
    }

    /**
     * The salted digest of the password; the password itself is not kept.
     */
    public static String getPassword() {
        return SpUtils.getString("sp_key_pwd_md5", null);
    }

    public static String getNickName() {
        return SpUtils.getString("sp_key_phone_nick_name", null);
    }

    public static void setNickName(String nickName) {
        SpUtils.putString("sp_key_phone_nick_name", nickName);
    }

    public static String getSex() {
        return SpUtils.getString("sp_key_sex", "");
    }

    /**
     * Both parts must be non-empty: "P" and "C" give "P C", while a missing city gives "" even if
     * the province is stored.
     */
    public static String getLocation() {
        String province = SpUtils.getString("sp_key_province", "");
        String city = SpUtils.getString("sp_key_city", "");
        return TextUtils.isEmpty(province) || TextUtils.isEmpty(city) ? "" : (province + " " + city);
    }

    /**
     * Empty or null arguments leave the stored value untouched, so this method cannot clear a
     * field.
     */
    public static void saveProfile(String sex, String province, String city) {
        if (!TextUtils.isEmpty(sex)) {
            SpUtils.putString("sp_key_sex", sex);
        }
        if (!TextUtils.isEmpty(province)) {
            SpUtils.putString("sp_key_province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            SpUtils.putString("sp_key_city", city);
        }
    }


    /**
     * Uses the same salted digest as saveLogin, so getPassword returns a value of the same form
     * after either call.
     */
    public static void savePassword(String pwd) {
        SpUtils.putString("sp_key_pwd_md5", EncryptUtils.md5(pwd + "PASSWORD_SALT_PLACEHOLDER"));
        ApiClient.reset();
    }
}
