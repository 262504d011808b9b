/*
 * Shows a message with positive and negative buttons and reports which button was pressed to a
 * ConfirmListener. The views are bound and the dialog is built in the constructor, so setMessage
 * and setPositiveText work before or after show. show and dismiss each check the dialog's current
 * state, so repeated calls do nothing.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ScreenSupport;

public class NormalConfirmDialog implements ClickCallback {
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.pos_tv)
    TextView posTv;
    @BindView(R.id.neg_tv)
    TextView negTv;

    private Context context = null;
    private ConfirmListener listener = null;
    private Dialog dialog = null;

    public NormalConfirmDialog(Context context, ConfirmListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    public void setMessage(String msg) {
        msgTv.setText(msg);
    }

    public void setPositiveText(String text) {
        posTv.setText(text);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null);
        ButterKnife.bind(this, view);

        // The dialog ignores back presses and outside touches, so the buttons are the only way to
        // respond, and neither click dismisses it: the listener or the caller has to call
        // dismiss().
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is three quarters of ScreenSupport.SCREEN_WIDTH, truncated; e.g. 1080 px gives
        // 810.
        attributes.width = (int) (ScreenSupport.SCREEN_WIDTH * 0.75f);
        dialog.getWindow().setAttributes(attributes);

        negTv.setOnClickListener(new SafeClickListener(this));
        posTv.setOnClickListener(new SafeClickListener(this));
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

    /**
     * SafeClickListener was given this object as its ClickCallback; dispatch is by view id, and
     * with a null listener both buttons do nothing.
     */
    @Override
    public void _onClick(View view) {
        if (listener == null)
            return;
        if (view.getId() == R.id.pos_tv) {
            listener.onConfirm();
        } else if (view.getId() == R.id.neg_tv) {
            listener.onCancel();
        }
    }
}
