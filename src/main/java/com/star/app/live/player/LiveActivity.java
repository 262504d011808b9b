/*
 * Plays one match live, switching between a portrait layout run by LivePortManager and a landscape
 * layout run by LiveLandManager. screenMode records which layout is active, and every lifecycle,
 * keyboard, network and chat callback goes only to that mode's manager. initView reads the launch
 * extras, registers the connectivity receiver and keyboard listener, connects the chat socket and
 * inflates the portrait layout. It then requests the match detail, and no manager exists until
 * that request succeeds. Incoming chat is kept in a list capped at 500 and shown as a chat list in
 * portrait or as danmaku in landscape. toggleFullScreen tears down the active manager and layout
 * and rebuilds the other one from the cached detail.
 */
package com.star.app.live.player;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.MatchApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.ChatInfo;
import com.star.app.bean.LiveMatchInfo;
import com.star.app.bean.MatchDetailInfo;
import com.star.app.bean.MatchDetailResult;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.LiveStateCallback;
import com.star.app.callback.MessageCallback;
import com.star.app.context.BaseActivity;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.live.manager.ChatWebSocketClient;
import com.star.app.live.manager.LiveLandManager;
import com.star.app.live.manager.LivePortManager;
import com.star.app.receiver.NetworkStateReceiver;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.LogUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.widgets.FitSystemLayout;

import java.util.ArrayList;

public class LiveActivity extends BaseActivity implements LiveStateCallback, MessageCallback {
    @BindView(R.id.root_layout)
    FitSystemLayout rootLayout;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    /** 监听网络状态 */
    private NetworkStateReceiver networkStateReceiver = null;
    /** 屏幕模式：1: 竖屏 6: 横屏*/
    private int screenMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /** 竖屏播放 */
    private LivePortManager portManager = null;
    /** 横屏播放 */
    private LiveLandManager landManager = null;

    /** 线路ID */
    private String sourceId = null;
    /** 直播ID */
    private String matchId = null;
    /** 源名称 */
    private String sourceName = null;
    /** 直播地址 */
    private String sourceUrl = null;

    /** 直播详情 */
    private MatchDetailInfo matchDetail = null;

    /** 聊天信息 */
    private ArrayList<ChatInfo> chatMessages = null;

    /** 是否跳过下一次网络状态回调 */
    private boolean skipNextNetworkEvent = true;
    /** 键盘弹出高度阈值 */
    private int keyboardHeightThreshold = 0;
    /** 流量提示对话框 */
    private NormalConfirmDialog mobileDataDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * The extra keys written here must match the ones readIntentExtras reads back.
     */
    public static void start(Activity activity, String matchId, String sourceName, String liveUrl) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("match_id", matchId);
        intent.putExtra("source_name", sourceName);
        intent.putExtra("source_url", liveUrl);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // Example: a 1920 px screen gives a 640 px threshold.
        keyboardHeightThreshold = ScreenSupport.SCREEN_HEIGHT / 3;
        // Suppresses the enter animation; finish does the same for exit.
        overridePendingTransition(0, 0);
        BarUtils.setStatusBarColor(this, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        readIntentExtras();
        contentLayout.removeAllViews();
        registerNetworkReceiver();
        listenKeyboard();
        // The list is created before the chat socket connects, because onMessage appends to
        // it.
        chatMessages = new ArrayList<>();

        // The listener is assigned right after connect, so socket messages reach onMessage and
        // onFailure here.
        ChatWebSocketClient.getInstance().connect(matchId);
        ChatWebSocketClient.getInstance().listener = this;

        screenMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        LayoutInflater.from(this).inflate(R.layout.activity_live_port, contentLayout);
        rootLayout.setFitsSystemWindows(true);
        // The portrait manager is not built here; onSuccess of this request calls createManager
        // once matchDetail is known.
        loadMatchDetail();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("match_id");
        sourceName = intent.getStringExtra("source_name");
        sourceUrl = intent.getStringExtra("source_url");
    }

