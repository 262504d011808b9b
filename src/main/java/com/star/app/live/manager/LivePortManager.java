/*
 * Drives the portrait match screen: it binds the activity's views, builds a
 * chat/introduction/match tab pager and, depending on the match state, either shows team info with
 * like buttons or fetches stream routes and plays one in an IjkVideoView. The constructor binds
 * views, creates the hide handler and then runs listener setup followed by content setup, so the
 * other methods rely on bound views. Clicks from the bound views reach _onClick through
 * SafeClickListener and branch on view id into playback, refresh, full-screen, chat sending or
 * liking. The prepared and playing flags, shared by the player callbacks and the click handler,
 * decide whether the play button starts, pauses or resumes. A weakly held handler hides the
 * control overlay a few seconds after it is shown, and onDestroy cancels that, removes the pages
 * and unbinds the views.
 */
package com.star.app.live.manager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.MatchApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.TabPagerAdapter;
import com.star.app.bean.ChatInfo;
import com.star.app.bean.MatchDetailInfo;
import com.star.app.bean.RouteInfo;
import com.star.app.bean.RouteListInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.LiveStateCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.live.player.ChatFragment;
import com.star.app.live.player.IntroduceFragment;
import com.star.app.live.player.MatchFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.StringUtils;
import com.star.app.widgets.MyViewPager;
import com.star.app.widgets.ijkplayer.IjkVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Receives clicks from every view wrapped in SafeClickListener through _onClick, which switches on
 * the view id.
 */
public class LivePortManager implements ClickCallback {

    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;

    @BindView(R.id.back_layout)
    RelativeLayout backLayout;

    @BindView(R.id.refresh_layout)
    RelativeLayout refreshLayout;

    @BindView(R.id.refresh_iv)
    ImageView refreshIv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    MyViewPager viewPager;

    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    @BindView(R.id.barrage_layout)
    RelativeLayout barrageLayout;

    @BindView(R.id.barrage_et)
    EditText barrageEt;

    @BindView(R.id.send_btn)
    TextView sendBtn;

    @BindView(R.id.controll_layout)
    RelativeLayout controllLayout;

    @BindView(R.id.controll_iv)
    ImageView controllIv;

    @BindView(R.id.full_screen_layout)
    RelativeLayout fullScreenLayout;

    @BindView(R.id.info_bg_iv)
    ImageView infoBgIv;

    @BindView(R.id.status_layout)
    LinearLayout statusLayout;

    @BindView(R.id.status_tv)
    TextView statusTv;

    @BindView(R.id.time_tv)
    TextView timeTv;

    @BindView(R.id.score_tv)
    TextView scoreTv;

    @BindView(R.id.team1_layout)
    LinearLayout team1Layout;

    @BindView(R.id.team1_iv)
    ImageView team1Iv;

    @BindView(R.id.team1_tv)
    TextView team1Tv;

    @BindView(R.id.team1_click_iv)
    ImageView team1ClickIv;

    @BindView(R.id.team1_click_tv)
    TextView team1ClickTv;

    @BindView(R.id.team2_layout)
    LinearLayout team2Layout;

    @BindView(R.id.team2_iv)
    ImageView team2Iv;

    @BindView(R.id.team2_tv)
    TextView team2Tv;

    @BindView(R.id.team2_click_iv)
    ImageView team2ClickIv;

    @BindView(R.id.team2_click_tv)
    TextView team2ClickTv;

    @BindView(R.id.video_view)
    IjkVideoView videoView;

    @BindView(R.id.ctrl_shadow_layout)
    RelativeLayout ctrlShadowLayout;

    @BindView(R.id.ctrl_back_layout)
    RelativeLayout ctrlBackLayout;

    @BindView(R.id.gesture_view)
    View gestureView;

    /**
     * Message code for the delayed overlay-hide message; onHideMessage acts only on this value,
     * and cancelHideControls removes pending messages by it.
     */
    private final int MSG_HIDE_CONTROLS = 0x0101;

    /**
     * Milliseconds the control overlay stays visible after it is shown or after playback becomes
     * ready.
     */
    private final long hideDelay = 3000; // 3s

