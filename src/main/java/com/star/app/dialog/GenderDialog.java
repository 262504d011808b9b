/*
 * Gender picker with male and female rows that toggle one selection of 0 for none, 1 for male or 2
 * for female. The selection starts from the account's stored sex. Construction binds the views,
 * sets gender, paints both rows through updateGenderViews, then builds a non-cancelable dialog
 * three quarters of the screen wide and sends all four clickable areas to _onClick through
 * SafeClickListener. Confirm passes "男", "女" or null to onSexSelected without closing the dialog,
 * and cancel closes it. With no callback, no click does anything.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HeadUrlCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ScreenSupport;

/**
 * @desc:选择性别对话框
 */

public class GenderDialog implements ClickCallback {
    @BindView(R.id.male_iv)
    ImageView maleIv;
    @BindView(R.id.male_tv)
    TextView maleTv;
    @BindView(R.id.female_iv)
    ImageView femaleIv;
    @BindView(R.id.female_tv)
    TextView femaleTv;
    @BindView(R.id.neg_tv)
    TextView negTv;
    @BindView(R.id.pos_tv)
    TextView posTv;

    private Context context = null;
    private HeadUrlCallback listener = null;
    private Dialog dialog = null;

    //性别。0-未选择  1-男  2-女
    private int gender = 1;

    public GenderDialog(Context context, HeadUrlCallback callback) {
        this.context = context;
        this.listener = callback;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gender, null);
        ButterKnife.bind(GenderDialog.this, view);

        // An empty stored sex keeps the default of 1, so male starts selected. Any non-empty value
        // other than "男" counts as female.
        String sex = AccountManager.getSex();
        if (!TextUtils.isEmpty(sex)) {
            if ("男".equals(sex)) {
                gender = 1;
            } else {
                gender = 2;
            }
        }
        // Must run after binding and after gender is set, so the rows show the starting choice.
        updateGenderViews();
        dialog = new Dialog(context, R.style.DialogIOSDimStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        //设置宽度是屏幕的0.75
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A 1080-pixel screen width gives a dialog 810 pixels wide.
        lp.width = (int) (ScreenSupport.SCREEN_WIDTH * 0.75f);
        dialog.getWindow().setAttributes(lp);

        // The row layouts are not bound fields, so they are found by id here. These ids are the
        // ones _onClick compares against.
        view.findViewById(R.id.male_layout).setOnClickListener(new SafeClickListener(GenderDialog.this));
        view.findViewById(R.id.female_layout).setOnClickListener(new SafeClickListener(GenderDialog.this));
        negTv.setOnClickListener(new SafeClickListener(GenderDialog.this));
        posTv.setOnClickListener(new SafeClickListener(GenderDialog.this));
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

    private void updateGenderViews() {
        // The selected row gets its focus icon and the base colour, and the other row is grey.
        // Gender 0 greys both.
        if (gender == 1) {//男
            maleIv.setImageResource(R.drawable.male_focus);
            femaleIv.setImageResource(R.drawable.female_default);
            maleTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
            femaleTv.setTextColor(0xFF333333);
        } else if (gender == 2) {//女
            maleIv.setImageResource(R.drawable.male_default);
            femaleIv.setImageResource(R.drawable.female_focus);
            maleTv.setTextColor(0xFF333333);
            femaleTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
        } else {
            maleIv.setImageResource(R.drawable.male_default);
            femaleIv.setImageResource(R.drawable.female_default);
            maleTv.setTextColor(0xFF333333);
            femaleTv.setTextColor(0xFF333333);
        }
    }

    @Override
    public void _onClick(View v) {
        // This early return also blocks the cancel button, so without a callback the
        // non-cancelable dialog cannot be closed from here.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.pos_tv) {
            String sex = null;
            // Gender 0 leaves sex null, and that null is passed to the callback. The dialog is not
            // dismissed here.
            if (gender == 1) {
                sex = "男";
            } else if (gender == 2) {
                sex = "女";
            }
            listener.onSexSelected(sex);
        } else if (v.getId() == R.id.neg_tv) {
            this.dismiss();
        } else if (v.getId() == R.id.male_layout) {
            // Tapping the selected row again clears it to 0. Tapping the other row switches the
            // choice, so a female tap while 1 gives 2.
            if (gender == 1) {
                gender = 0;
            } else {
                gender = 1;
            }
            updateGenderViews();
        } else if (v.getId() == R.id.female_layout) {
            if (gender == 2) {
                gender = 0;
            } else {
                gender = 2;
            }
            updateGenderViews();
        }
    }
}
