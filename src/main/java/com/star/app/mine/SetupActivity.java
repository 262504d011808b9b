package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.UserApi;
import com.star.app.bean.ListDialogItemInfo;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.dialog.GenderDialog;
import com.star.app.dialog.ListDailog;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.dialog.ProvincePicker;
import com.star.app.listener.AreaSelectListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.ConfirmCallback;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.DialogItemCallback;
import com.star.app.listener.HeadUrlCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.FileUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.ImagePicker;

import java.util.ArrayList;

public class SetupActivity extends BaseTitleBarActivity implements
        ConfirmCallback, ConfirmListener, HeadUrlCallback, ClickCallback, DialogItemCallback, AreaSelectListener {

    @BindView(R.id.user_name_tv)
    TextView userNameTv;//用户名
    @BindView(R.id.phone_tv)
    TextView phoneTv;//手机号
    @BindView(R.id.sex_tv)
    TextView sexTv;//性别
    @BindView(R.id.location_tv)
    TextView locationTv;//地址
    @BindView(R.id.head_iv)
    ImageView headIv;//头像
    @BindView(R.id.cache_tv)
    TextView cacheTv;//本地缓存
    @BindView(R.id.update_iv)
    ImageView updateIv;

    private final int actionNone = 0;
    private final int actionCamera = 1;//拍摄
    private final int actionAlbum = 1;
    private final int actionPickImage = 2;

    private final int actionClearCache = 0;
    private final int actionLogout = 1;
    private int pendingAction = -1;//点击后的下一步操作，清除缓存或者退出登录--确认框确认键后需要执行的操作

    private GenderDialog genderDialog = null; //性别选择框
    private ProvincePicker locationDialog = null;//地区选择框
    private NormalConfirmDialog confirmDialog = null;//确认框
    private ListDailog listDialog = null;//俩栏的列表框

    private boolean profileChanged = false;
    private String headUrl = null;

    public static void start(Fragment fragment, String headUrl, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SetupActivity.class);
        intent.putExtra("headUrl", headUrl);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initTitle() {
        setTitleText("设置");
    }

    @Override
    public void initView() {
        updateUserInfoVisibility();
        initListeners();
        headUrl = getIntent().getStringExtra("headUrl");
        userNameTv.setText(AccountManager.getNickName());
        phoneTv.setText(AccountManager.getPhoneNum());
        sexTv.setText(AccountManager.getSex());
        locationTv.setText(AccountManager.getLocation());
        cacheTv.setText(FileUtils.getCacheSize());
        ImageLoader.loadImage(this, headIv, headUrl, R.drawable.star_default_icon, R.drawable.star_default_icon, true);
    }

    private void updateUserInfoVisibility() {
        if (AccountManager.isLoggedIn()) {
            findViewById(R.id.user_info_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.exit_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.user_info_layout).setVisibility(View.GONE);
            findViewById(R.id.exit_layout).setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        findViewById(R.id.head_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.user_name_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.phone_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.gender_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.location_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.pwd_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.cache_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.update_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.exit_layout).setOnClickListener(new SafeClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.onActivityResult(this, this, requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                userNameTv.setText(AccountManager.getNickName());
                profileChanged = true;
            } else if (requestCode == 1) {
                phoneTv.setText(AccountManager.getPhoneNum());
                profileChanged = true;
            }
        }
    }

    @Override
    public void finish() {
        if (profileChanged) {
            Intent intent = new Intent();
            if (headUrl != null) {
                intent.putExtra("headUrl", headUrl);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.reset();
    }

    @Override
    public void onHeadChanged(String filePath) {
        profileChanged = true;
        headUrl = filePath;
        ImageLoader.loadImage(this, headIv, filePath, R.drawable.star_default_icon, R.drawable.star_default_icon, true);
    }


    @Override
    public void _onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
                //头像修改
                showHeadDialog();
                break;
            case R.id.user_name_layout:
                //用户名修改
                startActivityForResult(new Intent(this, EditUserNameActivity.class), 0);
                break;
            case R.id.phone_layout:
                //手机号修改
                ModifyPhoneNumActivity.startForResult(this, 0, 1);
                break;
            case R.id.gender_layout:
                //性别修改
                showGenderDialog();
                break;
            case R.id.location_layout:
                //地址修改
                showLocationDialog();
                break;
            case R.id.pwd_layout:
                //密码修改
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            case R.id.cache_layout:
                //清除缓存
                pendingAction = actionClearCache;
                showConfirmDialog();
                break;
            case R.id.update_layout:
                //版本更新
                AppUtils.checkAppUpdate(this, true);
                break;
            case R.id.exit_layout:
                //退出登录
                pendingAction = actionLogout;
                showConfirmDialog();
                break;
        }
    }


    //确认框确认键点击逻辑
    @Override
    public void onConfirm() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (pendingAction == actionClearCache) {
            clearCache();
        } else if (pendingAction == actionLogout) {
            AccountManager.clearLogin();
            finish();
        }
    }

    //确认框关闭键逻辑
    @Override
    public void onCancel() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    //相册或者相机选择框的点击事件
    @Override
    public void onItemClick(int id) {
        if (listDialog != null) {
            listDialog.dismiss();
        }
        if (id == actionCamera) {
            ImagePicker.takePhoto(this, FileUtils.headDir + System.currentTimeMillis());
        } else if (id == actionPickImage) {
            ImagePicker.pickImage(this);
        }
    }

    //地址选择框的确认键点击事件
    @Override
    public void onAreaSelected(String provinceName, String cityName) {
        if (!TextUtils.isEmpty(provinceName) && !"请选择".equals(provinceName)
                && !TextUtils.isEmpty(cityName) && !"请选择".equals(cityName)) {
            saveUserInfo(null, provinceName, cityName);
        }
    }

    //性别选择的确认键的点击事件
    @Override
    public void onSexSelected(String gender) {
        if (genderDialog != null) {
            genderDialog.dismiss();
        }
        if (gender != null && !gender.equals(AccountManager.getSex())
                || AccountManager.getSex() == null) {
            saveUserInfo(gender, null, null);
        }
    }


    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new GenderDialog(this, this);//设置性别gender
        }
        genderDialog.show();
    }

    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new ProvincePicker(this, this);//设置地区
        }
        locationDialog.show();
    }



    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(this, this);
        }
        if (pendingAction == actionClearCache) {//清除缓存
            confirmDialog.setMessage("确认清除本地缓存？");
            confirmDialog.setPositiveText("立即清除");
        } else if (pendingAction == actionLogout) {//退出登录
            confirmDialog.setMessage("确认退出登录？");
            confirmDialog.setPositiveText("确定");
        }
        confirmDialog.show();
    }


     //设置头像样式的item
    private ArrayList<ListDialogItemInfo> buildPhotoItems() {
        ArrayList<ListDialogItemInfo> items = new ArrayList<>();
        items.add(new ListDialogItemInfo(actionCamera, "拍照"));
        items.add(new ListDialogItemInfo(actionPickImage, "从相册选择"));
        return items;
    }

    private void showHeadDialog() {
        if (listDialog == null) {
            listDialog = new ListDailog(this, this);
            listDialog.setItems(buildPhotoItems());
        }
        listDialog.show();
    }

    //清除本地缓存，弹出消息提醒
    private void clearCache() {
        ImageLoader.clearMemoryCache();
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> emitter) {
                FileUtils.clearCache();
                emitter.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain()).subscribe(new LoadingObserver<Object>(this, true) {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFinish() {
                cacheTv.setText(FileUtils.getCacheSize());
                DialogHelper.showToast("缓存已清空！");
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }



    //请求用户信息保存，更新Ui
    private void saveUserInfo(final String gender, final String provinceName, final String cityName) {
        ApiClient.getInstance().create(UserApi.class).updateUserInfo(AccountManager.getUserId(), gender,
                provinceName, cityName, null, null).compose(RxSchedulers.ioToMain())
                .subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
                    @Override
                    public void onSuccess(RxBaseResponse rxBaseResponse) {
                        if (SetupActivity.this.destroyed) {
                            return;
                        }
                        if (rxBaseResponse != null) {
                            if ("_0000".equals(rxBaseResponse.getStatus())) {
                                profileChanged = true;
                                DialogHelper.showToast("修改成功！");
                                AccountManager.saveProfile(gender, provinceName, cityName);
                                sexTv.setText(AccountManager.getSex());
                                locationTv.setText(AccountManager.getLocation());
                            } else {
                                String msg = rxBaseResponse.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(msg) ? "修改失败！" : msg);
                            }
                        } else {
                            DialogHelper.showToast("修改失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }


}