    private Unbinder unbinder = null;

    private Activity activity = null;
    private FragmentManager fragmentManager = null;
    private LiveStateCallback callback = null;

    /**
     * Match state code: "0" and "2" show the static info panel, "1" sets up the player;
     * setupContent overwrites the constructor value with the one from matchDetail.
     */
    private String state = null;
    private String matchId = null;
    private String streamId = null;
    private String playUrl = null;

    /**
     * Introduction text from matchDetail.info, handed to the introduction page both when it is
     * created and each time the pager selects index 1.
     */
    private String introText = null;

    private MatchDetailInfo matchDetail = null;
    /**
     * Stream routes from the last successful route request; only the first entry's url is used,
     * and only when no playUrl was supplied.
     */
    private ArrayList<RouteInfo> routes = null;

    private TabPagerAdapter pagerAdapter = null;
    private List<String> tabTitles = null;
    private ArrayList<Fragment> fragments = null;

    private WeakHandler handler = null;
    private ObjectAnimator refreshAnimator = null;

    /**
     * True once the player has fired onPrepared for the current path; onError clears it so the
     * play button reloads the stream instead of resuming.
     */
    private boolean prepared = false;
    /**
     * Whether the manager treats the stream as playing; it chooses the play icon and makes the
     * play button pause rather than resume or start.
     */
    private boolean playing = false;

    private boolean team1Liked = false;
    private boolean team2Liked = false;

    /**
     * Last applied send-button visibility, kept so setSendVisible can skip repeated calls with the
     * same value.
     */
    private boolean sendVisible = false;

