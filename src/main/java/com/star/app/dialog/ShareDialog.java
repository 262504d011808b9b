/*
 * Builds a bottom-anchored share dialog once, in the constructor, and reports which share row the
 * user tapped to a ShareCallback as an integer code. Every row, including the cancel row, sends
 * its click through a SafeClickListener back to _onClick, which maps the view id to a code and
 * then closes the dialog. show and dismiss act on the one Dialog built at construction.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.callback.ShareCallback;
import com.star.app.utils.ScreenSupport;

public class ShareDialog implements ClickCallback {
    private Context context = null;
    private ShareCallback listener = null;
    private Dialog dialog = null;

    public ShareDialog(Context context, ShareCallback listener) {
        this.context = context;
        this.listener = listener;
        buildDialog();
    }

    private void buildDialog() {
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_share, null);
        dialogView.findViewById(R.id.share_wechat_layout).setOnClickListener(new SafeClickListener(this));
        dialogView.findViewById(R.id.share_friend_layout).setOnClickListener(new SafeClickListener(this));
        dialogView.findViewById(R.id.share_sina_layout).setOnClickListener(new SafeClickListener(this));
        dialogView.findViewById(R.id.share_qq_layout).setOnClickListener(new SafeClickListener(this));
        dialogView.findViewById(R.id.cancle_tv).setOnClickListener(new SafeClickListener(this));

        // Back and an outside touch can both cancel the dialog, so the user can leave without
        // onShare ever being called.
        this.dialog = new Dialog(this.context, R.style.ListDialogIOSStyle);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialogView);

        // Gravity is left and bottom, and the width comes from ScreenSupport.SCREEN_WIDTH, so the
        // window runs along the bottom edge. The changed attributes only take effect once they are
        // written back with setAttributes.
        this.dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
        params.width = ScreenSupport.SCREEN_WIDTH;
        this.dialog.getWindow().setAttributes(params);
    }

    public void show() {
        // The isShowing checks make repeated show or dismiss calls no-ops.
        if (null != this.dialog && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (null != this.dialog && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void _onClick(View view) {
        if (null == this.listener) {
            return;
        }

        // Codes follow the order in which the four share rows are tested here, 0 through 3. The
        // cancel row matches no branch and only reaches dismiss. Without a listener the method
        // returns first, so no row closes the dialog.
        if (view.getId() == R.id.share_wechat_layout) {
            this.listener.onShare(0);
        } else if (view.getId() == R.id.share_friend_layout) {
            this.listener.onShare(1);
        } else if (view.getId() == R.id.share_sina_layout) {
            this.listener.onShare(2);
        } else if (view.getId() == R.id.share_qq_layout) {
            this.listener.onShare(3);
        }
        this.dismiss();
    }
}
