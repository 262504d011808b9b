/*
 * Shows the app update prompt. The constructor inflates and binds the layout, fills the version
 * and message from the AppUpdateInfo, and builds a dialog that neither back press nor an outside
 * tap can cancel. When forceUpdate is set, the close area is hidden and has no listener, so the
 * update button is the only way out. Both buttons reach _onClick through SafeClickListener. The
 * update button starts AppDownloadService with the download URL, and every click ends by
 * dismissing the dialog.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.AppUpdateInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.service.AppDownloadService;

/**
 * @desc: APK更新对话框
 */

public class AppUpdateDailog implements ClickCallback {
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout;
    @BindView(R.id.update_tv)
    TextView updateBtn;

    private Context context = null;
    private AppUpdateInfo updateInfo = null;
    private Dialog dialog = null;

    public AppUpdateDailog(Context context, AppUpdateInfo info) {
        this.context = context;
        this.updateInfo = info;
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        // Binding has to come before the field accesses below. The info must be non-null, because
        // version and message are read without a check.
        ButterKnife.bind(AppUpdateDailog.this, view);
        //版本号、更新内容
        versionTv.setText("V" + updateInfo.version);
        contentTv.setText(updateInfo.message);
        //dialog
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        //隐藏或显示关闭按钮
        if (updateInfo.forceUpdate) {
            hideCloseButton();
        } else {
            showCloseButton();
        }
        updateBtn.setOnClickListener(new SafeClickListener(AppUpdateDailog.this));
    }

    /**
     * 显示关闭按钮，点击关闭按钮，关闭对话框
     */
    public void showCloseButton() {
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(new SafeClickListener(AppUpdateDailog.this));
    }

    /**
     * 隐藏关闭对话框按钮
     */
    public void hideCloseButton() {
        // INVISIBLE keeps the area's space in the layout, and removing the listener makes taps on
        // it do nothing.
        closeLayout.setVisibility(View.INVISIBLE);
        closeLayout.setOnClickListener(null);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void _onClick(View v) {
        if (v.getId() == R.id.update_tv) {
            //开始下载更新
            Intent intent = new Intent(context, AppDownloadService.class);
            // The service receives the URL under the extra key "downloadUrl", so it has to read
            // that same key.
            intent.putExtra("downloadUrl", updateInfo.downloadUrl);
            context.startService(intent);

        }
        // Runs after either button, so even a forced update closes the prompt once the download
        // service has been started.
        this.dismiss();
    }
}
