/*
 * Changes the login password in two stages. validateInputs reads the three fields into the
 * activity's members and checks them in a fixed order, showing the first error it finds. Only then
 * does submitPassword send the saved values to the server, so the two must run in that order.
 * Status "_0000" means success: the new password is then stored locally and the screen closes; any
 * other reply shows the server's message or a fallback.
 */
package com.star.app.mine;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.EncryptUtils;
import com.star.app.widgets.MyEditText;

public class EditPasswordActivity extends BaseTitleBarActivity {

    @BindView(R.id.old_Pwd_Et)
    MyEditText oldPwdEt;

    @BindView(R.id.new_Pwd_Et)
    MyEditText newPwdEt;

    @BindView(R.id.confirm_Pwd_Et)
    MyEditText confirmPwdEt;

    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Filled by validateInputs and read by submitPassword; they stay null until the first save
     * tap.
     */
    private String oldPassword = null;
    private String newPassword = null;
    private String confirmPassword = null;

    @Override
    public void initTitle() {
        setTitleText("修改登录密码");
    }

    @Override
    public void initView() {
        oldPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        saveBtn.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                if(validateInputs()){
                    submitPassword();
                }
            }
        }));
    }

    private boolean validateInputs(){
        oldPassword = oldPwdEt.getText().toString();
        newPassword = newPwdEt.getText().toString();
        confirmPassword = confirmPwdEt.getText().toString();

        if(TextUtils.isEmpty(oldPassword)){
            DialogHelper.showToast(R.string.input_old_pwd_hint);
            return false;
        }

        // The old password is hashed with a fixed suffix and compared with the stored value, so
        // the stored password must be in that same hashed form for this check to pass.
        if(!EncryptUtils.md5(oldPassword + "PASSWORD_SALT_PLACEHOLDER").equals(AccountManager.getPassword())){
            DialogHelper.showToast("原密码错误！");
            return false;
        }

        if(TextUtils.isEmpty(newPassword)){
            DialogHelper.showToast(R.string.input_new_pwd_hint);
            return false;
        }

        if(TextUtils.isEmpty(confirmPassword)){
            DialogHelper.showToast(R.string.input_confirm_pwd_hint);
            return false;
        }

        // Only the trimmed length is checked: " abcde " has seven characters but trims to five and
        // is rejected. No upper bound is applied here.
        if(newPassword.trim().length() < 6){
            DialogHelper.showToast("请输入6-12位新密码");
            return false;
        }

        // This check runs before the confirmation check, so a new password that equals the old one
        // is reported first even when confirm differs.
        if(newPassword.equals(oldPassword)){
            DialogHelper.showToast("新密码和原密码相同！");
            return false;
        }

        if(!newPassword.equals(confirmPassword)){
            DialogHelper.showToast("新密码和确认密码不一致！");
            return false;
        }

        return true;
    }

    public void submitPassword(){
      ApiClient.getInstance().create(UserApi.class)
                .modifyPhonePassword(AccountManager.getPhoneNum(), oldPassword, newPassword, confirmPassword)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(EditPasswordActivity.this, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        // The reply can arrive after the screen has closed; returning early avoids
                        // toasts or finish on a destroyed activity.
                        if(EditPasswordActivity.this.destroyed){
                            return;
                        }

                        if(response != null){
                            // Any status other than "_0000" counts as failure; the server's
                            // message is shown, or the fallback when it is empty.
                            if("_0000".equals(response.getStatus())){
                                AccountManager.savePassword(newPassword);
                                finish();
                            }else {
                                String msg = response.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(msg) ? "修改失败！" : msg);
                            }
                        }else {
                            DialogHelper.showToast("修改失败！");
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
        return R.layout.activity_edit_password;
    }
}
