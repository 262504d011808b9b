/*
 * Collects a feedback type and text and submits them with the account's phone number. A radio
 * group picks the type, a counter below the text box shows its character count out of 200, and the
 * commit button first checks that the text is not empty. A "_0000" reply closes the screen; any
 * other reply shows the server's message or a fallback.
 */
package com.star.app.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;

public class FeedbackActivity extends BaseTitleBarActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.feedback_et)
    EditText editText;

    @BindView(R.id.length_tv)
    TextView lengthTv;

    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Always holds one of the three type labels, kept in step with the radio group.
     */
    private String feedbackType = null;
    /**
     * Filled only by validateContent and then read by submitFeedback.
     */
    private String content = null;

    @Override
    public void initTitle() {
        setTitleText("意见反馈");
    }

    @Override
    public void initView() {
        // check runs before the change listener is registered, so the listener never sees this
        // default and the type is set by hand next.
        radioGroup.check(R.id.rb_bug); //默认选中Bug类型
        feedbackType = "Bug";

        setupListeners();
    }

    private void setupListeners(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside these three leaves the previous type unchanged.
                if(checkedId == R.id.rb_bug){
                    feedbackType = "Bug";
                }else if(checkedId == R.id.rb_optimize){
                    feedbackType = "优化建议";
                }else if(checkedId == R.id.rb_others){
                    feedbackType = "其他";
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local content shadows the field of the same name; typing never updates the
                // field.
                String content = s.toString();
                if(TextUtils.isEmpty(content)){
                    lengthTv.setText("0/200");
                }else {
                    // The count is in Java chars, so 37 typed characters show "37/200". The
                    // counter only reports the count and does not block longer text.
                    lengthTv.setText(content.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commitBtn.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                if(validateContent()){
                    submitFeedback();
                }
            }
        }));
    }

    private boolean validateContent(){
        content = editText.getText().toString();
        // An empty text stops the submission with a hint; text made only of spaces still passes.
        if(TextUtils.isEmpty(content)){
            DialogHelper.showToast(R.string.input_feedback_hint);
            return false;
        }

        return true;
    }

    private void submitFeedback(){
        ApiClient.getInstance().create(AppApi.class)
                .sendAdvise(AccountManager.getPhoneNum(), feedbackType, content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(FeedbackActivity.this, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        // A reply that arrives after the screen is destroyed is ignored, so no
                        // toast or finish runs on a closed activity.
                        if(FeedbackActivity.this.destroyed){
                            return;
                        }

                        if(response != null){
                            // Only "_0000" counts as success; any other status shows the server's
                            // message, or the fallback when that message is empty.
                            if("_0000".equals(response.getStatus())){
                                DialogHelper.showToast("反馈已提交！");
                                finish();
                            }else {
                                String msg = response.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(msg) ? "反馈失败！" : msg);
                            }
                        }else {
                            DialogHelper.showToast("反馈失败！");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }
}
