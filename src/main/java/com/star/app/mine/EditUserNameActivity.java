/*
 * Edits the user's nickname. The field starts with the stored nickname, and a watcher enables the
 * save button only once the text is at least 6 UTF-8 bytes, trimming input that grows past 15
 * bytes. Saving sends the name to the server, and only a "_0000" reply stores it locally through
 * AccountManager and returns RESULT_OK to the caller.
 */
package com.star.app.mine;

import android.content.Intent;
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
import com.star.app.listener.TextChangeListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;
import com.star.app.widgets.MyEditText;

public class EditUserNameActivity extends BaseTitleBarActivity implements ClickCallback{

    @BindView(R.id.user_name_et)
    MyEditText nameEt;

    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Set from the field on each save tap and read by submitName and saveNameAndFinish.
     */
    private String userName = null;

    @Override
    public void initTitle() {
        setTitleText("用户名");
    }

    @Override
    public void initView() {
        nameEt.setInputType(InputType.TYPE_CLASS_TEXT);
        String name = AccountManager.getNickName();
        if(!TextUtils.isEmpty(name)){
            nameEt.setText(name);
            // The cursor is placed at the end of the prefilled name so typing continues from
            // there.
            nameEt.setSelection(name.length());
        }

        // The watcher is added after the prefill, so the prefill does not run it; the save button
        // keeps its layout look until the first edit.
        setupNameWatcher();
    }

    private void setupNameWatcher(){
        nameEt.setTextChangeListener(new TextChangeListener() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null){
                    String content = s.toString();
                    try {
                        // 按UTF-8字节数判断用户名长度
                        int len = content.getBytes("utf-8").length;
                        // Counting bytes makes wide characters count more: "abcde" is 5 bytes and
                        // disables save, while two CJK characters are 6 bytes and enable it.
                        if(len < 6){
                            saveBtn.setBackgroundResource(R.drawable.shape_login_default);
                            saveBtn.setTextColor(0x60FFFFFF);
                            // Removing the listener makes the dimmed button ignore taps, not just
                            // look disabled.
                            saveBtn.setOnClickListener(null);
                        }else {
                            if(len > 15){
                                // Only the last character is removed per change: six CJK
                                // characters (18 bytes) become five (15 bytes).
                                nameEt.setText(content.substring(0, content.length()-1));
                                nameEt.setSelection(nameEt.getText().length());
                            }
                            saveBtn.setBackgroundResource(R.drawable.shape_login_focus);
                            saveBtn.setTextColor(0xFFFFFFFF);
                            // A new listener is set on every qualifying change; each one replaces
                            // the one before.
                            saveBtn.setOnClickListener(new SafeClickListener(EditUserNameActivity.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void _onClick(View v) {
        if(v.getId() == R.id.save_btn){
            userName = nameEt.getText().toString();
            submitName();
        }else if(v.getId() == R.id.clear_layout){
            nameEt.setText("");
        }
    }

    private void saveNameAndFinish(){
        // The local nickname is updated only after the server accepts it, so a failed request
        // leaves the stored name as it was.
        AccountManager.setNickName(userName);
        Intent intent = new Intent();
        // The result intent has no extras; the caller learns only that the name changed and can
        // read it back from AccountManager.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void submitName(){
        ApiClient.getInstance().create(UserApi.class)
                .modifyName(AccountManager.getPhoneNum(), userName)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(EditUserNameActivity.this, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        // Returning early stops a late reply from showing toasts or finishing an
                        // activity that is already destroyed.
                        if(EditUserNameActivity.this.destroyed){
                            return;
                        }

                        if(response != null){
                            if("_0000".equals(response.getStatus())){
                                DialogHelper.showToast("修改成功！");
                                saveNameAndFinish();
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
        return R.layout.activity_edit_user_name;
    }
}