    private void registerNetworkReceiver() {
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
        }
        networkStateReceiver.setListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, filter);
    }

    private void listenKeyboard() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();

                //r将减去 状态栏 和 虚拟键盘栏 的高度
                rootLayout.getWindowVisibleDisplayFrame(r);

                // Worked example: root view 1920 px high, visible frame bottom at 1100 gives 820
                // hidden px, which is above 640, so the keyboard is reported shown.
                int mainInvisibleHeight = rootLayout.getRootView().getHeight() - r.bottom;
                boolean isKeyBoardShow = mainInvisibleHeight > keyboardHeightThreshold;
                LogUtils.info("iskeyBoardShow:" + isKeyBoardShow + ",mainInvisibleHeight:" + mainInvisibleHeight);

                // 判断键盘是否弹出来
                if(screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (portManager != null) {
                        portManager.setSendVisible(isKeyBoardShow);
                    }
                } else if(screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    if(landManager != null) {
                        landManager.setKeyboardShown(isKeyBoardShow);
                    }
                }
            }
        });
    }

    /**
     * Builds the manager for the current screenMode from matchDetail and the current match fields,
     * replacing any existing one. The landscape branch reads matchDetail.state, so it needs a
     * loaded detail; it is called after a successful detail load and after each orientation
     * toggle.
     */
    private void createManager() {
        if(screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // A reload (back from login) releases and replaces the manager of the same layout,
            // pages and all.
            if (portManager != null) {
                portManager.releasePlayer();
                portManager.onDestroy();
            }
            portManager = new LivePortManager(this, getSupportFragmentManager(), matchDetail, this,
                    sourceId, matchId, sourceName, sourceUrl);
        } else if(screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // The views stay bound to the next manager, so the old one only lets go of its player.
            if (landManager != null) {
                landManager.release();
            }
            landManager = new LiveLandManager(this, this, matchDetail.state, matchId,
                    sourceName, sourceUrl);
        }
    }

    private void clearFullscreenFlag() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps every other window flag as it was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    /**
     * On confirm, landscape reloads its player and portrait refreshes; cancel only dismisses. The
     * listener reads screenMode when pressed, not when the dialog was created.
     */
    private void showMobileDataDialog() {
        if (mobileDataDialog == null) {
            mobileDataDialog = new NormalConfirmDialog(this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    mobileDataDialog.dismiss();
                    if (screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        if(landManager != null) {
                            landManager.reload();
                        }
                    } else {
                        if(portManager != null) {
                            portManager.refresh();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    mobileDataDialog.dismiss();
                }
            });
        }
        mobileDataDialog.setMessage("WIFI连接已断开,\n确定使用4G网络观看吗？");
        mobileDataDialog.show();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of closing. While the controller is
        // locked, it only shows a toast.
        if (screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if(landManager != null && landManager.isControllerLocked()) {
                DialogHelper.showToast("屏幕已锁定！");
            } else {
                clearFullscreenFlag();
                toggleFullScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both conditions are needed: a login screen was opened from here and the user is now
        // logged in. The flag is cleared first so later resumes don't reload again, and the reload
        // rebuilds the manager through createManager.
        boolean backFromLogin = AccountManager.isJumpToLogin() && AccountManager.isLoggedIn();
        if(backFromLogin) {
            AccountManager.clearJumpToLogin();
            loadMatchDetail();
        } else {
            // Portrait only resumes playback, while landscape calls reload because onStop released
            // its player.
            if (screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (portManager != null) {
                    portManager.resumePlayback();
                }
            } else {
                if(landManager != null) {
                    landManager.reload();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (portManager != null) {
                portManager.pausePlayback();
            }
        } else {
            if(landManager != null) {
                landManager.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the player while the activity is hidden; onResume brings it back by resuming or
        // reloading.
        if (screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (portManager != null) {
                portManager.releasePlayer();
            }
        } else {
            if(landManager != null) {
                landManager.release();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation is suppressed.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration in initView.
        unregisterReceiver(networkStateReceiver);
        // Closes the chat connection opened in initView or switchMatch.
        ChatWebSocketClient.getInstance().disconnect();

        if (screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (portManager != null) {
                portManager.onDestroy();
            }
        } else {
            if(landManager != null) {
                landManager.destroy();
            }
        }

        // Empties the chat list last, after both managers are torn down.
        AppUtils.clearList(chatMessages);
    }

    @Override
    public void onWifiStateChanged(boolean connected) {
        if (connected) {
            if (skipNextNetworkEvent) {
                skipNextNetworkEvent = false;
                return;
            }

            if (screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // Landscape reloads only when getState() is "1" and the controller is not locked.
                // Portrait refreshes only when its state is "1" and it is not already playing.
                if(landManager != null && TextUtils.equals(landManager.getState(), "1") &&
                        !landManager.isControllerLocked()) {
                    landManager.reload();
                }
            } else {
                if(portManager != null && TextUtils.equals(portManager.getState(), "1") &&
                        !portManager.isPlaying()) {
                    portManager.refresh();
                }
            }
        } else {
            if (screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                if(landManager != null && TextUtils.equals(landManager.getState(), "1")) {
                    landManager.pause();
                }
            } else {
                if(portManager != null && TextUtils.equals(portManager.getState(), "1")) {
                    portManager.pausePlayback();
                }
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        if(position == 0) {
            if(portManager != null) {
                portManager.showChats(chatMessages, true);
            }
        }
    }

    @Override
    public void toggleFullScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if(landManager != null) {
                landManager.release();
                landManager.destroy();
                landManager = null;
            }
            contentLayout.removeAllViews();
            screenMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LayoutInflater.from(this).inflate(R.layout.activity_live_port, contentLayout);
            rootLayout.setFitsSystemWindows(true);
        } else {
            if(portManager != null) {
                portManager.releasePlayer();
                portManager.onDestroy();
                portManager = null;
            }
            contentLayout.removeAllViews();
            screenMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            LayoutInflater.from(this).inflate(R.layout.activity_live_land, contentLayout);
            rootLayout.setFitsSystemWindows(false);
        }

        // Rebuilds the manager for the new mode from the cached matchDetail, so a second detail
        // request is not needed.
        createManager();
        // After 50 ms the chat list is pushed to the new portrait manager; in landscape the posted
        // task does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && portManager != null) {
                    portManager.showChats(chatMessages, false);
                }
            }
        }, 50);
    }

    @Override
    public void switchMatch(LiveMatchInfo match) {
        if(TextUtils.equals(matchId, match.id)) {
            return;
        }

        matchId = match.id;
        sourceName = match.id;
        sourceUrl = "";
        // Emptied so messages from the previous match don't appear under the new one.
        chatMessages.clear();

        ChatWebSocketClient.getInstance().disconnect();
        ChatWebSocketClient.getInstance().connect(matchId);
        ChatWebSocketClient.getInstance().listener = this;

        if (portManager != null) {
            portManager.releasePlayer();
            portManager.onDestroy();
            portManager = null;
        }
        loadMatchDetail();
    }

    /**
     * Shows the mobile data confirmation; playback resumes only if the user confirms.
     */
    @Override
    public void onWifiDisconnected() {
        showMobileDataDialog();
    }

    @Override
    public void onFailure(final String message) {
        // The toast is posted to the UI thread so this callback works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showToast(message);
            }
        });
    }

    @Override
    public void onMessage(ChatInfo info) {
        if(info != null) {
            if(chatMessages.size() >= 500) {
                chatMessages.remove(0);
            }
            chatMessages.add(info);

            if(screenMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                if(landManager != null) {
                    // Landscape only adds the new message as danmaku; portrait redraws the whole
                    // list.
                    landManager.addDanmakuByType(info.message, info.type);
                }
            } else {
                if(portManager != null) {
                    portManager.showChats(chatMessages, false);
                }
            }
        }
    }

    /**
     * Fetches the detail for matchId with the user id and "3". On success with data it builds the
     * manager and, in portrait, shows the buffered chat. A null result, null data or a failure
     * only shows a toast and leaves the managers as they were.
     */
    private void loadMatchDetail() {
        ApiClient.getInstance().create(MatchApi.class)
                .getMatchDetail(matchId, AccountManager.getUserId(), "3")
                .compose(RxSchedulers.ioMain())
                .subscribe(new LoadingObserver<MatchDetailResult>(this, true) {

                    @Override
                    public void onSuccess(MatchDetailResult result) {
                        // The response can arrive after the activity is gone, so the callback
                        // returns before touching views or managers.
                        if(LiveActivity.this.destroyed) {
                            return;
                        }

                        if(result != null) {
                            matchDetail = result.data;
                            if(matchDetail != null) {
                                createManager();
                                if (screenMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && portManager != null) {
                                    portManager.showChats(chatMessages, false);
                                }
                            } else {
                                String message = result.getMessage();
                                // Uses the server message when it has one, otherwise the generic
                                // failure text.
                                DialogHelper.showToast(TextUtils.isEmpty(message) ? "直播信息获取失败！" : message);
                            }
                        } else {
                            DialogHelper.showToast("直播信息获取失败！");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogHelper.showToast("直播信息获取失败！");
                    }
                });
    }
}