    public LivePortManager(Activity activity, FragmentManager fragmentManager, MatchDetailInfo matchDetailInfo,
                           LiveStateCallback callback, String state, String matchId, String streamId, String playUrl) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.matchDetail = matchDetailInfo;
        this.callback = callback;
        this.state = state;
        this.matchId = matchId;
        this.streamId = streamId;
        this.playUrl = playUrl;
        // Views must be bound before init, because the listener and content setup read the bound
        // fields straight away.
        unbinder = ButterKnife.bind(this, this.activity);
        // Created before init so that any overlay scheduling triggered later by the player
        // callbacks finds a handler.
        handler = new WeakHandler(this);
        init();
    }

    private void init() {
        bindListeners();
        // Listeners are attached first so that the page listener and the player callbacks are in
        // place before the pager adapter and the stream load are set up.
        setupContent();
    }

    private void showLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new SafeClickListener(this));
        ctrlBackLayout.setOnClickListener(new SafeClickListener(this));
        controllIv.setOnClickListener(new SafeClickListener(this));
        refreshLayout.setOnClickListener(new SafeClickListener(this));
        fullScreenLayout.setOnClickListener(new SafeClickListener(this));

        sendBtn.setOnClickListener(new SafeClickListener(this));

        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the overlay view goes to the gesture detector, which handles
                // single taps (toggle controls) and double taps (full screen).
                return gestureDetector.onTouchEvent(event);
            }
        });

        //文本观察者
        barrageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the chat input at 40 UTF-8 bytes by dropping the last character whenever
                // the limit is exceeded; setText fires this watcher again, so trimming repeats
                // until the text fits. For example, 14 three-byte characters make 42 bytes, one is
                // dropped, and 13 make 39.
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        int length = text.getBytes("utf-8").length;
                        if (length > 40) {
                            barrageEt.setText(text.substring(0, text.length() - 1));
                            // Puts the cursor back at the end, since setText would otherwise move
                            // it to the start.
                            barrageEt.setSelection(barrageEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // 隐藏输入法
                KeyboardUtils.hideKeyboard(barrageEt);
                if (null != callback) {
                    callback.onTabSelected(position);
                }
                if (null != barrageLayout) {
                    if (0 == position) {
                        barrageLayout.setVisibility(View.VISIBLE);
                    } else {
                        barrageLayout.setVisibility(View.GONE);
                    }
                }
                if (1 == position) {
                    ((IntroduceFragment) fragments.get(position)).showIntroduce(introText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Without a video view the player callbacks are not attached, while the click, gesture and
        // pager listeners above are already in place.
        if (null == videoView) {
            return;
        }

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Starting the player here makes playback begin as soon as the path set by
                // startPlayback is ready; this also ends the refresh spin and schedules the
                // overlay to hide.
                hideLoading();
                if (null != videoView) {
                    videoView.start();
                    prepared = true;
                    playing = true;
                }
                stopRefreshAnim();
                updatePlayIcon();
                scheduleHideControls();
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Cleared so the next play-button tap reloads the stream rather than pausing or
                // resuming.
                prepared = false;
                playing = false;
                updatePlayIcon();
                hideLoading();
                // The toast text reports a playback error to the user.
                DialogHelper.showToast("播放出错！");
                return false;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Info events are ignored.
                return false;
            }
        });
    }

    /**
     * Adds one tab per entry of the live_port string array; when the array is missing or empty,
     * tabTitles stays null and no tabs are added.
     */
    private void setupTabs() {
        // init tab titles
        String[] titles = AppUtils.getStringArray(R.array.live_port);
        if (null != titles && titles.length > 0) {
            tabTitles = Arrays.asList(titles);
            for (int i = 0; i < tabTitles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            }
        }
    }

    /**
     * The order here sets the page indexes that onPageSelected and showChats depend on: chat at 0,
     * introduction at 1, match at 2, the last one reporting through the same LiveStateCallback.
     */
    private void createFragments() {
        // init fragments
        fragments = new ArrayList<>();
        fragments.add(new ChatFragment());
        fragments.add(new IntroduceFragment().showIntroduce(introText));
        fragments.add(new MatchFragment().setMatchListener(callback));
    }

    /**
     * Forwards chat messages to the page at index 0; requires setupContent to have created the
     * fragments, which happens only when matchDetail is non-null.
     */
    public void showChats(ArrayList<ChatInfo> chats, boolean refresh) {
        ChatFragment fragment = (ChatFragment) fragments.get(0);
        fragment.updateMessages(chats, refresh);
    }

    private void setupContent() {
        // With no matchDetail nothing is set up: no tabs, no pages, no player, and the info and
        // controls layouts keep their layout defaults.
        if (null != matchDetail) {
            barrageLayout.setVisibility(View.VISIBLE);
            state = matchDetail.state;
            introText = matchDetail.info;
            // Tabs and fragments are built before the adapter is created, since the adapter is
            // constructed from both lists.
            setupTabs();
            createFragments();
            AppUtils.fixTabStripWidth(tabLayout);
            tabLayout.setupWithViewPager(viewPager);
            pagerAdapter = new TabPagerAdapter(fragmentManager, fragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);

            // Page 0 is current after the adapter is set, so the callback is told explicitly,
            // because the page listener does not report the initial page.
            if (null != callback) {
                callback.onTabSelected(0);
            }

            if (TextUtils.equals(state, "0")
                    || TextUtils.equals(state, "2")) {
                infoLayout.setVisibility(View.VISIBLE);
                controllLayout.setVisibility(View.GONE);
                fillMatchInfo();
            } else if (TextUtils.equals(state, "1")) {
                infoLayout.setVisibility(View.GONE);
                controllLayout.setVisibility(View.VISIBLE);
                // The player's native libraries are loaded and profiling is started only in state
                // "1"; releasePlayer checks the same state before calling native_profileEnd.
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                // 加载播放线路
                loadRoutes();
            }
        }
    }

    /**
     * Fills the info panel from matchDetail: like flags (the string "1" means already liked),
     * logos, names, like counts, and either the start date and time or the result depending on
     * state.
     */
    private void fillMatchInfo() {
        team1Liked = TextUtils.equals(matchDetail.islike1, "1");
        team2Liked = TextUtils.equals(matchDetail.islike2, "1");
        updateLikeState();
        ImageLoader.loadImageSource(activity, infoBgIv, R.drawable.live_info_gifbg, R.drawable.live_port_bg,
                R.drawable.live_port_bg, false);
        ImageLoader.loadImage(activity, team1Iv, "http://www.sportsapp.example" + matchDetail.logo1, 0, 0, true);
        ImageLoader.loadImage(activity, team2Iv, "http://www.sportsapp.example" + matchDetail.logo2, 0, 0, true);
        titleTv.setText(matchDetail.desc);
        team1Tv.setText(matchDetail.player1);
        team2Tv.setText(matchDetail.player2);
        team1ClickTv.setText(matchDetail.like1);
        team2ClickTv.setText(matchDetail.like2);
        if (TextUtils.equals(state, "0")) {
            statusLayout.setVisibility(View.VISIBLE);
            scoreTv.setVisibility(View.GONE);
            // The status text reads "not started"; the date and time go on two lines.
            statusTv.setText("未开始");
            timeTv.setText(matchDetail.date + "\n" + matchDetail.time);
        } else if (TextUtils.equals(state, "2")) {
            statusLayout.setVisibility(View.GONE);
            scoreTv.setVisibility(View.VISIBLE);
            // The status text reads "ended", but its layout is hidden in this branch, so only the
            // score is visible.
            statusTv.setText("已结束");
            scoreTv.setText(matchDetail.result);
        }
    }

    /**
     * Applies the like flags: a liked team loses its click listener, so it cannot be liked twice,
     * and is drawn in fake bold with the focused icon, while an unliked team gets a listener,
     * normal weight and the default icon.
     */
    private void updateLikeState() {
        if (team1Liked) {
            team1Layout.setOnClickListener(null);
            // setFlags replaces every paint flag, anti-aliasing included, which is why
            // setAntiAlias(true) is applied again right after each call.
            team1Tv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            team1Tv.getPaint().setAntiAlias(true);
            team1ClickTv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            team1ClickTv.getPaint().setAntiAlias(true);
            team1ClickIv.setImageResource(R.drawable.click_focus);
        } else {
            team1Layout.setOnClickListener(new SafeClickListener(this));
            team1Tv.getPaint().setFlags(0);
            team1Tv.getPaint().setAntiAlias(true);
            team1ClickTv.getPaint().setFlags(0);
            team1ClickTv.getPaint().setAntiAlias(true);
            team1ClickIv.setImageResource(R.drawable.click_default_white);
        }
        if (team2Liked) {
            team2Layout.setOnClickListener(null);
            team2Tv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            team2Tv.getPaint().setAntiAlias(true);
            team2ClickTv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            team2ClickTv.getPaint().setAntiAlias(true);
            team2ClickIv.setImageResource(R.drawable.click_focus);
        } else {
            team2Layout.setOnClickListener(new SafeClickListener(this));
            team2Tv.getPaint().setFlags(0);
            team2Tv.getPaint().setAntiAlias(true);
            team2ClickTv.getPaint().setFlags(0);
            team2ClickTv.getPaint().setAntiAlias(true);
            team2ClickIv.setImageResource(R.drawable.click_default_white);
        }
        // Only the paint changed, not the text, so the views are invalidated to redraw them with
        // the new weight.
        team1Tv.invalidate();
        team1ClickTv.invalidate();
        team2Tv.invalidate();
        team2ClickTv.invalidate();
    }

    /**
     * Chooses the control icon from the playing flag alone: player_play while playing,
     * player_pause otherwise.
     */
    public void updatePlayIcon() {
        if (null != controllIv) {
            if (playing) {
                controllIv.setImageResource(R.drawable.player_play);
            } else {
                controllIv.setImageResource(R.drawable.player_pause);
            }
        }
    }

    /**
     * Gesture handling for the video overlay: onDown returns true so the detector keeps receiving
     * the tap and double-tap events that follow.
     */
    private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap toggles the control overlay; showing it starts the hide timer, and
            // hiding it cancels any pending hide.
            if (ctrlShadowLayout.getVisibility() == View.VISIBLE) {
                ctrlShadowLayout.setVisibility(View.GONE);
                cancelHideControls();
            } else {
                ctrlShadowLayout.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap asks the callback to toggle full screen, and falls back to the default
            // handling when there is no callback.
            if (null != callback) {
                callback.toggleFullScreen();
                return true;
            }
            return super.onDoubleTap(e);
        }
    });

    /**
     * Shows the loading layer and sets the video path; playback itself starts in onPrepared, which
     * also hides the loading layer again.
     */
    private void startPlayback() {
        if (null != videoView) {
            showLoading();
            videoView.setAspectRatio(0);
            LogUtils.info("LivePortManager:" + playUrl);
            videoView.setVideoPath(playUrl);
        }
    }

    @Override
    public void _onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.ctrl_back_layout:
                activity.onBackPressed();
                break;
            // Three-way play button: pause when playing, resume when already prepared, and
            // otherwise load the stream, which covers both the first tap and the first tap after
            // an error.
            case R.id.controll_iv:
                if (playing) {
                    pausePlayback();
                } else if (prepared) {
                    resumePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.full_screen_layout:
                if (null != callback) {
                    callback.toggleFullScreen();
                }
                break;
            case R.id.refresh_layout:
                // The pending hide is cancelled for the refresh; stopRefreshAnim schedules it
                // again once the stream is prepared.
                cancelHideControls();
                refresh();
                break;
            case R.id.send_btn:
                // Sending requires a logged-in account; checkLogin is given the activity, and a
                // false result ends the click here.
                if (!AccountManager.checkLogin(activity)) {
                    return;
                }
                String message = barrageEt.getText().toString();
                if (TextUtils.isEmpty(message)) {
                    // The toast text says the message cannot be empty.
                    DialogHelper.showToast("文字不能为空！");
                    return;
                }
                ChatWebSocketClient.getInstance().sendMessage(message);
                KeyboardUtils.hideKeyboard(barrageEt);
                // Clearing the input fires the byte-limit watcher with empty text, which it skips.
                barrageEt.setText("");
                break;
            case R.id.team1_layout:
                // The team name currently shown in the view is the value sent to the like request,
                // with 1 or 2 telling the success handler which team's count to update.
                postLike(team1Tv.getText().toString(), 1);
                break;
            case R.id.team2_layout:
                postLike(team2Tv.getText().toString(), 2);
                break;
        }
    }

    public String getState() {
        return state;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Shows or hides the send button only when the requested value differs from the last one
     * applied.
     */
    public void setSendVisible(boolean visible) {
        if (visible == sendVisible) {
            return;
        }
        sendVisible = visible;
        if (sendVisible) {
            if (sendBtn.getVisibility() == View.GONE) {
                sendBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (sendBtn.getVisibility() == View.VISIBLE) {
                sendBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the player and releases it together with its surface only in state "1", the only state
     * in which setupContent loaded the player; exceptions during release are caught and printed.
     */
    public void releasePlayer() {
        try {
            playing = false;
            if (null != videoView) {
                if (TextUtils.equals(state, "1")) {
                    videoView.stopPlayback();
                    videoView.release(true);
                    videoView.releaseSurface();
                    IjkMediaPlayer.native_profileEnd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending hide before handler is cleared, since cancelHideControls does nothing
     * once it is null; after this, scheduleHideControls is a no-op.
     */
    public void onDestroy() {
        playing = false;
        cancelHideControls();
        handler = null;
        // Its pages leave with it: the next manager's pager would otherwise get these back by tag
        // instead of its own fragments.
        if (null != fragments && !fragmentManager.isDestroyed()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    public void pausePlayback() {
        playing = false;
        // Only pauses when the view reports it can; the playing flag is cleared in either case so
        // the icon and the next button tap match.
        if (null != videoView && videoView.canPause()) {
            videoView.pause();
        }
        updatePlayIcon();
    }

    public void resumePlayback() {
        if (null != videoView) {
            videoView.resume();
        }
        updatePlayIcon();
    }

    /**
     * Pauses, starts the spinning icon, then sets the path again, so the stream is prepared anew
     * and onPrepared both restarts it and stops the spin.
     */
    public void refresh() {
        pausePlayback();
        startRefreshAnim();
        startPlayback();
    }

    /**
     * The animator is created once, rotating the refresh icon one full turn over 2000 ms, and is
     * reused on later refreshes; any run still in progress is ended first.
     */
    public void startRefreshAnim() {
        stopRefreshAnim();
        if (null == refreshAnimator) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshIv, "rotation", 0.0f, 360.0f);
            refreshAnimator.setDuration(2000);
            refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        refreshAnimator.start();
    }

    /**
     * Ending the spin also restarts the overlay hide timer, so the controls disappear after the
     * delay.
     */
    public void stopRefreshAnim() {
        if (null != refreshAnimator && refreshAnimator.isRunning()) {
            refreshAnimator.end();
        }

        scheduleHideControls();
    }

    /**
     * Cancelling first keeps at most one pending hide message, so each call restarts the full
     * delay instead of adding another message.
     */
    public void scheduleHideControls() {
        cancelHideControls();
        if (null != handler) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, hideDelay);
        }
    }

    public void cancelHideControls() {
        if (null != handler) {
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    /**
     * Holds the manager through a WeakReference, so a pending delayed message does not keep the
     * manager reachable after the screen is gone.
     */
    private static class WeakHandler extends Handler {
        WeakReference<LivePortManager> managerRef = null;

        public WeakHandler(LivePortManager manager) {
            this.managerRef = new WeakReference<LivePortManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg) {
                return;
            }
            managerRef.get().onHideMessage(msg);
        }
    }

    /**
     * Hides the control overlay when the delayed message is the hide message; other messages are
     * ignored.
     */
    public void onHideMessage(Message msg) {
        if (null != msg && msg.what == MSG_HIDE_CONTROLS) {
            ctrlShadowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the stream routes for streamId; playback starts here only when no playUrl was
     * supplied, the first route has a URL and Wi-Fi is connected.
     */
    private void loadRoutes() {
        ApiClient.getInstance().create(MatchApi.class).getMatchChannels(streamId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new LoadingObserver<RouteListInfo>(activity, false) {
                    @Override
                    public void onSuccess(RouteListInfo routeListInfo) {
                        if (null != routeListInfo) {
                            routes = routeListInfo.data;
                            if (null != routes && routes.size() > 0
                                    && TextUtils.isEmpty(playUrl)) {
                                playUrl = routes.get(0).url;
                                if (!TextUtils.isEmpty(playUrl)) {
                                    ConnectivityManager manager = (ConnectivityManager)
                                            activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                                    //获取WIFI网络的连接情况
                                    if (!manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                                        if (null != callback) {
                                            callback.onWifiDisconnected();
                                        }
                                        return;
                                    }
                                    startPlayback();
                                } else {
                                    String message = routeListInfo.getMessage();
                                    // Shows the server's message when there is one, otherwise a
                                    // default text saying the player resource could not be
                                    // fetched.
                                    DialogHelper.showToast(TextUtils.isEmpty(message) ? "播放器资源获取失败！" : message);
                                }
                            }
                        } else {
                            DialogHelper.showToast("播放器资源获取失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {}

                    @Override
                    public void onFinish() {}
                });
    }

    /**
     * Sends a like for the named team; on success the team is marked liked and a numeric count
     * shown in its view goes up by one, for example "12" becomes "13", while a non-numeric count
     * stays as it is.
     */
    private void postLike(String team, final int teamNumber) {
        if (!AccountManager.checkLogin(activity)) {
            return;
        }
        ApiClient.getInstance().create(MatchApi.class).likeMatch(matchId, AccountManager.getUserId(), team, "3")
                .compose(RxSchedulers.ioToMain())
                .subscribe(new LoadingObserver<RxBaseResponse>(activity, true) {
                    @Override
                    public void onSuccess(RxBaseResponse rxBaseResponse) {
                        if (1 == teamNumber) {
                            team1Liked = true;
                            String text = team1ClickTv.getText().toString();
                            if (StringUtils.isNumeric(text)) {
                                int num = Integer.parseInt(text);
                                team1ClickTv.setText((num + 1) + "");
                            }
                        } else {
                            team2Liked = true;
                            String text = team2ClickTv.getText().toString();
                            if (StringUtils.isNumeric(text)) {
                                int num = Integer.parseInt(text);
                                team2ClickTv.setText((num + 1) + "");
                            }
                        }
                        // Reapplying the like state removes the team's click listener, so the like
                        // cannot be sent again for it.
                        updateLikeState();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {}

                    @Override
                    public void onFinish() {}
                });
    }
}
