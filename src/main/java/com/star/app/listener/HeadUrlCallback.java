/*
 * Single callback that reports the sex the user picked.
 */
package com.star.app.listener;

public interface HeadUrlCallback {
    /**
     * sex is "男", "女" or null.
     */
    void onSexSelected(String sex);
}
