/*
 * Decrypts a Base64 text with AES, using a key built into the class, and returns the result as
 * UTF-8.
 */
package com.star.app.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器时间令牌的解密（AES/ECB/PKCS5Padding，Base64）
 */
public class CryptoUtils {

    private static final byte[] KEY = "StarTimeToken#16".getBytes();

    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // Bad Base64, a wrong block length or bad padding throws, and the exception goes to the
        // caller unchanged.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, "UTF-8");
    }
}
