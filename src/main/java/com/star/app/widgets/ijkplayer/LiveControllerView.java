/*
 * A RelativeLayout overlay for a live video player: it inflates the control layout, slides the top
 * and bottom bars in and out, handles button clicks, and turns vertical drags on a gesture area
 * into screen brightness or music volume changes. Playback actions go to a LiveControlListener set
 * through setController, which is also told each time the controls are shown or hidden. A Handler
 * holding the view only weakly delivers three delayed messages that hide the bars, the gesture
 * percentage panel and the lock button. setAudioManager must be called before any volume gesture,
 * the setup dialog or setVolume, because those read the audio manager and maxVolume; release
 * clears pending messages and ends the animators.
 */
package com.star.app.widgets.ijkplayer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.RouteInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.callback.LiveControlListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.dialog.LiveSetupDialog;
import com.star.app.live.manager.ChatWebSocketClient;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveControllerView extends RelativeLayout implements View.OnTouchListener, ClickCallback {
    /**
     * Message codes posted with a delay to the handler and dispatched in handleMessage; each is
     * removed before it is posted again, so at most one of each kind is pending.
     */
    private final int MSG_HIDE_CONTROLS = 257;

    private final int MSG_HIDE_DIALOG = 258;

    private final int MSG_HIDE_LOCK = 259;

    /**
     * Delay before the bars and the locked-state lock button hide themselves; the gesture panel
     * uses the shorter 1000 ms below.
     */
    private final long HIDE_DELAY_MS = 3000;

    private final long DIALOG_DELAY_MS = 1000;
    /**
     * Host activity, taken by casting the constructor context; its window supplies the brightness
     * and its window manager the display size.
     */
    private Activity activity = null;

    private LiveControlListener controller = null;

    //点击热区
    @BindView(R.id.gesture_view)
    View gestureView;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.lock_layout)
    RelativeLayout lockLayout;
    @BindView(R.id.lock_layout1)
    RelativeLayout lockLayout1;
    @BindView(R.id.setup_layout)
    RelativeLayout setupLayout;

    @BindView(R.id.ctrl_layout)
    RelativeLayout ctrlLayout;
    @BindView(R.id.ctrl_iv)
    ImageView ctrlIv;

    @BindView(R.id.refresh_layout)
    RelativeLayout refreshLayout;
    @BindView(R.id.refresh_iv)
    ImageView refreshIv;

    @BindView(R.id.barrage_layout)
    RelativeLayout barrageLayout;
    @BindView(R.id.barrage_ctrl_iv)
    ImageView barrageCtrlIv;

    @BindView(R.id.barrage_et)
    EditText barrageEt;

    @BindView(R.id.lock_iv)
    ImageView lockIv;

    //手势组件
    @BindView(R.id.dialogLayout)
    LinearLayout dialogLayout;
    @BindView(R.id.type_iv)
    ImageView typeIv;

    @BindView(R.id.progressTv)
    TextView progressTv;

    /**
     * Largest horizontal scroll step, in pixels, that still counts as a vertical brightness or
     * volume drag.
     */
    private final int scrollThreshold = 5;

    /**
     * A single vertical scroll step must be at least this many pixels to change the volume by one
     * unit.
     */
    private final int volumeStepThreshold = 10;

    private final int GESTURE_BRIGHTNESS = 0;

    private final int GESTURE_VOLUME = 1;

    /**
     * Side where the current touch began: GESTURE_BRIGHTNESS for the left half, GESTURE_VOLUME for
     * the right half, -1 after ACTION_UP; a touch exactly on the midline keeps the previous value.
     */
    private int gestureMode = -1;

    /**
     * Together with prepared, decides what the play button does: pause while playing, resume when
     * prepared, otherwise reload.
     */
    private boolean playing = false;

    private boolean prepared = false;

    /**
     * While locked, drag gestures are ignored and a tap only shows or hides the second lock button
     * instead of the bars.
     */
    private boolean locked = false;

    private WeakMessageHandler handler = null;

    private AudioManager audioManager = null;

    /**
     * Maximum STREAM_MUSIC volume, used to convert between volume units and percentages.
     */
    private int maxVolume;

    private ObjectAnimator refreshAnimator = null;
    private ObjectAnimator topAnimator = null;
    private ObjectAnimator bottomAnimator = null;

    /**
     * Each bar's height is also how far it slides out of view; both are set in initView.
     */
    private int topBarHeight = 0;
    private int bottomBarHeight = 0;

    private boolean barrageEnabled = true;

    private ArrayList<RouteInfo> routeList = null;

    private LiveSetupDialog setupDialog = null;

    /**
     * While true the auto-hide timer stays cancelled and a tap only hides the keyboard.
     */
    private boolean keyboardShown = false;

    public LiveControllerView(Context context) {
        super(context);
        initView(context);
    }

    public LiveControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Caches the maximum music volume, so it has to run before anything converts volume to or from
     * a percentage.
     */
    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setController(LiveControlListener controller) {
        this.controller = controller;
    }

    public void setRouteList(ArrayList<RouteInfo> routeList) {
        this.routeList = routeList;
    }

    /**
     * 设置键盘是否显示
     */
    public void setKeyboardShow(boolean show) {
        // Repeating the current value is ignored, so the timer is not restarted for nothing.
        if (show == keyboardShown)
            return;

        keyboardShown = show;
        if (keyboardShown)
            cancelHideTimer();
        else
            resetHideTimer();
    }

    /**
     * 设置播放状态
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        updatePlayIcon();
    }

    public void setPrepare(boolean prepared) {
        this.prepared = prepared;
    }


    public boolean isPlaying() {
        return playing;
    }

    /**
     * 获取锁定状态
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * 控制层是否显示（顶部栏未滑出）
     */
    public boolean isShowing() {
        // The top bar's translation serves as the visibility flag for both bars, which are always
        // toggled together; during a slide the value is neither 0 nor fully hidden, so it counts
        // as not showing.
        return topLayout.getTranslationY() == 0;
    }

    private void initView(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        handler = new WeakMessageHandler(this);
        View container = LayoutInflater.from(context).inflate(R.layout.player_controller_view_layout, this);
        ButterKnife.bind(this, container);

        bottomBarHeight = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_50);

        // On API 19 and above the top bar is 75 tall with 25 of top padding, so its content keeps
        // the same 50 of height used on older versions.
        if (Build.VERSION.SDK_INT >= 19) {
            topBarHeight = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_75);
            topLayout.getLayoutParams().height = topBarHeight;
            topLayout.setPadding(0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_25), 0, 0);
        } else {
            topBarHeight = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_50);
            topLayout.getLayoutParams().height = topBarHeight;
            topLayout.setPadding(0, 0, 0, 0);
        }

        //点击事件绑定
        gestureView.setOnTouchListener(this);
        // Every button click is routed through SafeClickListener back to _onClick in this view.
        backLayout.setOnClickListener(new SafeClickListener(this));
        setupLayout.setOnClickListener(new SafeClickListener(this));
        ctrlLayout.setOnClickListener(new SafeClickListener(this));
        refreshLayout.setOnClickListener(new SafeClickListener(this));
        barrageLayout.setOnClickListener(new SafeClickListener(this));
        lockLayout.setOnClickListener(new SafeClickListener(this));
        lockLayout1.setOnClickListener(new SafeClickListener(this));

        //聊天输入框
        barrageEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the input within 40 UTF-8 bytes by dropping the last character; setText
                // fires this listener again, so trimming repeats until the limit holds. Example:
                // 14 three-byte characters make 42 bytes, trimmed to 13 characters and 39 bytes,
                // with the cursor moved to the end.
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    String input;
                    try {
                        input = s.toString();
                        // 超过40字节时删掉最后一个字符
                        if (input.getBytes("utf-8").length > 40) {
                            barrageEt.setText(input.substring(0, input.length() - 1));
                            barrageEt.setSelection(barrageEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        barrageEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter key-down sends the text through the chat socket, hides the keyboard and
                // clears the field; empty text shows a toast and returns false, leaving the key
                // event unconsumed.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String content = barrageEt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        DialogHelper.showToast("文字不能为空！");
                        return false;
                    } else {
                        ChatWebSocketClient.getInstance().sendMessage(content);
                        KeyboardUtils.hideKeyboard(barrageEt);
                        barrageEt.setText("");
                        return true;
                    }
                }

                return false;
            }
        });
    }

    //更新播放状态
    private void updatePlayIcon() {
        // The icon is picked only from the playing flag and is refreshed from setPlaying.
        if (playing) {
            ctrlIv.setImageResource(R.drawable.player_play_small);
        } else {
            ctrlIv.setImageResource(R.drawable.player_pause_small);
        }
    }

    /**
     * Shows the percentage for the current gesture side and restarts the panel's 1000 ms hide
     * timer, so the panel stays up while the drag continues and disappears one second after the
     * last change. Brightness 0.456 shows 45%; volume uses integer division, so 7 of 15 shows 46%.
     */
    private void showGestureProgress() {
        handler.removeMessages(MSG_HIDE_DIALOG);
        if (dialogLayout.getVisibility() == View.GONE) {
            dialogLayout.setVisibility(View.VISIBLE);
        }
        if (gestureMode == GESTURE_BRIGHTNESS) {
            typeIv.setImageResource(R.drawable.brightness);
            float currentBrightness = activity.getWindow().getAttributes().screenBrightness;
            int progress = (int) (currentBrightness * 100);
            progressTv.setText(progress + "%");
        } else if (gestureMode == GESTURE_VOLUME) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume == 0) {
                typeIv.setImageResource(R.drawable.voice_silence);
            } else {
                typeIv.setImageResource(R.drawable.voice_loudly);
            }
            int progress = currentVolume * 100 / maxVolume;
            progressTv.setText(progress + "%");
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, DIALOG_DELAY_MS);
    }

    //隐藏手势进度
    private void hideDialogLayout() {
        // Run when MSG_HIDE_DIALOG arrives.
        dialogLayout.setVisibility(GONE);
    }

    //更新锁图标状态
    private void updateLockIcon() {
        // When locked the icon is also made visible; when unlocked only its image changes.
        if (locked) {
            lockIv.setVisibility(VISIBLE);
            lockIv.setImageResource(R.drawable.player_lock);
        } else {
            lockIv.setImageResource(R.drawable.player_unlock);
        }
    }

    //更新弹幕按钮状态
    private void updateBarrageIcon() {
        if (barrageEnabled) {
            barrageCtrlIv.setImageResource(R.drawable.barrage_on);
        } else {
            barrageCtrlIv.setImageResource(R.drawable.barrage_off);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP clears the gesture side before the event reaches the detector, so the next
        // onDown picks a side again.
        if (v.getId() == R.id.gesture_view) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                gestureMode = -1;
            }
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void _onClick(View v) {
        // Any button click restarts the three-second auto-hide countdown.
        resetHideTimer();
        if (v.getId() == R.id.back_layout) {
            if (controller != null)
                controller.onBack();
        } else if (v.getId() == R.id.setup_layout) {
            showSetupDialog();
        } else if (v.getId() == R.id.ctrl_layout) {
            if (controller == null)
                return;
            if (playing)
                controller.pause();
            else if (prepared)
                controller.resume();
            else
                controller.reload();
        } else if (v.getId() == R.id.lock_layout || v.getId() == R.id.lock_layout1) {
            // Locking swaps lock_layout for lock_layout1, schedules that button to hide, stops the
            // bar auto-hide and slides the bars out if shown; the listener is told visible because
            // the lock button is on screen. Unlocking goes through showControls.
            locked = !locked;

            if (locked) {
                lockLayout.setVisibility(View.GONE);
                lockLayout1.setVisibility(View.VISIBLE);
                scheduleLockHide();

                cancelHideTimer();
                if (isShowing()) {
                    toggleTopBar();
                    toggleBottomBar();
                }
                if (controller != null) {
                    controller.onControllerVisibilityChanged(true);
                }
            } else {
                showControls();
            }
            updateLockIcon();
        } else if (v.getId() == R.id.refresh_layout) {
            if (controller != null) {
                controller.reload();
            }
        } else if (v.getId() == R.id.barrage_layout) {
            barrageEnabled = !barrageEnabled;
            if (controller != null) {
                controller.onBarrageSwitch(barrageEnabled);
            }
            updateBarrageIcon();
        }
    }

    /**
     * 调整音量大小
     */
    private void adjustVolume(float distance) {
        // At most one unit per scroll event: GestureDetector's distanceY is previous minus current
        // position, so dragging up gives a positive value and raises the volume. Example: 12 gives
        // +1, -15 gives -1, 6 leaves it unchanged but still sets it and shows the panel. The
        // result is clamped to 0..maxVolume and flag 0 shows no system volume UI.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (Math.abs(distance) >= volumeStepThreshold) {
            if (distance > 0) {
                currentVolume = currentVolume + 1;
            } else {
                currentVolume = currentVolume - 1;
            }
        }

        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        } else if (currentVolume < 0) {
            currentVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        showGestureProgress();
    }

    /**
     * 调整屏幕亮度
     *
     * @param distance 亮度调整步伐
     */
    private void adjustBrightness(float distance) {
        // Adds the fraction to the window's own brightness override, not the system setting, and
        // clamps it to 0.01..1. Example: 0.5 plus a 30 px drag on a 1920 px screen gives 0.5156.
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        float brightness = windowLayoutParams.screenBrightness;
        brightness += distance;
        LogUtils.info("brightness:" + brightness + ",percent:" + distance);
        windowLayoutParams.screenBrightness = brightness;
        if (windowLayoutParams.screenBrightness > 1.0f) {
            windowLayoutParams.screenBrightness = 1.0f;
        } else if (windowLayoutParams.screenBrightness < 0.01f) {
            windowLayoutParams.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(windowLayoutParams);
        showGestureProgress();
    }

    /**
     * @param progress 亮度百分比（0-100）
     */
    public void setBrightness(int progress) {
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        // Converts a percentage to the 0..1 window value, e.g. 50 becomes 0.5; the input is not
        // clamped.
        windowLayoutParams.screenBrightness = progress * 1.0f / 100;
        activity.getWindow().setAttributes(windowLayoutParams);
    }

    /**
     * @param progress 音量百分比（0-100）
     */
    public void setVolume(int progress) {
        // Scales and truncates, e.g. 50% of a maximum of 15 gives 7.5, set as 7.
        int volume = (int) (progress * 1.0f * maxVolume / 100);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void startRefreshAnimation() {
        // Ending any running spin first makes each start begin again at 0 degrees; the animator is
        // built once and reused, one 360-degree turn over 2000 ms per start.
        stopRefreshAnimation();
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshIv, "rotation", 0f, 360f);
            refreshAnimator.setDuration(2000);
            refreshAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }

        refreshAnimator.start();
    }

    public void stopRefreshAnimation() {
        if (refreshAnimator != null && refreshAnimator.isRunning()) {
            refreshAnimator.end();
        }

        // Stopping the spin also restarts the auto-hide countdown.
        resetHideTimer();
    }

    /**
     * Calls made while the slide is still running are ignored, so quick taps cannot stack
     * animations. At translation 0 the bar slides up to -topBarHeight in 200 ms; from any other
     * value it slides from -topBarHeight back to 0.
     */
    private void toggleTopBar() {
        if (topAnimator != null && topAnimator.isRunning()) {
            return;
        }
        float start = 0f;
        float end = 0f;
        if (topLayout.getTranslationY() == 0) {
            start = 0;
            end = -topBarHeight;
        } else {
            start = -topBarHeight;
            end = 0;
        }
        topAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", start, end);
        topAnimator.setDuration(200);
        topAnimator.start();
    }

    /**
     * Mirrors toggleTopBar, sliding down by bottomBarHeight to hide and back to 0 to show.
     */
    private void toggleBottomBar() {
        if (bottomAnimator != null && bottomAnimator.isRunning()) {
            return;
        }
        float start = 0f;
        float end = 0f;
        if (bottomLayout.getTranslationY() == 0) {
            start = 0;
            end = bottomBarHeight;
        } else {
            start = bottomBarHeight;
            end = 0;
        }
        bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", start, end);
        bottomAnimator.setDuration(200);
        bottomAnimator.start();
    }

    /**
     * 3秒钟后隐藏锁状态
     */
    private void scheduleLockHide() {
        // Removing first means repeated calls restart the three-second countdown rather than
        // queuing several hides.
        handler.removeMessages(MSG_HIDE_LOCK);
        handler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, HIDE_DELAY_MS);
    }

    /**
     * 显示播放器控制层
     */
    public void showControls() {
        // Restarts the auto-hide countdown. When unlocked, lock_layout replaces lock_layout1 and
        // the bars slide in if hidden; when locked the bars stay hidden and only the lock icon and
        // the listener are updated.
        cancelHideTimer();
        resetHideTimer();
        if (!locked) {
            lockLayout1.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);
            if (!isShowing()) {
                toggleTopBar();
                toggleBottomBar();
            }
            updateLockIcon();
            if (controller != null) {
                controller.onControllerVisibilityChanged(true);
            }
        }
        updateLockIcon();
        if (controller != null) {
            controller.onControllerVisibilityChanged(true);
        }
    }

    /**
     * 隐藏播放器控制层
     */
    public void hideControls() {
        // Stops the auto-hide countdown, slides both bars out if fully shown and tells the
        // listener the controls are hidden. Reached from the hide message, a tap and the setup
        // button.
        cancelHideTimer();
        if (isShowing()) {
            toggleTopBar();
            toggleBottomBar();
        }
        if (controller != null) {
            controller.onControllerVisibilityChanged(false);
        }
    }

    /**
     * 重置自动隐藏定时器
     */
    public void resetHideTimer() {
        // Removing before posting keeps a single hide pending; after release the handler is null,
        // so nothing is posted.
        cancelHideTimer();
        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
    }

    /**
     * 取消自动隐藏定时器
     */
    public void cancelHideTimer() {
        if (handler != null)
            handler.removeMessages(MSG_HIDE_CONTROLS);
    }


    /*---------------------手势监听-----------------------------*/
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Splits the screen at half the default display width; with width 1080, x = 300 picks
            // brightness, x = 800 picks volume and x = 540 picks neither.
            float x = e.getX();
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            if (x < width / 2) {
                // 左边
                gestureMode = GESTURE_BRIGHTNESS;
            } else if (x > width / 2) {
                // 右边
                gestureMode = GESTURE_VOLUME;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Steps with more than 5 px of horizontal movement, or any step while locked, are not
            // handled, so only near-vertical drags adjust values. Brightness moves by distanceY
            // over the screen height, e.g. 24 px on a 1920 px screen adds 0.0125.
            if (Math.abs(distanceX) > scrollThreshold || locked)
                return false;
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            int height = display.getHeight();
            if (gestureMode == GESTURE_BRIGHTNESS) {
                float percent = distanceY / height;
                adjustBrightness(percent);
            } else if (gestureMode == GESTURE_VOLUME) {
                adjustVolume(distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tap order: an open keyboard is closed first, then locked handling, then toggling the
            // bars.
            if (keyboardShown) {
                //键盘弹出时，点击自动隐藏键盘
                KeyboardUtils.hideKeyboard(barrageEt);
                return true;
            }

            if (locked) {
                //锁状态
                if (lockLayout1.getVisibility() == VISIBLE) {
                    //点击后视图显示则直接隐藏
                    handler.removeMessages(MSG_HIDE_LOCK);
                    lockLayout1.setVisibility(View.GONE);
                    if (controller != null) {
                        controller.onControllerVisibilityChanged(false);
                    }
                } else {
                    //视图不显示，则显示，3秒后自动隐藏
                    lockLayout1.setVisibility(View.VISIBLE);
                    scheduleLockHide();
                    if (controller != null) {
                        controller.onControllerVisibilityChanged(true);
                    }
                }
            } else {
                //非锁状态，根据控制层的显示状态，显示、隐藏控制层
                if (topLayout.getTranslationY() == 0) {
                    hideControls();
                } else {
                    showControls();
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (controller != null) {
                if (playing)
                    controller.pause();
                else
                    controller.resume();
                return true;
            }
            return super.onDoubleTap(e);
        }
    });


    /**
     * Holds the view through a WeakReference so queued delayed messages keep no strong reference
     * to it, and passes each message to the view's handleMessage.
     */
    private static class WeakMessageHandler extends Handler {
        WeakReference<LiveControllerView> owner = null;

        public WeakMessageHandler(LiveControllerView view) {
            owner = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                return;

            owner.get().handleMessage(msg);
        }
    }

    /**
     * The dialog is created once, on first open, with the controller and route list held at that
     * moment. Current brightness and volume are turned into percentages, e.g. 0.8 gives 80 and 9
     * of 15 gives 60, and handed to the dialog after the bars are hidden.
     */
    private void showSetupDialog() {
        if (setupDialog == null) {
            setupDialog = new LiveSetupDialog(activity, controller, routeList);
        }
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        int brightness = (int) (windowLayoutParams.screenBrightness * 100);
        int volume = (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f * 100 / maxVolume);

        hideControls();
        setupDialog.setProgress(brightness, volume);
    }

    /**
     * Dispatch target for WeakMessageHandler; each code hides the bars, the gesture panel or the
     * locked-state lock button.
     */
    public void handleMessage(Message msg) {

        if (msg.what == MSG_HIDE_CONTROLS) {
            hideControls();
        } else if (msg.what == MSG_HIDE_DIALOG) {
            hideDialogLayout();
        } else if (msg.what == MSG_HIDE_LOCK) {
            lockLayout1.setVisibility(View.GONE);
            if (controller != null) {
                controller.onControllerVisibilityChanged(false);
            }
        }
    }

    /**
     * Drops all pending messages and the handler itself, so later timer calls do nothing, then
     * ends each animator, which moves its view to the animation's final value.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (refreshAnimator != null) {
            refreshAnimator.end();
        }

        if (topAnimator != null) {
            topAnimator.end();
        }

        if (bottomAnimator != null) {
            bottomAnimator.end();
        }
    }
}
