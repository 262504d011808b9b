/*
 * Runs the second step of phone registration: it takes a phone number, starts a 60-second resend
 * countdown at once, and collects the SMS code and a password. Network results arrive in RxJava
 * observers. These drop the result if the screen is destroyed, and otherwise post a Message with
 * one of the msg codes to handler, and handleMessage does the UI work and the next step. A
 * successful register triggers loginAfterRegister, and its success stores the account through
 * AccountManager and opens HomeActivity. Resending chains a server-time request, CryptoUtils
 * decryption and sendVerifyCode, while the countdown's tick and finish callbacks turn the resend
 * button off and on.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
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

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.LoginUserInfo;
import com.star.app.bean.ServerTimeInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.CountdownListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.utils.AppInfo;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.CryptoUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.SpUtils;
import com.star.app.utils.TickCountDownTimer;

public class RegisterActivity extends BaseSwipeBackActivity implements CountdownListener, ClickCallback {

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
     * These are the what codes for the Messages that the network observers post and that
     * handleMessage switches on, so each value must stay distinct.
     */
    private final int msgVerifyOk = 1;
    private final int msgVerifyFailed = 2;
    private final int msgLoginOk = 3;
    private final int msgLoginFailed = 4;
    private final int msgCodeSent = 5;
    private final int msgCodeFailed = 6;
    /**
     * This is the height of hidden window area, in pixels, above which the keyboard is taken to be
     * open. initView sets it to a third of the screen height.
     */
    private int keyboardHeightThreshold = 0;

    /**
     * Comes from the "phoneNum" extra written by launch, and is sent with the register, login and
     * verify-code requests.
     */
    private String phoneNum = null;
    /**
     * validateInput fills verifyCode and password just before submitRegister. loginAfterRegister
     * and saveUserInfo read password later, so these fields hold the values from the last valid
     * submit.
     */
    private String verifyCode = null;
    private String password = null;
    private boolean passwordVisible = false;

    /**
     * Runs for 60 seconds in 1-second ticks and calls back onCountdownTick and onCountdownFinish
     * on this activity.
     */
    private TickCountDownTimer countDownTimer = null;

    public static void launch(Activity from, String phoneNum) {
        Intent intent = new Intent(from, RegisterActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // For example, a 1920-pixel screen gives 640, so only a hidden area taller than 640 pixels
        // counts as the keyboard.
        keyboardHeightThreshold = ScreenSupport.SCREEN_HEIGHT / 3;
        TextView welcomeTxt = findViewById(R.id.welcome_tv);
        welcomeTxt.setText(Html.fromHtml("<font color='#28B458'>Hello！<font/>" + AppUtils.getStringValue(R.string.login_welcome_tips)));
        initTitleBar();
        updatePasswordVisibility();

        // handler must exist before any network call, since the observers post their results to
        // it.
        handler = new ActivityHandler(this);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        if (countDownTimer == null) {
            countDownTimer = new TickCountDownTimer(60000, 1000, this);
        }
        // Started immediately, so the resend button stays disabled until the first countdown
        // finishes.
        countDownTimer.start();
        initListeners();
    }

    private void initTitleBar() {
        ImageView backBtn = findViewById(R.id.title_bar_left_iv);
        backBtn.setImageResource(R.drawable.topbar_back_gray);
        BarUtils.setStatusBarColor(this, 0);
        int lightMode = BarUtils.setStatusBarLightMode(this);
        if (lightMode == 0) {
            BarUtils.setStatusBarAlpha(this, 76);
        }
        findViewById(R.id.title_bar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updatePasswordVisibility() {
        if (passwordVisible) {
            pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_show);
        } else {
            pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdCtrlIv.setImageResource(R.drawable.pwd_hide);
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the current text.
        String pwd = pwdEt.getText().toString();
        if (pwd != null) {
            pwdEt.setSelection(pwd.length());
        }
    }

    private void initListeners() {
        // Scroll the form up while the soft keyboard covers the lower part of the screen
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's height and the bottom of the visible frame is
                // the part of the screen that is covered.
                int mainInvisibleHeight = rootLayout.getRootView().getHeight() - r.bottom;
                boolean iskeyBoardShow = false;
                if (mainInvisibleHeight > keyboardHeightThreshold) {
                    iskeyBoardShow = true;
                    // Scrolls to a fixed offset from the login_scroll_height dimension, not to the
                    // keyboard's measured height.
                    rootLayout.scrollTo(0, AppUtils.getDimensionPixelSize(R.dimen.login_scroll_height));
                } else {
                    rootLayout.scrollTo(0, 0);
                }
                LogUtils.info("iskeyBoardShow:" + iskeyBoardShow + ",mainInvisibleHeight:" + mainInvisibleHeight);
            }
        });

        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verify = s.toString();
                if (verify != null && verify.length() > 0) {
                    clearVeifyCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    clearVeifyCodeLayout.setVisibility(View.GONE);
                }
                String password = pwdEt.getText().toString();
                // When the trimmed code reaches exactly 6 characters, focus jumps to the password
                // field. The button state is still refreshed after that.
                if (verify != null && verify.trim().length() == 6) {
                    KeyboardUtils.focusEditText(pwdEt);
                }
                // Each watcher reads the other field's current text, so the button always reflects
                // both inputs.
                updateNextButton(verify, password);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verify = verifyCodeEt.getText().toString();
                String password = s.toString();
                if (password != null && password.length() > 0) {
                    clearPwdLayout.setVisibility(View.VISIBLE);
                } else {
                    clearPwdLayout.setVisibility(View.GONE);
                }
                updateNextButton(verify, password);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each SafeClickListener created here routes its clicks to _onClick on this activity.
        clearVeifyCodeLayout.setOnClickListener(new SafeClickListener(this));
        clearPwdLayout.setOnClickListener(new SafeClickListener(this));
        pwdCtrlIv.setOnClickListener(new SafeClickListener(this));
    }

    private void updateNextButton(String verify, String password) {
        // The button is enabled only with at least 6 raw password characters and a non-blank code.
        // For example, code "123456" with password "abc12" keeps it off until a sixth character is
        // typed. Disabling removes the click listener, so the grey button does nothing.
        if (password == null || password.length() < 6 || verify == null || verify.trim().length() <= 0) {
            nextBtn.setBackgroundResource(R.drawable.shape_login_default);
            nextBtn.setTextColor(0x60FFFFFF);
            nextBtn.setOnClickListener(null);
        } else {
            nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
            nextBtn.setTextColor(0xFFFFFFFF);
            nextBtn.setOnClickListener(new SafeClickListener(this));
        }
    }

    private boolean validateInput() {
        // Stores the field values in verifyCode and password for the request methods to read. The
        // password check here uses the trimmed length, which is stricter than the raw length used
        // by updateNextButton.
        verifyCode = verifyCodeEt.getText().toString();
        password = pwdEt.getText().toString();
        if (verifyCode == null || verifyCode.trim().length() <= 0) {
            DialogHelper.showToast("请输入验证");
            return false;
        }
        if (password == null || password.trim().length() < 6) {
            DialogHelper.showToast("请输入6-12位密码");
            return false;
        }
        return true;
    }

    /**
     * Sets the phone number and the typed plain password on the returned user, and
     * AccountManager.saveLogin then salts and digests that password.
     */
    private void saveUserInfo(LoginUserInfo loginUserInfo) {
        LoginUserInfo.UserInfo userInfo = loginUserInfo.getUserInfo();
        userInfo.phoneNum = phoneNum;
        userInfo.pwd = password;
        AccountManager.saveLogin(userInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that no further ticks touch the views of the destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void _onClick(View v) {
        // Next only has a listener while updateNextButton enables it, and validateInput checks the
        // fields again before submitting.
        if (v.getId() == R.id.next_btn) {
            if (validateInput()) {
                submitRegister();
            }
        } else if (v.getId() == R.id.resend_btn) {
            requestSmsCode();
        } else if (v.getId() == R.id.pwd_ctrl_iv) {
            if (passwordVisible) {
                passwordVisible = false;
            } else {
                passwordVisible = true;
            }
            updatePasswordVisibility();
        } else if (v.getId() == R.id.clear_verify_code_layout) {
            verifyCodeEt.setText("");
        } else if (v.getId() == R.id.clear_pwd_layout) {
            pwdEt.setText("");
        }
    }

    @Override
    public void onCountdownFinish() {
        countDownTimer.cancel();
        // Re-enables resend by attaching a listener, because every tick removes it.
        reSendBtn.setOnClickListener(new SafeClickListener(this));
        reSendBtn.setTextColor(AppUtils.getColorValue(R.color.color_base));
        reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_green);
        reSendBtn.setText("重新发送");
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Clearing the listener on every tick keeps resend disabled while the countdown runs.
        reSendBtn.setOnClickListener(null);
        reSendBtn.setTextColor(0xFF999999);
        reSendBtn.setBackgroundResource(R.drawable.shape_get_verify_code_gray);
        // Integer division shows whole seconds left, so 59999 ms gives "59S".
        reSendBtn.setText((millisUntilFinished / 1000) + "S");
    }

    private void submitRegister() {
        ApiClient.getInstance().create(UserApi.class)
                .register(phoneNum, verifyCode, password, AppInfo.getChannel())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse rxBaseInfo) {
                        // destroyed is checked before posting, so no Message is sent for a
                        // finished screen.
                        if (destroyed) {
                            return;
                        }
                        Message msg = Message.obtain();
                        if (rxBaseInfo != null) {
                            // "_0000" is the only status treated as success. Any other status
                            // posts the server's message. A null body posts no text, so
                            // handleMessage falls back to its default toast.
                            if ("_0000".equals(rxBaseInfo.getStatus())) {
                                msg.what = msgVerifyOk;
                            } else {
                                msg.what = msgVerifyFailed;
                                msg.obj = rxBaseInfo.getMessage();
                            }
                        } else {
                            msg.what = msgVerifyFailed;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    private void loginAfterRegister() {
        // Builds the same digest of password plus fixed salt that AccountManager stores, so the
        // login sends the value that saveLogin will keep.
        String md5Full = EncryptUtils.md5(password + "PASSWORD_SALT_PLACEHOLDER");
        ApiClient.getInstance().create(UserApi.class)
                .loginByPhone(phoneNum, md5Full)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<LoginUserInfo>(this, true) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(LoginUserInfo loginUserInfo) {
                        if (destroyed) {
                            return;
                        }
                        Message msg = Message.obtain();
                        // A response without user info counts as a failed login, whatever its
                        // status.
                        if (loginUserInfo != null && loginUserInfo.getUserInfo() != null) {
                            if ("_0000".equals(loginUserInfo.getStatus())) {
                                msg.what = msgLoginOk;
                                msg.obj = loginUserInfo;
                            } else {
                                msg.what = msgLoginFailed;
                                msg.obj = loginUserInfo.getMessage();
                            }
                        } else {
                            msg.what = msgLoginFailed;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //发送短信验证码
    private void requestSmsCode() {
        // This is the first step of resending: fetch the server time, decrypt its data with
        // CryptoUtils when non-empty, and pass the result to sendSmsCode. An empty data string is
        // passed on without decryption.
        ApiClient.getInstance().create(UserApi.class)
                .getServerTime()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<ServerTimeInfo>(this, true) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onSuccess(ServerTimeInfo serverTimeInfo) {
                        if (destroyed) {
                            return;
                        }
                        if (serverTimeInfo != null) {
                            if ("_0000".equals(serverTimeInfo.getStatus())) {
                                try {
                                    String serverTimeStr = serverTimeInfo.data;
                                    if (!TextUtils.isEmpty(serverTimeStr)) {
                                        serverTimeStr = CryptoUtils.decrypt(serverTimeStr);
                                    }
                                    sendSmsCode(serverTimeStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DialogHelper.showToast("验证码发送失败");
                                }
                            } else {
                                String msg = serverTimeInfo.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(msg) ? "验证码发送失败" : msg);
                            }
                        } else {
                            DialogHelper.showToast("验证码发送失败");
                        }
                    }
                });
    }

    //请求发送验证码
    private void sendSmsCode(String serverTime) {
        // Sends phoneNum together with the decrypted server time. On success, handleMessage
        // restarts the countdown.
        ApiClient.getInstance().create(UserApi.class)
                .sendVerifyCode(phoneNum, serverTime)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(RxBaseResponse rxBaseInfo) {
                        if (destroyed) {
                            return;
                        }
                        Message msg = Message.obtain();
                        if (rxBaseInfo != null) {
                            if ("_0000".equals(rxBaseInfo.getStatus())) {
                                msg.what = msgCodeSent;
                            } else {
                                msg.what = msgCodeFailed;
                                msg.obj = rxBaseInfo.getMessage();
                            }
                        } else {
                            msg.what = msgCodeFailed;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case msgVerifyOk:
                // Registering does not sign the user in, so a successful register always continues
                // to a login with the same phone number and password.
                loginAfterRegister();
                break;
            case msgVerifyFailed: {
                String error = (String) msg.obj;
                DialogHelper.showToast(TextUtils.isEmpty(error) ? "注册失败" : error);
                break;
            }
            case msgLoginOk:
                // The timer is cancelled on both login outcomes because the screen is being left.
                countDownTimer.cancel();
                LoginUserInfo loginUserInfo = (LoginUserInfo) msg.obj;
                saveUserInfo(loginUserInfo);
                // sp_key_register is set to true only after registration and the following login
                // have both succeeded.
                SpUtils.putBoolean("sp_key_register", true);
                HomeActivity.start(this, 1);
                break;
            case msgLoginFailed: {
                countDownTimer.cancel();
                String error = (String) msg.obj;
                DialogHelper.showToast(TextUtils.isEmpty(error) ? "登录失败，请重新登录！" : error);
                // On login failure the user is sent back to PhoneNumberActivity, even though the
                // register call itself reported success.
                startActivity(new Intent(this, PhoneNumberActivity.class));
                break;
            }
            case msgCodeSent:
                DialogHelper.showToast("验证码已发送，请注意查收！");
                // Restarting the countdown disables resend again through its ticks.
                countDownTimer.start();
                break;
            case msgCodeFailed: {
                String error = (String) msg.obj;
                DialogHelper.showToast(TextUtils.isEmpty(error) ? "验证码发送失败" : error);
                // Resend is enabled again at once by cancelling the timer and attaching the
                // listener, without waiting for the countdown to finish.
                countDownTimer.cancel();
                reSendBtn.setOnClickListener(new SafeClickListener(this));
                reSendBtn.setText("重新发送");
                break;
            }
        }
    }
}
