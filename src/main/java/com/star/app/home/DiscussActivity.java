package com.star.app.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;

/**
 * 发表评论页
 */
@Deprecated
public class DiscussActivity extends BaseTitleBarActivity {

    @BindView(R.id.discuss_et)
    EditText editText;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.length_tv)
    TextView lengthTv;

    /**
     * statusId and commentType are read from the launching intent and are null if those extras are
     * absent. Either way they go to postComment unchanged.
     */
    private String statusId = null;
    private String commentType = null;
    private String content = null;

    @Override
    public void initTitle() {
        setTitleText("发表评论");
    }

    @Override
    public void initView() {
        statusId = getIntent().getStringExtra("status_id");
        commentType = getIntent().getStringExtra("comment_type");

        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss;
    }

    private void initListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows length in UTF-16 chars against 200, so "abc" shows 3/200 and
                // empty text shows 0/200.
                String text = s.toString();
                if(TextUtils.isEmpty(text)) {
                    lengthTv.setText("0/200");
                } else {
                    lengthTv.setText(text.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commitBtn.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                if(checkInput()) {
                    submitComment();
                }
            }
        }));
    }

    private boolean checkInput() {
        // content is kept in a field so that submitComment sends exactly the text checked here.
        // checkInput must therefore run first.
        content = editText.getText().toString();

        if(TextUtils.isEmpty(content)) {
            DialogHelper.showToast(R.string.input_discuss_hint);
            return false;
        }

        // Encoding runs after the emptiness check, so the check sees the raw input. The field then
        // holds the encoded text that is sent.
        content = AppUtils.encodeNumericEntities(content);

        return true;
    }

    private void submitComment() {
        // Only the phone number, status id, content and comment type are filled in. The other
        // arguments are null or 0.
        ApiClient.getInstance()
                .create(AppApi.class)
                .postComment(AccountManager.getPhoneNum(), statusId, null, content, null, null, 0, commentType)
                .compose(RxSchedulers.<DiscussResultInfo>applySchedulers())
                .subscribe(new LoadingObserver<DiscussResultInfo>(this, true) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(DiscussResultInfo result) {
                        // The response can arrive after the page is closed. Returning here skips
                        // the toasts and the finish call.
                        if(DiscussActivity.this.destroyed) {
                            return;
                        }
                        if(result != null) {
                            // Only the status "_0000" counts as success. Any other status shows
                            // the server message, or a fallback if that is empty.
                            if("_0000".equals(result.getStatus())) {
                                DialogHelper.showToast("评论成功");

                                // The caller gets RESULT_OK with an intent that carries no extras.
                                Intent data = new Intent();
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                String errorMsg = result.getMessage();
                                if(TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "评论失败！";
                                }
                                DialogHelper.showToast(errorMsg);
                            }
                        } else {
                            DialogHelper.showToast("评论失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
