/*
 * Reports which of the two dialog buttons the user pressed.
 */
package com.star.app.listener;

/**
 * Buttons of NormalConfirmDialog.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
