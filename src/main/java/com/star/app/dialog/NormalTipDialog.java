/*
 * Shows a one-button notice whose message is rendered from HTML. Setters can change the message
 * colour and size, the background, the button colour and the divider. The constructor inflates the
 * layout, binds the views and builds the dialog, so the setters may be called before show. Apart
 * from a direct dismiss call, only the know button closes it.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ScreenSupport;

public class NormalTipDialog {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.divide_view)
    View divideView;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.know_tv)
    TextView knowTv;

    private Context context = null;
    private Dialog dialog = null;

    public NormalTipDialog(Context context) {
        this.context = context;
        initView();
    }

    public void setMessage(String msg) {
        // Html.fromHtml interprets markup such as <br> or <font>, so literal angle brackets and
        // ampersands in msg must be escaped.
        msgTv.setText(Html.fromHtml(msg));
    }

    public void setMessageColor(int color) {
        msgTv.setTextColor(color);
    }

    public void setMessageSize(float sp) {
        // setTextSize with a single argument treats the value as scaled pixels.
        msgTv.setTextSize(sp);
    }

    public void setBackgroundResource(int resId) {
        rootLayout.setBackgroundResource(resId);
    }

    public void setKnowTextColor(int color) {
        knowTv.setTextColor(color);
    }

    public void hideDivider() {
        divideView.setVisibility(View.GONE);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_tip, null);
        ButterKnife.bind(this, view);

        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        // Back presses and outside touches are ignored, which leaves the know button or an
        // explicit dismiss as the way out; the width is 75% of the screen width.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenSupport.SCREEN_WIDTH * 0.75f);
        dialog.getWindow().setAttributes(attributes);

        knowTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View view) {
                dismiss();
            }
        }));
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
}
