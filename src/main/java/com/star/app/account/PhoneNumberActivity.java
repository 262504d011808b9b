/*
 * Collects a phone number, keeps it formatted as 3, 4 and 4 digit groups while the user types, and
 * enables the next button only at 11 digits. Pressing next strips the spaces, validates the
 * number, fetches and decrypts the server time, then sends both to a registration check. That
 * result is posted as a Message to the activity handler, whose handleMessage opens the login
 * screen for a registered number, opens the register screen when a code was sent, or shows a
 * toast. A layout listener scrolls the root view up while the soft keyboard seems open.
 */
package com.star.app.account;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.star.app.bean.ServerTimeInfo;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.ClickCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseActivity;
import com.star.app.context.MyApplication;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.BarUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.CryptoUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.LogUtils;
import com.star.app.utils.StringUtils;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;

public class PhoneNumberActivity extends BaseActivity implements ConfirmListener, ClickCallback {

    /**
     * Filled by the generated view binding, which sets these back to null when it unbinds.
     */
    @BindView(R.id.root_layout) RelativeLayout rootLayout;
    @BindView(R.id.phone_num_et) EditText phoneNumEt;
    @BindView(R.id.clear_layout) RelativeLayout clearLayout;
    @BindView(R.id.next_btn) Button nextBtn;

    /**
     * Message codes shared by requestVerifyCode and handleMessage; they must stay constant values
     * because handleMessage uses them as switch labels.
     */
    private final int resultFailed = 0;
    private final int resultRegistered = 1;
    private final int resultSuccess = 2;

    /**
     * Set in initView to a third of the screen height; a covered area taller than this is taken to
     * mean the soft keyboard is open.
     */
    private int keyboardThreshold = 0;
    /**
     * Holds the intent extra at first, then the digits-only number from the field once next is
     * pressed; that value is sent to the server and handed to the next screen.
     */
    private String phoneNum = null;

