/*
 * Runs the full-screen splash. Once the phone-state and storage permissions are granted, it sizes
 * the advert image, requests advert info and starts a 4-second countdown. A reply with status "1"
 * shows the advert and a skip label and restarts the countdown. When the countdown ends or skip is
 * tapped, it opens the guide on first install or Home otherwise, then finishes itself. Tapping the
 * advert instead opens its link in a web view.
 */
package com.star.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.api.AppApi;
import com.star.app.bean.LoadingInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.CountdownListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppInfo;
import com.star.app.utils.AppUtils;
import com.star.app.utils.FileUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.TickCountDownTimer;
import com.star.app.webview.WebViewActivity;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity
        implements CountdownListener, ClickCallback, EasyPermissions.PermissionCallbacks
{

    @BindView(R.id.advert_iv)
    ImageView advertIv;
    @BindView(R.id.count_down_tv)
    TextView countDownTv;
    // 权限相关
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The timer runs 4000 ms in total and ticks every 1000 ms.
     */
    private final int splashDuration = 4000;
    private final int countDownInterval = 1000;

    private TickCountDownTimer countDownTimer = null;

    // 正在显示广告的信息
    private LoadingInfo loadingInfo = null;
    /**
     * Set in onDestroy and checked in the advert callback, so a late reply neither shows the
     * advert nor restarts the timer.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 请求权限
        requestPermission();
        AppUtils.fetchSwitchConfig(this);
    }

    /**
     * EasyPermissions calls this method again once every permission under request code 0x100 is
     * granted. The splash therefore starts either right away or after the grant, which is why
     * onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(0x100)
    private void requestPermission() {
        if (hasPermissions()) {
            startSplash();

        } else {
            EasyPermissions.requestPermissions(this, AppUtils.getStringValue(R.string.permisssion_rationale), 0x100, permissions);
        }
    }

    /**
     * 具体实现启动页
     */
    private void startSplash() {
        // 创建文件夹
        FileUtils.createDirs();
        ScreenSupport.displayMetrics(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) advertIv.getLayoutParams();
        // The advert image takes 80% of screen height, for example 1920 px gives 1536 px.
        layoutParams.height = (int) (ScreenSupport.SCREEN_HEIGHT * 0.8f);
        advertIv.setLayoutParams(layoutParams);
        // 加载广告数据
        loadAdvert();
        // 启动定时器
        countDownTimer = new TickCountDownTimer(splashDuration, countDownInterval, this);
        // Starting at once means the splash ends after 4 s even if the advert request fails; a
        // successful reply restarts it.
        countDownTimer.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing
        // further here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限请求")
                    .setRationale(R.string.permisssion_rationale)
                    .build()
                    .show();
        }
    }

    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCountdownFinish() {
        // The timer is cancelled here because the skip label calls onFinish directly while the
        // timer may still be running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (AppInfo.isFirstInstall()) {
            startActivity(new Intent(this, GuideActivity.class));

        } else {
            HomeActivity.start(this, 1);
        }
        finishDelayed();
    }

    /**
     * Finishes 100 ms later through a handler rather than at once, after the next activity has
     * been started.
     */
    private void finishDelayed() {
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.finish();
            }
        }, 100L);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 3500 ms left shows 3.
        int seconds = (int) (millisUntilFinished / 1000);

        countDownTv.setText("跳过广告" + seconds);
    }

    private void showAdvert() {
        // Restarting gives the advert the full 4000 ms counted from the moment it is shown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }

        countDownTv.setVisibility(View.VISIBLE);
        countDownTv.setOnClickListener(new SafeClickListener(this));

        ImageLoader.loadImage(this, advertIv, loadingInfo.getCimage(), 0, 0, false);
        advertIv.setOnClickListener(new SafeClickListener(this));
    }

    /**
     * 加载启动页广告信息
     */
    private void loadAdvert() {
        ApiClient.getInstance().create(AppApi.class).getLoadingInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<LoadingInfo>(this, false) {
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(LoadingInfo result) {
                        if (MainActivity.this.destroyed) {
                            return;
                        }
                        // Only a non-null result whose status is the string "1" is shown; anything
                        // else leaves the running timer to end the splash.
                        if (result != null && "1".equals(result.getStatus())) {
                            MainActivity.this.loadingInfo = result;
                            MainActivity.this.showAdvert();
                        }
                    }
                });
    }

    @Override
    public void _onClick(View v) {
        // Tapping the advert cancels the countdown so onCountdownFinish never fires. It opens the
        // advert link in the web view and finishes without going to Home or the guide.
        if (v.getId() == R.id.advert_iv) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            String did = AppUtils.getDidWithComment(loadingInfo.getCurl());
            WebViewActivity.startWebView(this, 3, 1, loadingInfo.getCtitle(),
                    loadingInfo.getCtitle(), loadingInfo.getCurl(), loadingInfo.getCimage(), did);
            finish();

        } else if (v.getId() == R.id.count_down_tv) {
            // Skip ends the splash at once through the timer's onFinish instead of waiting out the
            // countdown.
            if (countDownTimer != null) {
                countDownTimer.onFinish();
            }
        }
    }

}
