/*
 * Validates and parses the strings users type in.
 */
package com.star.app.utils;

public class StringUtils {

    /**
     * 11位中国大陆手机号：1开头，第二位3-9
     */
    public static boolean isMobileNumber(String text) {
        // matches needs the whole string to fit, so "13800138000" passes but " 13800138000" fails.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isNumeric(String text) {
        // An empty string fails, since \d+ needs at least one digit.
        return text != null && text.matches("\\d+");
    }

    /**
     * A missing or non-numeric count reads as 0.
     */
    public static int toInt(String text) {
        try {
            // parseInt also throws NumberFormatException for null and for values over int range,
            // so both give 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
