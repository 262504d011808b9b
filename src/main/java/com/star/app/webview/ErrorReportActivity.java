/*
 * Form for reporting a problem with a status item. The item's id arrives through start() and is
 * read back in initView. Tapping any of the six category rows toggles its checkbox. The title-bar
 * right button reaches the same _onClick and calls submitReport. submitReport sends the ticked
 * categories, as a comma list of codes 1 to 6, together with the id and the free text to
 * AppApi.reportBug, and closes the screen only when the server answers "_0000".
 */
package com.star.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;

public class ErrorReportActivity extends BaseTitleBarActivity implements ClickCallback {


    @BindView(R.id.sex_cb)
    CheckBox sexCb;

    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;

    @BindView(R.id.ad_cb)
    CheckBox adCb;

    @BindView(R.id.ad_layout)
    LinearLayout adLayout;

    @BindView(R.id.repeat_cb)
    CheckBox repeatCb;

    @BindView(R.id.repeat_layout)
    LinearLayout repeatLayout;


    @BindView(R.id.error_code_cb)
    CheckBox errorCodeCb;

    @BindView(R.id.error_code_layout)
    LinearLayout errorCodeLayout;

    @BindView(R.id.paiban_cb)
    CheckBox paibanCb;

    @BindView(R.id.paiban_layout)
    LinearLayout paibanLayout;

    @BindView(R.id.other_cb)
    CheckBox otherCb;

    @BindView(R.id.other_layout)
    LinearLayout otherLayout;

    @BindView(R.id.desc_et)
    EditText descEt;



    /**
     * 报错的statusId
     */
    private String statusId = null;


    public static void start(Activity activity, String statusId) {
        Intent intent = new Intent(activity, ErrorReportActivity.class);
        // Read back in initView under the same key. It may be null.
        intent.putExtra("webview_status_id", statusId);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bug_report;
    }

    @Override
    public void initTitle() {
        setTitleText("我要报错");
        setRightImage(R.drawable.submit);
        // _onClick treats a view with id title_bar_right_layout as the submit button, since this
        // activity is the ClickCallback for every listener here.
        setRightClickListener(new SafeClickListener(this));
    }

    @Override
    public void initView() {
        statusId = getIntent().getStringExtra("webview_status_id");
        // bindClickListeners dereferences the bound row layouts, so those fields must already be
        // set when initView runs.
        bindClickListeners();
    }


    private void bindClickListeners() {
        sexLayout.setOnClickListener(new SafeClickListener(this));
        adLayout.setOnClickListener(new SafeClickListener(this));
        repeatLayout.setOnClickListener(new SafeClickListener(this));
        errorCodeLayout.setOnClickListener(new SafeClickListener(this));
        paibanLayout.setOnClickListener(new SafeClickListener(this));
        otherLayout.setOnClickListener(new SafeClickListener(this));
    }

    /**
     * Each row layout flips its own checkbox, so a tap anywhere in the row works as the toggle.
     */
    @Override
    public void _onClick(View v) {

        if (v.getId() == R.id.sex_layout) {
            sexCb.setChecked(!sexCb.isChecked());
        } else if (v.getId() == R.id.ad_layout) {
            adCb.setChecked(!adCb.isChecked());
        } else if (v.getId() == R.id.repeat_layout) {
            repeatCb.setChecked(!repeatCb.isChecked());
        } else if (v.getId() == R.id.error_code_layout) {
            errorCodeCb.setChecked(!errorCodeCb.isChecked());
        } else if (v.getId() == R.id.paiban_layout) {
            paibanCb.setChecked(!paibanCb.isChecked());
        } else if (v.getId() == R.id.other_layout) {
            otherCb.setChecked(!otherCb.isChecked());
        } else if (v.getId() == R.id.title_bar_right_layout) {// 提交
            submitReport();
        }
    }


    /**
     * Codes follow a fixed order, whatever order the boxes were ticked in. For example, with sex,
     * repeat and other ticked, "1,3,6," has its trailing comma cut to give "1,3,6". Nothing ticked
     * gives null.
     */
    private String getSelectedTypes() {
        String ret = "";
        if (sexCb.isChecked()) {
            ret += "1,";
        }

        if (adCb.isChecked()) {
            ret += "2,";
        }

        if (repeatCb.isChecked()) {
            ret += "3,";
        }

        if (errorCodeCb.isChecked()) {
            ret += "4,";
        }

        if (paibanCb.isChecked()) {
            ret += "5,";
        }

        if (otherCb.isChecked()) {
            ret += "6,";
        }

        if (TextUtils.isEmpty(ret)) {
            return null;
        } else {
            return ret.substring(0, ret.length() - 1);
        }
    }


    private void submitReport() {
        String types = getSelectedTypes();
        String desc = descEt.getText().toString();
        // No request is sent until at least one category is ticked; the description may be empty
        // and statusId may be null.
        if (TextUtils.isEmpty(types)) {
            DialogHelper.showToast("请选择报错类型！");
        } else {
            ApiClient.getInstance().create(AppApi.class)
                    .reportBug(this.statusId, types, desc)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new LoadingObserver<RxBaseResponse>(this, true) {

                        @Override
                        public void onSuccess(RxBaseResponse response) {
                            // The reply can arrive after the activity is destroyed; returning
                            // early avoids showing a toast for, or finishing, a screen that is
                            // gone.
                            if (ErrorReportActivity.this.destroyed)
                                return;
                            if (response != null) {
                                String status = response.getStatus();
                                // Only "_0000" counts as success and closes the screen. Any other
                                // status shows the server's message, or a generic failure text
                                // when that message is empty, and leaves the form open for another
                                // try.
                                if (TextUtils.equals("_0000", status)) {
                                    DialogHelper.showToast("反馈成功！");
                                    ErrorReportActivity.this.finish();
                                } else {
                                    String message = response.getMessage();
                                    if (TextUtils.isEmpty(message)) {
                                        message = "反馈失败！";
                                    }
                                    DialogHelper.showToast(message);
                                }
                            } else {
                                DialogHelper.showToast("反馈失败！");
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Request errors show the same generic failure text and leave the form
                            // open.
                            DialogHelper.showToast("反馈失败！");
                        }
                    });
        }
    }
}
