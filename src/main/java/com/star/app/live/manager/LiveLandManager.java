/*
 * Runs a full-screen live-stream player. The constructor binds the activity's video, danmaku,
 * controller and loading views, then sets up window, audio, danmaku layer and ijkplayer, and
 * registers itself with the LiveControllerView as its PlayerController for user actions. The
 * stream URL is shared state: it comes from the constructor or, when that is empty, from the first
 * route the channel request returns, and onRouteChanged replaces it. loadVideo shows the loading
 * layout and sets the path; the prepared listener hides it and starts video and danmaku. release
 * must come before destroy, because destroy unbinds the views.
 */
package com.star.app.live.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.star.app.R;
import com.star.app.api.MatchApi;
import com.star.app.bean.RouteInfo;
import com.star.app.bean.RouteListInfo;
import com.star.app.callback.LiveCallback;
import com.star.app.callback.PlayerController;
import com.star.app.live.player.DanmakuParser;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.LogUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.utils.SpUtils;
import com.star.app.widgets.ijkplayer.IjkVideoView;
import com.star.app.widgets.ijkplayer.LiveControllerView;
import com.star.app.widgets.ijkplayer.PlayerSettings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveLandManager implements PlayerController{
    /**
     * Package-private so LiveLandManager_ViewBinding can assign these fields; each is null after
     * unbinding, which the null checks throughout guard against.
     */
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.danmaku_view)
    IDanmakuView mDanmakuView;
    @BindView(R.id.controller_view)
    LiveControllerView controllerView;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    private final int retryLimit = 5;
    private final int pageSize = 3;
    /**
     * Caps the danmaku layer at 10 items on screen and, through initDanmaku, at 5 lines for type
     * 1.
     */
    private final int maxDanmakuCount = 10;
    private final int maxDanmakuLines = 5;
    /**
     * Base text size before addDanmaku scales it by display density.
     */
    private final float danmakuTextSize = 25f;

    private DanmakuContext danmakuContext = null;
    private BaseDanmakuParser danmakuParser = null;
    private Unbinder unbinder = null;
    private Activity activity = null;
    private LiveCallback liveCallback = null;
    private AudioManager audioManager = null;

    /**
     * Only stored and returned by getState.
     */
    private String state = null;
    private String matchId = null;
    private String roomId = null;
    private String videoUrl = null;
    private ArrayList<RouteInfo> routes = null;

    /**
     * Binding must run before initPlayer, which reads the bound views; the activity's content view
     * must already hold all four IDs, or binding throws.
     */
    public LiveLandManager(Activity activity, LiveCallback liveCallback, String state, String matchId, String roomId, String videoUrl){
        this.activity = activity;
        this.state = state;
        this.matchId = matchId;
        this.roomId = roomId;
        this.videoUrl = videoUrl;
        this.liveCallback = liveCallback;
        unbinder = ButterKnife.bind(this,activity);

        initPlayer();
    }

    private void initPlayer() {
        // The keep-screen-on flag and hidden navigation last for the whole stream.
        activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenSupport.hideNavigation(activity);
        //恢复手动调节的window亮度
        float userLight = SpUtils.getFloat("sp_key_window_brightness",0.5f);
        // Read with a 0.5 default; destroy writes the window's current brightness back under the
        // same key, so the value carries over to the next session.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = userLight;

        //初始化音量管理器
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        //弹幕
        initDanmaku();

        // The native libraries are loaded before any path is set; native_profileBegin is paired
        // with native_profileEnd in release.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // The controller gets the audio manager and this object as its PlayerController, and
        // starts hidden until the prepared listener shows it.
        if (controllerView != null) {
            controllerView.setAudioManager(audioManager);
            controllerView.setController(this);
            controllerView.hideControls();
        }
        initVideoListeners();

        // Loads at once only when a URL was passed in and Wi-Fi is up; otherwise loadRoutes may
        // supply the first route's URL.
        if (!TextUtils.isEmpty(videoUrl) && isNetworkAvailable()) {
            loadVideo();
        }

        // Runs in every case so the controller always receives the route list, even when a URL was
        // already given.
        loadRoutes();
    }

    /**
     * Checks only the Wi-Fi network: without a Wi-Fi connection it calls
     * liveCallback.onWifiDisconnected and returns false, even if another network is up.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!wifiNetworkInfo.isConnected()){
            if (liveCallback != null) {
                liveCallback.onWifiDisconnected();
            }
            return false;
        }

        return true;
    }

    private void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Playback does not start here; the OnPreparedListener from initVideoListeners hides the
     * loading layout and starts the video. Without a bound video view nothing happens, not even
     * the loading layout.
     */
    private void loadVideo() {
        if (videoView != null) {
            showLoading();

            videoView.setAspectRatio(0);
            LogUtils.info("LiveLandManager:"+videoUrl);
            videoView.setVideoPath(videoUrl);

        }
    }

    /**
     * Must run before any addDanmaku call, which reads danmakuContext and danmakuParser; the
     * context is always built, but the parser only when the danmaku view is bound.
     */
    private void initDanmaku(){
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Maps are keyed by danmaku type; only type 1 gets a line limit.
        maxLinesPair.put(1, maxDanmakuLines);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setMaximumVisibleSizeInScreen(maxDanmakuCount);

        if (mDanmakuView != null){
            // Live items arrive only through addDanmaku, so the parser comes from a null stream
            // and starts empty.
            danmakuParser = createDanmakuParser(null);

            // prepared() starts drawing as soon as the view has prepared with this parser and
            // context; the other callbacks do nothing.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }
            });
            // A tap is consumed only when the tapped set has a last item, whose text is just
            // logged; plain view taps and long presses are not consumed.
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    LogUtils.info("DFM: " + "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        LogUtils.info("DFM: " + "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }
            });
            mDanmakuView.prepare(danmakuParser, danmakuContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * A null stream gives a parser whose parse returns an empty Danmakus set. With a stream, the
     * library's loader reads it and DanmakuParser loads its data source; a load error is only
     * printed, and the parser is still built from whatever the loader holds.
     */
    private BaseDanmakuParser createDanmakuParser(InputStream stream) {
        // 直播只定义一个解析类，传入的流为null
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return createDanmakus();
                }

                protected Danmakus createDanmakus() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        }
        catch (IllegalDataException e) {
            e.printStackTrace();
        }

        BaseDanmakuParser parser = new DanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    private void initVideoListeners() {
        if (videoView != null) {
            // On prepare it starts the video, marks the controller prepared and playing, shows its
            // controls, stops the refresh animation begun by reload, and resumes danmaku that
            // pause left paused.
            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    hideLoading();
                    videoView.start();
                    if (controllerView != null) {
                        controllerView.setPrepare(true);
                        controllerView.setPlaying(true);
                        controllerView.showControls();
                        controllerView.stopRefreshAnimation();
                    }
                    if (mDanmakuView != null){
                        if (mDanmakuView.isPrepared() && mDanmakuView.isPaused()){
                            mDanmakuView.resume();
                        }
                    }
                }
            });
            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

                    // Not playing and not prepared, so the next play-button tap reloads the stream.
                    if (controllerView != null) {
                        controllerView.setPrepare(false);
                        controllerView.setPlaying(false);
                    }
                    hideLoading();

                    // The toast text is fixed; the what and extra codes are not shown.
                    DialogHelper.showToast("播放出错！");

                    return false;
                }
            });
            videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    return false;
                }
            });
        }
    }

    public String getState(){
        return state;
    }

    /**
     * Reports false when the controller view is not bound, as after destroy; isControllerShowing
     * does the same.
     */
    public boolean isControllerLocked(){
        if (controllerView != null) {
            return controllerView.isLocked();
        }

        return false;
    }

    public boolean isControllerShowing(){
        if (controllerView != null) {
            return controllerView.isShowing();
        }
        return false;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        if (controllerView != null) {
            controllerView.setKeyboardShow(keyboardShown);
        }
    }

    /**
     * Stops and frees the player and ends native profiling; without a bound video view, as after
     * destroy, nothing is done.
     */
    public void release(){
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
            IjkMediaPlayer.native_profileEnd();
        }
    }

    /**
     * Saves the window brightness first for initPlayer to restore next time, then releases
     * controller and danmaku views and unbinds, after which every bound view field is null.
     */
    public void destroy(){
        SpUtils.putFloat("sp_key_window_brightness",activity.getWindow().getAttributes().screenBrightness);

        if (controllerView != null) {
            controllerView.release();
        }

        // Nulling the field makes a later onBack() or destroy() skip this block.
        if (mDanmakuView != null){
            mDanmakuView.release();
            mDanmakuView = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Passes the back press to the activity first, then releases and clears the danmaku view.
     */
    @Override
    public void onBack() {
        activity.onBackPressed();

        if (mDanmakuView != null){
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Pauses only a player that reports it can pause; the danmaku layer is paused separately
     * whenever prepared, so resume and the prepared listener can find it through isPaused.
     */
    @Override
    public void pause() {
        if (videoView != null) {
            if (videoView.canPause()) {
                videoView.pause();
                controllerView.setPlaying(false);
            }
        }

        if (mDanmakuView != null){
            if (mDanmakuView.isPrepared()) {
                mDanmakuView.pause();
            }
        }
    }

    /**
     * Continues a prepared stream that pause() stopped, with its danmaku.
     */
    @Override
    public void resume() {
        if (videoView != null) {
            videoView.start();
            controllerView.setPlaying(true);
        }

        if (mDanmakuView != null){
            if (mDanmakuView.isPrepared() && mDanmakuView.isPaused()){
                mDanmakuView.resume();
            }
        }
    }

    /**
     * Suspends the video and marks the controller not playing; the danmaku layer is left as it is.
     */
    @Override
    public void stop() {
        if (videoView != null) {
            videoView.suspend();
            controllerView.setPlaying(false);
        }
    }

    /**
     * Pauses video and danmaku, starts the controller's refresh animation, then sets the same URL
     * again; the prepared listener stops the animation once the stream is ready.
     */
    @Override
    public void reload() {
        pause();
        if (controllerView != null) {
            controllerView.startRefreshAnimation();
        }
        loadVideo();
    }

    /**
     * An empty URL or the one already playing is ignored, so picking the current route does not
     * restart the stream; otherwise the new URL is stored and loaded without the Wi-Fi check used
     * at startup.
     */
    @Override
    public void onRouteChanged(String videoUrl) {

        if (TextUtils.isEmpty(videoUrl) || TextUtils.equals(this.videoUrl,videoUrl)) {
            return;
        }
        this.videoUrl = videoUrl;
        loadVideo();
    }

    /**
     * Shows the status bar while controls are visible and hides it otherwise; below KitKat the
     * window is left unchanged.
     */
    @Override
    public void onControllerVisibilityChanged(boolean shown) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (shown) {
            showStatusBar();
        }else {
            hideStatusBar();
        }
    }

    /**
     * Stores the lock state in PlayerSettings, then loads the current URL again.
     */
    @Override
    public void onSwitchChanged(boolean locked) {
        PlayerSettings settings = new PlayerSettings(activity);
        settings.setLocked(locked);

        loadVideo();
    }

    /**
     * Only forwards the value to the controller view, as onBrightnessChanged does; the manager
     * itself changes neither volume nor brightness here.
     */
    @Override
    public void onVolumeChanged(int volume) {
        if (controllerView != null) {
            controllerView.setVolume(volume);
        }
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        if (controllerView != null) {
            controllerView.setBrightness(brightness);
        }
    }

    /**
     * Once the danmaku view is released, this switch does nothing.
     */
    @Override
    public void onBarrageSwitch(boolean shown) {
        if (mDanmakuView != null) {
            if (shown) {
                mDanmakuView.show();
            } else {
                mDanmakuView.hide();
            }
        }
    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // The flag change takes effect only when the attributes are set back on the window on the
        // next line; hideStatusBar does the same with the flag set.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        LogUtils.info("hideStatusNavBar");
    }

    /**
     * Builds one live item and queues it on the danmaku view; it returns early once that view is
     * released. type becomes the item's priority and picks its color: 1 is red, anything else
     * white.
     */
    public void addDanmaku(String danmaku, byte type) {
        BaseDanmaku danmakuItem = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmakuItem == null || mDanmakuView == null) {
            return;
        }
        danmakuItem.text = danmaku;
        danmakuItem.padding = 5;
        danmakuItem.priority=type;
        danmakuItem.isLive = true;
        // Timed 1200 ms past the view's current time, so the item enters just after it is added.
        danmakuItem.setTime(mDanmakuView.getCurrentTime() + 1200);
        // Scales by density minus 0.6: at density 3.0 the size is 25 × 2.4 = 60, at density 2.0 it
        // is 25 × 1.4 = 35.
        danmakuItem.textSize = danmakuTextSize * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        if (type == 1) {
            danmakuItem.textColor = Color.RED;
        } else {
            danmakuItem.textColor = Color.WHITE;
        }
        danmakuItem.textShadowColor = Color.BLACK;
        mDanmakuView.addDanmaku(danmakuItem);

    }

    /**
     * Maps a string type: "2" adds a white item (type 0), "3" a red one (type 1), and "1" or any
     * other value adds nothing.
     */
    public void addDanmakuByType(String danmaku,String type) {

        if (TextUtils.equals("1",type)){
            //类型1不显示
        }else if (TextUtils.equals("2",type)){
            addDanmaku(danmaku, (byte) 0);
        }else if (TextUtils.equals("3",type)){
            addDanmaku(danmaku, (byte) 1);
        }
    }

    /**
     * Fetches the channel list for roomId through MatchApi, composed with RxSchedulers.ioToMain;
     * onFinish and onFailure are empty, so a failed request leaves the player unchanged.
     */
    private void loadRoutes(){
        ApiClient.getInstance().create(MatchApi.class).getMatchChannels(roomId).compose(RxSchedulers.ioToMain())
                .subscribe(new LoadingObserver<RouteListInfo>(activity,false) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RouteListInfo response) {
                if (response != null) {
                    // The list is stored even when empty; a null or empty list changes nothing
                    // else.
                    routes = response.data;
                    if (routes != null && routes.size() > 0) {
                        if (controllerView != null) {
                            controllerView.setRouteList(routes);
                        }

                        // A route is used only when no URL was given before: the first route's URL
                        // is loaded if Wi-Fi is up.
                        if (TextUtils.isEmpty(videoUrl)) {
                            videoUrl = routes.get(0).url;

                            if (!TextUtils.isEmpty(videoUrl)){

                                if (isNetworkAvailable()) {
                                    loadVideo();
                                }

                            }else {

                                // An empty first-route URL shows the response message, or the
                                // fixed failure text when that message is empty.
                                String errMsg = response.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(errMsg) ? "播放器资源获取失败！":errMsg);

                            }
                        }

                    }
                }else {
                    // A null response shows the same fixed failure text.
                    DialogHelper.showToast("播放器资源获取失败！");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