    private NormalConfirmDialog confirmDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_number;
    }

    @Override
    public void initView() {
        keyboardThreshold = ScreenSupport.SCREEN_HEIGHT / 3;
        TextView welcomeTV = findViewById(R.id.welcome_tv);
        welcomeTV.setText(Html.fromHtml("<font color='#28B458'>Hello！<font/>"
                + AppUtils.getStringValue(R.string.login_welcome_tips))
        );

        // Prefilling runs before initListeners, so the text watcher is not attached yet and the
        // prefilled text skips its formatting logic.
        fillPhoneNumber();

        // The handler has to exist before any request can finish, since requestVerifyCode posts
        // its result through it.
        handler = new ActivityHandler(this);
        initTitleBar();
        initListeners();
    }

    private void fillPhoneNumber() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        // A value of 11 or more characters gets spaces inserted at index 3 and then index 8, for
        // example 12345678901 becomes 123 45678901 and then 123 4567 8901; a shorter or missing
        // extra leaves the field empty.
        if(!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11){
            StringBuffer formatted = new StringBuffer(phoneNum);
            formatted.insert(3, " ");
            formatted.insert(8, " ");
            phoneNumEt.setText(formatted.toString());
            phoneNumEt.setSelection(phoneNumEt.getText().toString().length());

            // With no watcher attached yet, the button is enabled here directly instead of through
            // the 13 character check.
            nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
            nextBtn.setTextColor(Color.WHITE);
            nextBtn.setOnClickListener(new SafeClickListener(this));
        }
    }

    private void initTitleBar(){
        ImageView leftIV = findViewById(R.id.title_bar_left_iv);
        leftIV.setImageResource(R.drawable.topbar_back_gray);

        BarUtils.setStatusBarColor(this, 0);
        if (BarUtils.setStatusBarLightMode(this) == 0) {
            BarUtils.setStatusBarAlpha(this, 76);
        }

        // The back arrow closes the screen only when AccountManager.isJumpToLogin is true;
        // otherwise the whole left title area is hidden.
        if(AccountManager.isJumpToLogin()) {
            findViewById(R.id.title_bar_left_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneNumberActivity.this.finish();
                }
            });
        }else
            findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);
    }

    private void initListeners(){
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断键盘是否打开
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                // Root view height minus the bottom of the visible frame is the covered strip at
                // the bottom; on a 1920 pixel screen the threshold is 640, so a covered height of
                // 800 scrolls the layout up and 0 scrolls it back.
                int mainInvisibleHeight = rootLayout.getRootView().getHeight() - r.bottom;
                boolean iskeyBoardShow;
                if (mainInvisibleHeight > keyboardThreshold) {
                    //键盘打开
                    iskeyBoardShow = true;
                    rootLayout.scrollTo(0, AppUtils.getDimensionPixelSize(R.dimen.login_scroll_height));
                } else {
                    //键盘关闭
                    iskeyBoardShow = false;
                    rootLayout.scrollTo(0, 0);
                }
                LogUtils.info("iskeyBoardShow:" + iskeyBoardShow + ",mainInvisibleHeight:" + mainInvisibleHeight);
            }
        });

        phoneNumEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here count is how many characters were just inserted: 1 means a single typed
                // character, 0 means a deletion.
                String text = s.toString();
                LogUtils.info("" + count);
                if(text != null && text.length() > 0) clearLayout.setVisibility(View.VISIBLE);
                else clearLayout.setVisibility(View.GONE);

                int length = text.length();
                if (count == 1) {
                    // Typing the third or eighth character appends the separator at once, so 123
                    // becomes 123 plus a space with the cursor after it. The nested setText
                    // replaces the whole text, so the re-entered call sees count equal to the full
                    // length and skips both branches.
                    if (length == 3 || length == 8) {
                        phoneNumEt.setText(s + " ");
                        phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
                    } else if (length == 4 || length == 9) {
                        //点击第4位或者第9位时，直接在测试框后面加一个空格，然后把空格换到前面
                        StringBuffer formatted = new StringBuffer(text);
                        // A 4 or 9 character result after one typed character lacks its separator,
                        // for example 1234 becomes 123 4 and 123 45678 becomes 123 4567 8.
                        if (length == 4) {
                            formatted.insert(3, " ");
                        } else if (length == 9) {
                            formatted.insert(8, " ");
                        }
                        phoneNumEt.setText(formatted.toString());
                        phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
                    }
                } else if (count == 0) {
                    // A deletion leaving 4 or 9 characters means the digit right after a separator
                    // was removed, so the trailing space goes too: deleting the 4 from 123 4
                    // leaves 123 plus a space, which is cut to 123.
                    if (length == 4 || length == 9) {
                        //在倒数第2位删除的时候也会经过这里，这里截取到倒数第2位，就把字符串给删去了
                        String realStr = s.toString();
                        String result = realStr.substring(0, realStr.length() - 1);
                        phoneNumEt.setText(result);
                        phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
                    }
                }

                //当输入第11位手机号码之后，设置按钮可点，并且加点击事件
                if(text!=null&&text.length()==13) {
                    // Thirteen characters are 11 digits plus the two separators; any other length
                    // resets the button and removes its listener, so taps do nothing.
                    nextBtn.setBackgroundResource(R.drawable.shape_login_focus);
                    nextBtn.setOnClickListener(new SafeClickListener(PhoneNumberActivity.this));
                }else{
                    nextBtn.setBackgroundResource(R.drawable.shape_login_default);
                    nextBtn.setOnClickListener(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each SafeClickListener wraps this activity, so these clicks and the next button's all
        // reach _onClick, which branches on the view id.
        clearLayout.setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.agreement_tv).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.no_register_tv).setOnClickListener(new SafeClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied on every finish, whether it comes from the back arrow or
        // the back key.
        overridePendingTransition(0, R.anim.activity_ani_exist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the activity window.
        if(confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void _onClick(View view) {
        if(view.getId() == R.id.agreement_tv){
            WebViewActivity.startWebView(this, 0, 1, "用户协议", null,
                    "http://www.host.example/agreement.html", null, null);

        } else if(view.getId() == R.id.next_btn) {
            // The spaces are stripped, so the number that is checked, sent and passed on has
            // digits only, for example 123 4567 8901 becomes 12345678901.
            phoneNum = phoneNumEt.getText().toString();
            phoneNum = phoneNum.replaceAll(" ", "");
            //手机格式验证
            if(!StringUtils.isMobileNumber(phoneNum)) {
                DialogHelper.showToast("手机号不合法！");
                return;
            }
            // Only a number that passes the check starts the two-step request chain.
            requestServerTime();

        }else if(view.getId() == R.id.clear_layout){
            // Clearing fires the text watcher, which hides this clear area and disables the next
            // button.
            phoneNumEt.setText("");

        }else if(view.getId() == R.id.no_register_tv){
            // isJumpToLogin chooses between exiting the login through AppContext and opening the
            // home screen with argument 1.
            if(AccountManager.isJumpToLogin()) AppContext.getInstance().exitLogin();
            else HomeActivity.start(this, 1);
        }
    }

    @Override
    public void onConfirm() {
        MyApplication.exitApp();
        if(confirmDialog != null)
            confirmDialog.dismiss();
    }

    @Override
    public void onCancel() {
        if(confirmDialog != null)
            confirmDialog.dismiss();
    }

    private void requestServerTime() {
        // The call runs on the schedulers from RxSchedulers inside a LoadingObserver bound to this
        // activity; onSuccess checks destroyed first, so no toast or follow-up request runs after
        // the screen is gone.
        ApiClient.getInstance().create(UserApi.class).getServerTime().compose(RxSchedulers.applySchedulers()).subscribe(
                new LoadingObserver<ServerTimeInfo>(PhoneNumberActivity.this, true) {
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(Throwable e) {
            }
            @Override
            public void onSuccess(ServerTimeInfo response) {
                //页面已退出,则直接返回
                if(destroyed) return;
                if (null != response) {
                    // Only status _0000 continues the chain; the data string is decrypted when
                    // present, and a null or empty one is passed on unchanged as the server time.
                    if("_0000".equals(response.getStatus())){
                        try {
                            String serverTimeStr = response.data;
                            if(!TextUtils.isEmpty(serverTimeStr)){
                                serverTimeStr = CryptoUtils.decrypt(serverTimeStr);
                            }
                            requestVerifyCode(serverTimeStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogHelper.showToast("服务器出错！");
                        }
                    }else {
                        // Any other status shows the server's own message, or a generic toast when
                        // that message is empty.
                        String message = response.getMessage();
                        if(TextUtils.isEmpty(message)) message = "服务器出错！";
                        DialogHelper.showToast(message);
                    }
                } else {
                    DialogHelper.showToast("服务器出错！");
                }
            }
        });
    }

    private void requestVerifyCode(String serverTime) {
        // Sends the digits-only number stored by _onClick together with the server time produced
        // by requestServerTime.
        ApiClient.getInstance().create(UserApi.class).checkPhoneRegistered(phoneNum, serverTime).compose(RxSchedulers.applySchedulers()).subscribe(
                new LoadingObserver<RxBaseResponse>(PhoneNumberActivity.this, true) {
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(Throwable e) {
            }
            @Override
            public void onSuccess(RxBaseResponse response) {
                //页面已退出,则直接返回
                if(destroyed) return;
                // The result is posted through the handler. "_0000" maps to resultSuccess, "1001"
                // to resultRegistered, and any other status or a null response to resultFailed.
                Message msg = Message.obtain();
                if (null != response) {
                    String status = response.getStatus();
                    if("_0000".equals(status)){
                        msg.what = resultSuccess;
                        msg.obj = response.getMessage();

                    }else if("1001".equals(status)){
                        msg.what = resultRegistered;
                    }else{
                        msg.what = resultFailed;
                        msg.obj = response.getMessage();
                    }
                } else {
                    msg.what = resultFailed;
                }
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null) return;

        // Each case ends the flow: a toast on failure, the login screen for a registered number,
        // or a toast followed by the register screen when a code was sent.
        switch (msg.what) {
            case resultFailed:
                // msg.obj is a String or null. It is null for resultRegistered and for a null
                // response.
                String message = (String) msg.obj;
                if(TextUtils.isEmpty(message))
                    message = "账号验证失败，点击重试！";
                DialogHelper.showToast(message);
                break;

            case resultRegistered:
                // phoneNum is the digits-only number stored when next was pressed.
                LoginActivity.start(this, phoneNum);
                break;

            case resultSuccess:
                // Reuses the message variable declared in the resultFailed case, which stays in
                // scope across the whole switch body.
                message = (String) msg.obj;
                if(TextUtils.isEmpty(message))
                    message = "验证码已发送，请注意查收！";
                DialogHelper.showToast(message);

                RegisterActivity.launch(this, phoneNum);
                break;
        }
    }
}
