/*
 * A static front for app-wide feedback. One lazily created ToastWidget built on the application
 * instance is reused for every message. The loading dialog and the update dialog are built with
 * the caller's context, and the latest of each is kept in a static field.
 */
package com.star.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.star.app.bean.AppUpdateInfo;
import com.star.app.context.MyApplication;
import com.star.app.dialog.AppUpdateDailog;
import com.star.app.dialog.LoadingDialog;
import com.star.app.widgets.ToastWidget;

public class DialogHelper {

    private static ToastWidget toast;

    private static void initToast(){
        // Created on first use and then reused, so a new message replaces the text of the same
        // widget rather than stacking another toast.
        if(null == toast) toast = ToastWidget.create(MyApplication.getInstance(),"", Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        // Null, empty or whitespace-only messages are ignored.
        if(null == message || message.trim().length() <= 0)return;
        initToast();
        toast.setText(message);
        toast.show();
    }

    public static void showToast(int resId) {
        // The resource text is resolved through AppUtils and goes through the same blank check as
        // the String overload.
        String text = AppUtils.getStringValue(resId);
        if(null == text || text.trim().length() <= 0)return;
        initToast();
        toast.setText(text);
        toast.show();
    }

    private static LoadingDialog loadingDialog;
    public static void showLoading(Context context, DialogInterface.OnDismissListener listener) {
        // Each call replaces the stored dialog, so dismissLoading acts only on the one shown most
        // recently.
        loadingDialog = new LoadingDialog(context, listener);
        loadingDialog.showLoading();
    }

    public static void dismissLoading() {
        // Does nothing if showLoading has never been called.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    private static AppUpdateDailog updateDialog;
    public static void showUpdateDialog(Context context, AppUpdateInfo info) {
        updateDialog = new AppUpdateDailog(context, info);
        updateDialog.show();
    }
}
