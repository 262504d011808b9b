/*
 * Reports the int code of the dialog item the user chose.
 */
package com.star.app.listener;

public interface DialogItemCallback {
    void onItemClick(int code);
}
