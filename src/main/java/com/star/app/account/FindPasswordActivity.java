/*
 * Resets a forgotten password for the phone number passed in the launching Intent, using a texted
 * verification code and a new password. On start it fetches the server time, decrypts it and sends
 * it with the phone number to request the code. A successful send starts a 60-second countdown
 * that keeps the resend button inactive until it ends. Text watchers on both fields show the clear
 * buttons and enable the next button, whose click validates and submits the reset. Network
 * callbacks only post a Message with one of four codes through handler, and handleMessage updates
 * the views and the countdown.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.ServerTimeInfo;
import com.star.app.listener.CountdownListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.ClickCallback;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.BarUtils;
import com.star.app.utils.CryptoUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.TickCountDownTimer;
import com.star.app.utils.AppUtils;

public class FindPasswordActivity extends BaseSwipeBackActivity implements CountdownListener,ClickCallback {
    /**
     * Message codes posted by the network callbacks and switched on in handleMessage. As final
     * fields initialised with constants they are constant expressions, which the case labels need,
     * and their values must stay distinct.
     */
    private final int findSuccessCode=1;
    private final int findFailCode=2;
    private final int codeSentCode=3;
    private final int codeFailCode=4;
    /**
     * Pixel height above which the covered part of the window is taken to be the keyboard; set in
     * initView to a third of ScreenSupport.SCREEN_HEIGHT.
     */
    private int keyboardThreshold=0;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;

    @BindView(R.id.pwd_et)
    EditText pwdEt;

    @BindView(R.id.clear_verify_code_layout)
    RelativeLayout clearVeifyCodeLayout;

    @BindView(R.id.clear_pwd_layout)
    RelativeLayout clearPwdLayout;

    @BindView(R.id.pwd_ctrl_iv)
    ImageView pwdCtrlIv;

    @BindView(R.id.next_btn)
    Button nextBtn;

    @BindView(R.id.resend_btn)
    TextView reSendBtn;

    /**
     * Taken from the "phoneNum" extra set by start, and sent with both the code request and the
     * reset call.
     */
    private String phoneNum=null;

    /**
     * Filled by checkInputs from the two fields just before submitResetPassword reads them.
     */
    private String verifyCode=null;
    private String newPassword=null;

    /**
     * Whether the password field shows plain text; flipped by the eye icon and applied by
     * updatePwdVisibility.
     */
    private boolean pwdVisible=false;

    /**
     * Counts 60 seconds in 1-second ticks and calls back this activity. It is started only when a
     * code is sent, and cancelled on code failure, after a successful reset and on destroy.
     */
    private TickCountDownTimer countDownTimer=null;

    /**
     * Launches the screen with the phone number in the "phoneNum" extra, the key initView reads
     * back.
     */
    public static void start(Activity context, String phoneNum){
        Intent intent=new Intent(context,FindPasswordActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initView() {
        // For example, a value of 1920 gives a threshold of 640 pixels.
        keyboardThreshold= ScreenSupport.SCREEN_HEIGHT/3;
        setupTitleBar();
        updatePwdVisibility();
        phoneNum=getIntent().getStringExtra("phoneNum");
        // Must be assigned before requestVerifyCode below, because its callbacks post their
        // results through handler.
        handler=new ActivityHandler(this);

        // The null check keeps a single timer if initView runs again; onDestroy cancels it and
        // sets it back to null.
        if(countDownTimer==null){
            countDownTimer=new TickCountDownTimer(60*1000,1000,this);
        }
        setupListeners();
        // The code is requested as soon as the screen opens. The resend button has no listener
        // until this request fails or the countdown ends.
        requestVerifyCode();
    }

    private void setupTitleBar(){
        // Makes the status bar transparent; when the light-mode call returns 0, an alpha of 76 is
        // applied as well.
        BarUtils.setStatusBarColor(this,0);
        if(BarUtils.setStatusBarLightMode(this)==0){
            BarUtils.setStatusBarAlpha(this, 76);
        }
        ((ImageView)findViewById(R.id.title_bar_left_iv)).setImageResource(R.drawable.topbar_back_gray);
        findViewById(R.id.title_bar_divide).setVisibility(View.GONE);

        findViewById(R.id.title_bar_left_iv).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                FindPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Applies pwdVisible to the field and the eye icon. It then moves the cursor to the end of the
     * current text, so swapping the transformation does not leave the cursor elsewhere.
     */
    private void updatePwdVisibility(){
        if(pwdVisible){
            pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_show);
        }else{
            pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_hide);
        }

        String pwd=pwdEt.getText().toString();
        if(pwd!=null){
            pwdEt.setSelection(pwd.length());
        }
    }

    private void setupListeners(){
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The window's visible frame ends above the keyboard, so the root height minus the
                // frame bottom is the covered height. For example, a 1920-pixel root with a frame
                // bottom of 1100 gives 820, which is above a 640 threshold, so the layout scrolls
                // up by login_scroll_height; otherwise it scrolls back to 0.
                Rect r = new Rect();

                rootLayout.getWindowVisibleDisplayFrame(r);
                int mainInvisibleHeight = rootLayout.getRootView()
                        .getHeight() - r.bottom;
                boolean iskeyBoardShow = false;
                if (mainInvisibleHeight > keyboardThreshold)
                {
                    iskeyBoardShow = true;
                    rootLayout.scrollTo(0,AppUtils.getDimensionPixelSize(R.dimen.login_scroll_height));
                }
                else
                {
                    rootLayout.scrollTo(0, 0);
                }
                LogUtils.info("iskeyBoardShow:"+iskeyBoardShow+",mainInvisibleHeight:"+mainInvisibleHeight);
            }
        });

        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the full new text of the field.
                String verifyCodeStr=charSequence.toString();
                if(verifyCodeStr!=null&&verifyCodeStr.length()>0){
                    clearVeifyCodeLayout.setVisibility(View.VISIBLE);
                }else{
                    clearVeifyCodeLayout.setVisibility(View.GONE);
                }

                String passwordStr=pwdEt.getText().toString();

                // Six non-blank characters are taken as a complete code, so focus moves to the
                // password field. The next button itself needs only one non-blank code character.
                if(verifyCodeStr!=null&&verifyCodeStr.trim().length()==6){
                    KeyboardUtils.focusEditText(pwdEt);
                }

                // Each watcher also reads the other field, so the next button always reflects both
                // current values.
                updateNextButton(verifyCodeStr,passwordStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verifyCodeStr=verifyCodeEt.getText().toString();
                String passwordStr=s.toString();
                if(passwordStr!=null&&passwordStr.length()>0){
                    clearPwdLayout.setVisibility(View.VISIBLE);
                }else{
                    clearPwdLayout.setVisibility(View.GONE);
                }

                updateNextButton(verifyCodeStr,passwordStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All three use this activity as callback, so _onClick tells their clicks apart by view
        // id.
        clearVeifyCodeLayout.setOnClickListener(new SafeClickListener(this));
        clearPwdLayout.setOnClickListener(new SafeClickListener(this));
        pwdCtrlIv.setOnClickListener(new SafeClickListener(this));
    }

    /**
     * Enables the next button only when the password has at least 6 characters and the code has a
     * non-blank character. For example, code "1" with password "abcdef" enables it, while a
     * 5-character password removes the listener so clicks do nothing.
     */
    private void updateNextButton(String verifyCodeStr,String passwordStr){
        if(passwordStr!=null&&passwordStr.length()>=6&&verifyCodeStr!=null&&verifyCodeStr.trim().length()>0){
            nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
            nextBtn.setOnClickListener(new SafeClickListener(this));
        }else{
            nextBtn.setBackgroundResource(R.drawable.shape_login_default);
            nextBtn.setOnClickListener(null);
        }
    }

    /**
     * Runs only on a next click: it copies both fields into verifyCode and newPassword and
     * re-checks them using trimmed lengths. It shows a toast and returns false at the first
     * failure, so a password of six spaces enables the button but stops here.
     */
    private boolean checkInputs(){
        verifyCode=verifyCodeEt.getText().toString();
        newPassword=pwdEt.getText().toString();
        if(verifyCode==null||verifyCode.trim().length()<=0){
            DialogHelper.showToast("请输入验证");
            return false;
        }
        if(newPassword==null||newPassword.trim().length()<6){
            DialogHelper.showToast("请输入6-12位密码");
            return false;
        }
        return true;
    }

    @Override
    public void onCountdownFinish() {
        countDownTimer.cancel();
        //重新发送背景
        reSendBtn.setOnClickListener(new SafeClickListener(this));
        reSendBtn.setTextColor(AppUtils.getColorValue(R.color.color_base));
        reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_green);
        reSendBtn.setText("重新发送");
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        reSendBtn.setOnClickListener(null);
        //显示倒计时背景
        reSendBtn.setTextColor(0xff999999);
        reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_gray);
        reSendBtn.setText((millisUntilFinished / 1000) + "S");
    }

    @Override
    public void _onClick(View v) {
        if(v.getId()==R.id.next_btn){
            if(!checkInputs()){
                return;
            }
            submitResetPassword();
        }else if(v.getId()==R.id.resend_btn){
            requestVerifyCode();
        }else if(v.getId()==R.id.pwd_ctrl_iv){
            if(pwdVisible){
                pwdVisible=false;
            }else{
                pwdVisible=true;
            }

            updatePwdVisibility();
        }else if(v.getId()==R.id.clear_verify_code_layout){
            verifyCodeEt.setText("");
        }else if(v.getId()==R.id.clear_pwd_layout){
            pwdEt.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * Sends the phone number, code and new password as filled by checkInputs. A "_0000" status
     * posts findSuccessCode, any other status posts findFailCode with the server message, and a
     * null response or an error posts findFailCode without one.
     */
    private void submitResetPassword(){
        ApiClient.getInstance().create(UserApi.class).resetPhonePassword(phoneNum,verifyCode,newPassword)
                .compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
            @Override
            public void onSuccess(RxBaseResponse response) {
                // Results arriving after the activity is marked destroyed are dropped and no
                // message is posted.
                if(FindPasswordActivity.this.destroyed){
                    return;
                }

                Message msg= Message.obtain();

                if(response!=null){
                    if(("_0000").equals(response.getStatus())){
                        msg.what = findSuccessCode;
                    }else{
                        msg.what = findFailCode;
                        msg.obj=response.getMessage();
                    }
                }else{
                    msg.what = findFailCode;
                }
                FindPasswordActivity.this.handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(!FindPasswordActivity.this.destroyed){
                    FindPasswordActivity.this.handler.sendEmptyMessage(findFailCode);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * First of two chained requests: it fetches the server time, decrypts a non-empty data string
     * with CryptoUtils and hands it to sendVerifyCode, passing an empty string on as it is. A
     * decryption exception, a status other than "_0000", a null response or a request error posts
     * codeFailCode instead.
     */
    private void requestVerifyCode(){
        ApiClient.getInstance().create(UserApi.class).getServerTime()
                .compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<ServerTimeInfo>(this, true) {
            @Override
            public void onSuccess(ServerTimeInfo response) {
                if(FindPasswordActivity.this.destroyed){
                    return;
                }
                if(response!=null){
                    if(("_0000").equals(response.getStatus())){
                        try{
                            String serverTimeStr=response.data;
                            if(!TextUtils.isEmpty(serverTimeStr)){
                                serverTimeStr=CryptoUtils.decrypt(serverTimeStr);
                            }

                            sendVerifyCode(serverTimeStr);
                        }catch (Exception e){
                            e.printStackTrace();
                            FindPasswordActivity.this.handler.sendEmptyMessage(codeFailCode);
                        }
                    }else{
                        // codeFailCode shows the message, or its fallback, and offers the resend button.
                        FindPasswordActivity.this.handler.obtainMessage(codeFailCode, response.getMessage()).sendToTarget();
                    }
                }else{
                    FindPasswordActivity.this.handler.sendEmptyMessage(codeFailCode);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(!FindPasswordActivity.this.destroyed){
                    FindPasswordActivity.this.handler.sendEmptyMessage(codeFailCode);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests the reset code for phoneNum with the server time from requestVerifyCode. A "_0000"
     * status posts codeSentCode, which starts the countdown, and every other outcome posts
     * codeFailCode.
     */
    private void sendVerifyCode(String serverTime){
        ApiClient.getInstance().create(UserApi.class).requestResetPwdCode(phoneNum,serverTime)
                .compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
            @Override
            public void onSuccess(RxBaseResponse response) {
                if(FindPasswordActivity.this.destroyed){
                    return;
                }

                Message msg= Message.obtain();

                if(response!=null){
                    if(("_0000").equals(response.getStatus())){
                        msg.what = codeSentCode;
                    }else{
                        msg.what = codeFailCode;
                        msg.obj=response.getMessage();
                    }
                }else{
                    msg.what = codeFailCode;
                }
                FindPasswordActivity.this.handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(!FindPasswordActivity.this.destroyed){
                    FindPasswordActivity.this.handler.sendEmptyMessage(codeFailCode);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg==null){
            return;
        }
        String message="";
        switch (msg.what){
            case findSuccessCode:
                // Resets the resend button, then opens PhoneNumberActivity with the same phone
                // number; this screen is not finished here.
                onCountdownFinish();

                DialogHelper.showToast("找回密码成功");

                Intent intent=new Intent(this,PhoneNumberActivity.class);
                intent.putExtra("phoneNum",phoneNum);
                startActivity(intent);
                break;
            case findFailCode:
                message=(String)msg.obj;

                DialogHelper.showToast(TextUtils.isEmpty(message)?"找回密码失败":message);
                break;
            case codeSentCode:
                // The only place the countdown starts, so the resend button stays inactive for 60
                // seconds after each sent code.
                countDownTimer.start();
                DialogHelper.showToast("验证码已发送，请注意查收！");
                break;
            case codeFailCode:
                message=(String)msg.obj;
                DialogHelper.showToast(TextUtils.isEmpty(message)?"验证码发送失败":message);

                // Cancelling first stops a running countdown whose ticks would otherwise remove
                // the resend listener again.
                countDownTimer.cancel();
                reSendBtn.setOnClickListener(new SafeClickListener(this));
                reSendBtn.setText("重新发送");
                break;
        }
    }
}
