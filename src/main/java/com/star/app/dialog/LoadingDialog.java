/*
 * Wraps one Dialog built from dialog_loading for the given context. showLoading and hideLoading
 * check isShowing first, so repeated calls do nothing extra.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.star.app.R;

/**
 * 请求进行中的加载框。Back cancels it, which reaches the dismiss listener.
 */
public class LoadingDialog {

    private Dialog dialog = null;

    public LoadingDialog(Context context, DialogInterface.OnDismissListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(true);
        // Taps outside are ignored; only back or hideLoading closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Runs both on hideLoading and on back, so the listener cannot tell which one closed the
        // dialog.
        dialog.setOnDismissListener(listener);
    }

    public void showLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
