/*
 * Hashes text with MD5 and returns it as 32 lowercase hex characters; encrypt is just another name
 * for md5.
 */
package com.star.app.utils;

import java.security.MessageDigest;

/**
 * 密码摘要：32位小写MD5
 */
public class EncryptUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so byte -16 prints as
                // "f0"; %02x pads 5 to "05".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, including null text, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The login request carries the same digest that md5 gives.
     */
    public static String encrypt(String text) {
        return md5(text);
    }
}
