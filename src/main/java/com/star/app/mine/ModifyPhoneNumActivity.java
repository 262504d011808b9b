/*
 * Runs a two-step phone number change chosen by the type extra. In type 0 the stored number is
 * prefilled. Asking for a code first fetches the server time, decrypts it and sends it as a token
 * with the code request. The number and code are then checked against the old phone. On success
 * this screen starts itself again as type 1 with the returned user id. There the new number gets a
 * code the same way and is submitted with the code and user id, after which the login is cleared
 * and PhoneNumberActivity opens. A 60-second countdown started after each accepted code request
 * blocks further requests until it ends.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.ServerTimeInfo;
import com.star.app.bean.VerifyPhoneInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.CountdownListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.TextChangeListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.CryptoUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.TickCountDownTimer;
import com.star.app.widgets.MyEditText;

public class ModifyPhoneNumActivity extends BaseTitleBarActivity implements CountdownListener, ClickCallback {

    @BindView(R.id.phone_num_et)    MyEditText phoneEt;
    @BindView(R.id.verify_code_et)  MyEditText verifyCodeEt;
    @BindView(R.id.verify_code_tv)  TextView verifyCodeTv;
    @BindView(R.id.next_btn)        Button nextBtn;

    /**
     * Created once in initView with 60000 ms total and 1000 ms ticks, and cancelled and released
     * in onDestroy.
     */
    private TickCountDownTimer verifyCodeTimer = null;
    /**
     * 0 means checking the old number and any other value means submitting the new one; it is read
     * from the type extra, which defaults to 0.
     */
    private int modifyType = 0;
    /**
     * Set only through startWithUserId; otherwise it stays null and is passed to modifyPhone as it
     * is.
     */
    private String userId = null;
    /**
     * Reread from the input on each code request and on submit, so the code is requested for, and
     * checked against, whatever is typed at that moment.
     */
    private String phoneNum = null;
    private String verifyCode = null;

    /**
     * Carries only the type; no user id is attached.
     */
    public static void startForResult(Activity context, int type, int requestCode){
        Intent intent = new Intent(context, ModifyPhoneNumActivity.class);
        intent.putExtra("modify_phone_type", type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result and carries the user id that the type 1 step submits.
     */
    public static void startWithUserId(Activity context, int type, String userId){
        Intent intent = new Intent(context, ModifyPhoneNumActivity.class);
        intent.putExtra("modify_phone_type", type);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    @Override
    public void initTitle() {
        setTitleText("修改手机号码");
    }

    @Override
    public void initView() {
        modifyType = getIntent().getIntExtra("modify_phone_type", 0);
        userId = getIntent().getStringExtra("user_id");
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        verifyCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(modifyType == 0) {
            phoneEt.setHintRes(R.string.input_old_phone_hint);
            String phone = AccountManager.getPhoneNum();
            phoneEt.setText(phone);
            // Puts the cursor after the prefilled number.
            phoneEt.setSelection(phone.length());
        }else{
            phoneEt.setHintRes(R.string.input_new_phone_hint);
        }
        if (verifyCodeTimer == null) {
            verifyCodeTimer = new TickCountDownTimer(60000, 1000, this);
        }
        bindListeners();
    }

    private void bindListeners(){
        phoneEt.setTextChangeListener(new TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        verifyCodeEt.setTextChangeListener(new TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        // Both clicks reach _onClick through SafeClickListener.
        verifyCodeTv.setOnClickListener(new SafeClickListener(this));
        nextBtn.setOnClickListener(new SafeClickListener(this));
    }

    @Override
    public void onCountdownFinish() {
        // Also called directly to end a running countdown early; it restores the click listener
        // that each tick removes.
        verifyCodeTimer.cancel();
        verifyCodeTv.setOnClickListener(new SafeClickListener(this));
        verifyCodeTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
        verifyCodeTv.setBackgroundResource(R.drawable.shape_get_verify_code_green);
        verifyCodeTv.setText("验证码");
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Each tick removes the listener so no new code can be requested; for example, 45300 ms
        // left shows "45S" through integer division.
        verifyCodeTv.setOnClickListener(null);
        verifyCodeTv.setTextColor(0xff999999);
        verifyCodeTv.setBackgroundResource(R.drawable.shape_get_verify_code_gray);
        verifyCodeTv.setText(millisUntilFinished/1000 + "S");
    }

    @Override
    public void _onClick(View view) {
        if (view.getId() == R.id.verify_code_tv) {//获取验证码
            // Only emptiness is checked before sending; the number's format is not validated here.
            phoneNum = phoneEt.getText().toString();
            if(TextUtils.isEmpty(phoneNum)){
                DialogHelper.showToast("请输入手机号！");
                return;
            }
            sendVerifyCode();

        } else if (view.getId() == R.id.next_btn) {//下一步
            // Both inputs must be non-empty; modifyType then picks the old-phone check or the
            // final change.
            if(!validateInput()) return;
            if(modifyType == 0) {
                verifyOldPhone();
            }else{
                changePhoneNumber();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed screen.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
            verifyCodeTimer = null;
        }
    }

    /** 输入校验 */
    private boolean validateInput(){
        phoneNum = phoneEt.getText().toString();
        verifyCode = verifyCodeEt.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            DialogHelper.showToast("请输入手机号！");
            return false;
        }
        if(TextUtils.isEmpty(verifyCode)){
            DialogHelper.showToast("请输入验证码！");
            return false;
        }
        return true;
    }

    /** 发送短信验证码服务 */
    private void sendVerifyCode(){
        // Sending a code takes two requests: this one fetches the server time, and the next one
        // carries it as the token.
        ApiClient.getInstance().create(UserApi.class).getServerTime()
                .compose(RxSchedulers.ioMain()).subscribe(new LoadingObserver<ServerTimeInfo>(this, true) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ServerTimeInfo serverTimeInfo) {
                // A response arriving after destruction is ignored.
                if(ModifyPhoneNumActivity.this.destroyed) return;
                if(serverTimeInfo != null){
                    // Only the status "_0000" counts as success, here and in every response below.
                    if("_0000".equals(serverTimeInfo.getStatus())) {
                        try {
                            String serverTimeStr = serverTimeInfo.data;
                            // Empty data is passed on undecrypted. A decryption exception lands in
                            // the catch, shows the failure toast and sends no code request.
                            if (!TextUtils.isEmpty(serverTimeStr)) {
                                serverTimeStr = CryptoUtils.decrypt(serverTimeStr);
                            }
                            // Type 0 sends the code to the old number and any other type sends it
                            // to the new one.
                            if(modifyType == 0) {
                                sendVerifyCodeToOldPhone(serverTimeStr);
                            }else{
                                sendVerifyCodeToNewPhone(serverTimeStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogHelper.showToast("验证码发送失败");
                        }
                    }else{
                        String message = serverTimeInfo.getMessage();
                        // The server's message is shown when present; otherwise the generic
                        // failure text is shown.
                        DialogHelper.showToast(TextUtils.isEmpty(message) ? "验证码发送失败" : message);
                    }
                }else{
                    DialogHelper.showToast("验证码发送失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogHelper.showToast("验证码发送失败");
            }
        });
    }

    //旧手机号码
    private void sendVerifyCodeToOldPhone(String token){
        ApiClient.getInstance().create(UserApi.class).sendOldPhoneCode(phoneNum, token)
                .compose(RxSchedulers.ioMain()).subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RxBaseResponse rxBaseResponse) {
                if(ModifyPhoneNumActivity.this.destroyed) return;
                if(rxBaseResponse != null){
                    if("_0000".equals(rxBaseResponse.getStatus())) {
                        DialogHelper.showToast("验证码已发送！");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button clickable.
                        verifyCodeTimer.start();
                    }else{
                        String message = rxBaseResponse.getMessage();
                        DialogHelper.showToast(TextUtils.isEmpty(message) ? "验证码发送失败！" : message);
                    }
                }else{
                    DialogHelper.showToast("验证码发送失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogHelper.showToast("验证码发送失败！");
            }
        });
    }

    //新手机号码
    private void sendVerifyCodeToNewPhone(String token){
        ApiClient.getInstance().create(UserApi.class).sendNewPhoneCode(phoneNum, token)
                .compose(RxSchedulers.ioMain()).subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RxBaseResponse rxBaseResponse) {
                if(ModifyPhoneNumActivity.this.destroyed) return;
                if(rxBaseResponse != null){
                    if("_0000".equals(rxBaseResponse.getStatus())) {
                        DialogHelper.showToast("验证码已发送！");
                        // As on the old-phone path, the countdown starts only once the server
                        // accepts the request.
                        verifyCodeTimer.start();
                    }else{
                        String message = rxBaseResponse.getMessage();
                        DialogHelper.showToast(TextUtils.isEmpty(message) ? "验证码发送失败！" : message);
                    }
                }else{
                    DialogHelper.showToast("验证码发送失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogHelper.showToast("验证码发送失败！");
            }
        });
    }

    //验证旧手机号
    private void verifyOldPhone(){
        // Uses the number and code just read by validateInput.
        ApiClient.getInstance().create(UserApi.class).verifyOldPhone(phoneNum, verifyCode)
                .compose(RxSchedulers.ioMain()).subscribe(new LoadingObserver<VerifyPhoneInfo>(this, true) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(VerifyPhoneInfo verifyPhoneInfo) {
                if(ModifyPhoneNumActivity.this.destroyed) return;
                if(verifyPhoneInfo != null){
                    if("_0000".equals(verifyPhoneInfo.getStatus())) {
                        // Stop the countdown before opening the new-phone step; the button asks again.
                        onCountdownFinish();
                        // Opens a new type 1 instance with the user id from the response; this
                        // instance is not finished and stays underneath.
                        ModifyPhoneNumActivity.startWithUserId(ModifyPhoneNumActivity.this, 1, verifyPhoneInfo.getUserId());
                    }else{
                        String message = verifyPhoneInfo.getMessage();
                        DialogHelper.showToast(TextUtils.isEmpty(message) ? "手机号验证失败！" : message);
                    }
                }else{
                    DialogHelper.showToast("手机号验证失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogHelper.showToast("手机号验证失败！");
            }
        });
    }

    //修改手机号码
    private void changePhoneNumber(){
        // userId comes from the start intent, so this call is meaningful only on a screen opened
        // through startWithUserId.
        ApiClient.getInstance().create(UserApi.class).modifyPhone(phoneNum, verifyCode, userId)
                .compose(RxSchedulers.ioMain()).subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RxBaseResponse rxBaseResponse) {
                if(ModifyPhoneNumActivity.this.destroyed) return;
                if(rxBaseResponse != null){
                    if("_0000".equals(rxBaseResponse.getStatus())) {
                        // The timer stays for a code asked again on this screen; onDestroy releases it.
                        if(verifyCodeTimer != null){
                            onCountdownFinish();
                        }
                        // The stored login is cleared before PhoneNumberActivity opens, and this
                        // screen is not finished.
                        AccountManager.clearLogin();
                        Intent intent = new Intent(ModifyPhoneNumActivity.this, PhoneNumberActivity.class);
                        startActivity(intent);
                    }else{
                        String message = rxBaseResponse.getMessage();
                        DialogHelper.showToast(TextUtils.isEmpty(message) ? "修改手机号失败！" : message);
                    }
                }else{
                    DialogHelper.showToast("修改手机号失败！");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogHelper.showToast("修改手机号失败！");
            }
        });
    }
}
