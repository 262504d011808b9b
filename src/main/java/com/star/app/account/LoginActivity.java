/*
 * Logs a user in with the phone number passed in the launching Intent and a password typed on this
 * screen. A text watcher shows the clear and visibility controls and enables the next button,
 * whose click validates the password and calls loginByPhone with the encrypted password. The
 * success callback posts a Message through handler. handleMessage then stores the account via
 * AccountManager and either ends the login flow or opens HomeActivity. The forgot-password link
 * opens FindPasswordActivity with the same number.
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
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.ClickCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.BarUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.AppUtils;

public class LoginActivity extends BaseSwipeBackActivity implements ClickCallback {
    /**
     * Only loginSuccessCode and loginFailCode are posted by this class, and handleMessage acts on
     * those two alone.
     */
    private final int loginSuccessCode=1;
    private final int loginFailCode=2;
    private final int codeSentCode=3;
    private final int codeFailCode=4;
    private int keyboardThreshold=0;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.pwd_et)
    EditText pwdEt;

    @BindView(R.id.clear_layout)
    RelativeLayout clearLayout;

    @BindView(R.id.pwd_ctrl_iv)
    ImageView pwdCtrlIv;

    @BindView(R.id.next_btn)
    Button nextBtn;

    @BindView(R.id.find_pwd_btn)
    TextView findPwdBtn;


    /**
     * Read from the "phoneNum" extra; it is also shown in the password hint and passed to
     * FindPasswordActivity.
     */
    private String phoneNum=null;

    /**
     * Set by checkPassword just before login uses it, and kept for saveLoginInfo after success.
     */
    private String password=null;

    private boolean pwdVisible=false;

    public static void start(Activity context, String phoneNum){
        Intent intent=new Intent(context,LoginActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // For example, a value of 2340 gives a 780-pixel threshold.
        keyboardThreshold= ScreenSupport.SCREEN_HEIGHT/3;
        TextView welcomeTv=findViewById(R.id.welcome_tv);
        welcomeTv.setText(Html.fromHtml("<font color='#28B458'>Hello！<font/>"+AppUtils.getStringValue(R.string.login_welcome_tips)));
        // handler must exist before any login callback posts a result.
        handler=new ActivityHandler(this);
        phoneNum=getIntent().getStringExtra("phoneNum");
        // The hint starts with the phone number, so a null extra would put the text "null" in
        // front of it.
        pwdEt.setHint(phoneNum+ AppUtils.getStringValue(R.string.input_pwd_hint));
        setupTitleBar();
        updatePwdVisibility();
        setupListeners();
    }

    private void setupTitleBar(){
        ((ImageView)findViewById(R.id.title_bar_left_iv)).setImageResource(R.drawable.topbar_back_gray);

        BarUtils.setStatusBarColor(this,0);
        if(BarUtils.setStatusBarLightMode(this)==0){
            BarUtils.setStatusBarAlpha(this, 76);
        }
        // The back click is set on the left layout here, rather than on the icon as in
        // FindPasswordActivity.
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * Applies pwdVisible to the field and the icon, then puts the cursor at the end of the text
     * after the transformation swap.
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
        // Treats a covered height above keyboardThreshold as an open keyboard and scrolls up by
        // login_scroll_height, otherwise back to 0. For example, 900 covered pixels against a 780
        // threshold scrolls up.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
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

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text=charSequence.toString();
                // The clear area and the eye icon are shown only while the field has text.
                if(text!=null&&text.length()>0){
                    clearLayout.setVisibility(View.VISIBLE);
                    pwdCtrlIv.setVisibility(View.VISIBLE);
                }else{
                    clearLayout.setVisibility(View.GONE);
                    pwdCtrlIv.setVisibility(View.GONE);
                }

                // The next button gets a listener only at 6 or more characters, counting spaces;
                // checkPassword later re-checks the trimmed length.
                if(text!=null&&text.length()>=6){
                    nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
                    nextBtn.setOnClickListener(new SafeClickListener(LoginActivity.this));
                }else{
                    nextBtn.setBackgroundResource(R.drawable.shape_login_default);
                    nextBtn.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clearLayout.setOnClickListener(new SafeClickListener(this));
        pwdCtrlIv.setOnClickListener(new SafeClickListener(this));
        findPwdBtn.setOnClickListener(new SafeClickListener(this));
    }

    /**
     * Copies the field into password and rejects a trimmed length under 6 with a toast. For
     * example, "  abc  " has 7 characters and enables the button, but trims to 3 and fails here.
     */
    private boolean checkPassword(){
        password=pwdEt.getText().toString();
        if(password==null||password.trim().length()<6){
            DialogHelper.showToast("请输入6-12位密码");
            return false;
        }
        return true;
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(LoginUserInfo userInfo) {
        /*设置手机号和密码*/
        LoginUserInfo.UserInfo user = userInfo.getUserInfo();
        // Copies the number and the password as typed into the returned user before
        // AccountManager.saveLogin. handleMessage calls this only after a "_0000" status with
        // non-null user info.
        user.phoneNum = phoneNum;
        user.pwd = password;
        AccountManager.saveLogin(user);
    }

    @Override
    public void _onClick(View v) {
       if(v.getId()==R.id.pwd_ctrl_iv){
            if(pwdVisible){
                pwdVisible=false;
            }else{
                pwdVisible=true;
            }

            updatePwdVisibility();
        }else if(v.getId()==R.id.clear_layout){
            pwdEt.setText("");
        }else if(v.getId()==R.id.find_pwd_btn){
            FindPasswordActivity.start(this,phoneNum);
        }else if(v.getId()==R.id.next_btn){
            if(!checkPassword()){
                return;
            }
            login();
        }
    }

    private void login(){
        // Appends a fixed suffix to the typed password and sends EncryptUtils.encrypt of the
        // result along with the phone number.
        ApiClient.getInstance().create(UserApi.class).loginByPhone(phoneNum, EncryptUtils.encrypt(password+"PASSWORD_SALT_PLACEHOLDER"))
                .compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<LoginUserInfo>(this, true) {
            @Override
            public void onSuccess(LoginUserInfo rxBaseResponse) {
                // Drops results once the activity is marked destroyed.
                if(LoginActivity.this.destroyed){
                    return;
                }

                Message msg= Message.obtain();

                // Success needs both non-null user info and a "_0000" status, so a response
                // without user info fails even with that status. In any failure, loginFailCode
                // carries the server message whenever a response exists.
                if(rxBaseResponse!=null&&rxBaseResponse.getUserInfo()!=null){
                    if(("_0000").equals(rxBaseResponse.getStatus())){
                        msg.what = loginSuccessCode;
                        msg.obj=rxBaseResponse;
                    }else{
                        msg.what = loginFailCode;
                        msg.obj=rxBaseResponse.getMessage();
                    }
                }else{
                    msg.what = loginFailCode;
                    if(rxBaseResponse!=null){
                        msg.obj=rxBaseResponse.getMessage();
                    }
                }
                LoginActivity.this.handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {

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
        // On success it stores the login, then calls finishLoginFlow when
        // AccountManager.isJumpToLogin is true, or else opens HomeActivity; this screen is not
        // finished here.
        if(msg.what==loginSuccessCode){
            saveLoginInfo((LoginUserInfo)msg.obj);
            if (AccountManager.isJumpToLogin()) {
                AppContext.getInstance().finishLoginFlow();
            } else {
               HomeActivity.start(this, 1);
            }
        }else if(msg.what==loginFailCode){
            // A null or empty message falls back to a fixed failure text.
            message=(String)msg.obj;
            DialogHelper.showToast(TextUtils.isEmpty(message)?"登录失败，请重新登录！":message);
        }
    }
}
