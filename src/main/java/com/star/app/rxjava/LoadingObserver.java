/*
 * RxJava Subscriber base that can show a LoadingDialog during a request and routes results into
 * onSuccess, onFailure and onFinish. onStart checks connectivity first and fails at once when
 * offline; otherwise it shows the dialog. The dismiss callback reads the outcome flags to tell a
 * user cancel from a normal close.
 */
package com.star.app.rxjava;

import android.app.Activity;
import android.content.DialogInterface;

import rx.Subscriber;

import com.star.app.R;
import com.star.app.net.NetworkUtils;
import com.star.app.dialog.LoadingDialog;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 封装了加载框的Observer
 *
 * @param <T> 返回数据的类型
 */
public abstract class LoadingObserver<T> extends Subscriber<T> {

    private boolean showLoading = false;
    /**
     * These flags tell the dialog's dismiss callback whether the request has already ended. They
     * are reset at the start of onStart so a reused observer starts clean.
     */
    private boolean hasData = false;
    private boolean completed = false;
    private boolean failed = false;

    private LoadingDialog loadingDialog = null;
    private Activity activity = null;

    public LoadingObserver(Activity context, boolean showLoading) {
        this.showLoading = showLoading;
        this.activity = context;
    }

    @Override
    public void onStart() {
        hasData = false;
        completed = false;
        failed = false;

        //先检测当前网络状态
        if (!NetworkUtils.isNetworkAvailable()) {
            // Offline, the error goes through the normal onError path, so subclasses see onFailure
            // but never onFinish, and no dialog is shown.
            if (!isUnsubscribed()) {
                onError(new Throwable(AppUtils.getStringValue(R.string.net_error)));
                unsubscribe();
            }
            return;
        }

        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void onCompleted() {
        // Set before the dismiss, so the dialog's dismiss callback sees the request as finished
        // and does not report a cancel.
        completed = true;
        dismissLoadingDialog();
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // Same ordering as onCompleted: it is marked failed first, so the dismiss below is not
        // treated as a cancel.
        failed = true;
        e.printStackTrace();
        dismissLoadingDialog();

        //此处可判断异常类型，显示特定错误信息
        if (e instanceof SocketTimeoutException) {
            DialogHelper.showToast("您的网络不稳定哦～");

        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            DialogHelper.showToast("网络访问失败！");
        }

        this.onFailure(e);
    }

    @Override
    public void onNext(T t) {
        // Only marks that data arrived; onFinish runs from onCompleted().
        hasData = true;
        onSuccess(t);
    }

    private void showLoadingDialog() {
        // Built once per observer and only while the activity is alive; later onStart calls reuse
        // it.
        if (loadingDialog == null && activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // With none of the flags set, the dialog closed while the request was still
                    // pending, so the close is reported as an error with the reload message and
                    // the subscription is cancelled.
                    if (!hasData && !completed && !failed) {
                        onError(new Throwable(AppUtils.getStringValue(R.string.reload)));
                        unsubscribe();
                    }
                }
            });
        }

        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    private void dismissLoadingDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }
    }

    public abstract void onFinish();

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
