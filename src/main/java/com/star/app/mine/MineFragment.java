/*
 * Shows the account page: it records the login state, wires the click entries and requests the
 * profile from the user API. On each resume it switches between the logged-in and logged-out
 * layouts, and it fetches again when a login has happened since. The profile response fills the ad
 * banner and, for a logged-in user, the avatar, name, gender, area and unread-message dot. Clicks
 * open login, settings, messages, collections, history, feedback, about, sharing or the ad page.
 * Settings and messages send results back with request codes 0 and 1. headUrl and the four unread
 * counts are shared by all these paths: they are set by the server or the returned results and
 * passed on when settings or messages open.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.AdInfo;
import com.star.app.bean.MeInfo;
import com.star.app.bean.MeMsgInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.share.ShareManager;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;

/**
 *******************************************************************************
 * 定义我的页面
 * <p>
 *******************************************************************************
 */
public class MineFragment extends BaseFragment implements ClickCallback {

    /**
     * These fields are assigned by MineFragment_ViewBinding when the view is created.
     */
    @BindView(R.id.head_iv)                 ImageView headIv;
    @BindView(R.id.user_name_tv)            TextView nickNameTv;
    @BindView(R.id.area_tv)                 TextView areaTv;
    @BindView(R.id.sex_iv)                  ImageView sexIv;
    @BindView(R.id.login_tv)                TextView loginTv;
    @BindView(R.id.user_info_laout)         LinearLayout userInfoLaout;
    @BindView(R.id.ad_layout)               LinearLayout adLayout;
    @BindView(R.id.ad_title)                TextView adTitle;
    @BindView(R.id.ad_tv)                   TextView adTv;
    /**
     * Used as the unread-message dot: it is visible when any of the four counts is above zero and
     * gone otherwise.
     */
    @BindView(R.id.update_iv)               ImageView newIv;

    private final int defaultMode = 0;

    private final int altMode = 1;

    /**
     * Context for login checks, loading observers and screen launches; it is taken from
     * AppContext's current activity first, with getActivity() as the fallback.
     */
    private Activity activity = null;

    /**
     * Login state recorded once in initView; onResume compares it with the current state to detect
     * a login that happened while the page was alive.
     */
    private boolean isLogin;
    /**
     * Avatar URL used by showUserProfile and passed to SetupActivity; it is set from the profile
     * response or from the settings result.
     */
    private String headUrl =null;
    /**
     * Unread count for one message category; it is refreshed from the profile or from the messages
     * result, and all four counts are passed to MsgDetailActivity.
     */
    private int systemMsgNum =0;
    private int officialMsgNum =0;
    private int bugMsgNum =0;
    private int replyMeNum =0;

    /**
     * Ad from the last profile response; null hides the ad layout and leaves it without a click
     * listener.
     */
    private AdInfo adInfo = null;

    /**
     * Created on the first share click only, then reused; activity results and new intents reach
     * it only after that.
     */
    private ShareManager shareHelper = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        activity = AppContext.getInstance().getCurrentActivity();

        if(activity == null) {
            activity = getActivity();
        }
        isLogin = AccountManager.isLoggedIn();

        bindClickListeners(view);
        // The first fetch shows the loading indicator; refetches from onResume pass false and run
        // quietly.
        loadMeInfo(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新个人基本信息
        refreshLoginState();

        // Example: logged out at initView and logged in now makes isNewLogin true. A set jump flag
        // with a finished login makes isLoginJump true. Either case refetches the profile.
        boolean isLoginJump = AccountManager.isJumpToLogin() && AccountManager.isLoggedIn();
        boolean isNewLogin = !isLogin && AccountManager.isLoggedIn();
        if(isLoginJump || isNewLogin){
            if(isLoginJump){
                // The flag is cleared so that later resumes do not refetch again for the same
                // jump.
                AccountManager.clearJumpToLogin();
            }
            loadMeInfo(false);
        }
    }

    /** 本地调用修改登录状态UI */
    private void refreshLoginState(){
        // Only visibility changes when logged in; the name, avatar and area are filled later by
        // showUserProfile once the profile arrives.
        if (AccountManager.isLoggedIn()) {

            userInfoLaout.setVisibility(View.VISIBLE);
            loginTv.setVisibility(View.GONE);

        } else {

            headIv.setImageResource(R.drawable.mine_user_default);
            userInfoLaout.setVisibility(View.GONE);
            loginTv.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners(View view){
        // Each wrapper hands the click back to _onClick on this fragment.
        view.findViewById(R.id.login_tv).setOnClickListener(new SafeClickListener(this));
        view.findViewById(R.id.info_layout).setOnClickListener(new SafeClickListener(this));
        view.findViewById(R.id.collect_layout).setOnClickListener(new SafeClickListener(this));
        view.findViewById(R.id.browse_layout).setOnClickListener(new SafeClickListener(this));
        view.findViewById(R.id.msg_layout).setOnClickListener(new SafeClickListener(this));
        // The share entry is clickable only when the int preference is exactly 1; any other value
        // hides the entry and its divider instead.
        if(AppUtils.getIntPref("sp_key_share_state") == 1) {
            view.findViewById(R.id.share_layout).setOnClickListener(new SafeClickListener(this));
        }else{
            view.findViewById(R.id.share_divide).setVisibility(View.GONE);
            view.findViewById(R.id.share_layout).setVisibility(View.GONE);
        }
        view.findViewById(R.id.about_layout).setOnClickListener(new SafeClickListener(this));
        view.findViewById(R.id.feedback_layout).setOnClickListener(new SafeClickListener(this));
        view.findViewById(R.id.setup_layout).setOnClickListener(new SafeClickListener(this));
    }

    /** 刷新广告位布局 */
    private void refreshAdLayout(){
        if(adInfo != null) {
            adLayout.setVisibility(View.VISIBLE);
            adTitle.setText(adInfo.bigtitle);
            adTv.setText(adInfo.subtitle);
            // The ad click listener is set only here, when adInfo is non-null, so the ad case in
            // _onClick can read adInfo's fields.
            adLayout.setOnClickListener(new SafeClickListener(this));
        }else{
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data skips the result handling, but the share manager below still receives the
        // call.
        if(data != null) {
            //个人设置、我的消息返回
            if (Activity.RESULT_OK == resultCode) {
                // Code 0 matches SetupActivity.start and code 1 matches MsgDetailActivity.start in
                // _onClick. A missing headUrl extra keeps the previous URL.
                if (requestCode == 0) {
                    String url = data.getStringExtra("headUrl");
                    if (url != null) {
                        headUrl = url;
                    }
                    //刷新头像显示数据
                    showUserProfile(AccountManager.getNickName());
                } else if (requestCode == 1) {
                    //刷新消息小红点显示数据
                    systemMsgNum = data.getIntExtra("system_msg_num", 0);
                    officialMsgNum = data.getIntExtra("official_msg_num", 0);
                    bugMsgNum = data.getIntExtra("bug_msg_num", 0);
                    replyMeNum = data.getIntExtra("reply_me_num", 0);
                    // Missing extras count as 0; for example, returned counts 0, 2, 0, 0 show the
                    // dot, and four zeros hide it.
                    if (systemMsgNum > 0 || officialMsgNum > 0 || bugMsgNum > 0 || replyMeNum > 0) {
                        newIv.setVisibility(View.VISIBLE);
                    } else {
                        newIv.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Forwarded for every request code and result once shareHelper exists, including a null
        // data.
        if(shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 处理新的分享意图 */
    public void handleShareIntent(Intent intent){
        // Does nothing until a share click has created shareHelper.
        if(shareHelper != null) {
            shareHelper.onNewIntent(intent);
        }
    }

    @Override
    public void _onClick(View view) {
        Intent intent;
        // Entries that need an account return early when checkLogin reports false; the login entry
        // calls it only for its effect and ignores the result.
        switch (view.getId()) {
            case R.id.login_tv:
                //登录
                AccountManager.checkLogin(activity);
                break;
            case R.id.info_layout:
            // Both the info and setup entries open SetupActivity with the current avatar URL and
            // request code 0, and neither checks login first.
            case R.id.setup_layout:
                //个人信息
                SetupActivity.start(this, headUrl, 0);
                break;
            case R.id.msg_layout:
                if(!AccountManager.checkLogin(activity)) return;
                //我的消息
                MsgDetailActivity.start(this, 1, systemMsgNum, officialMsgNum, bugMsgNum, replyMeNum);
                break;
            case R.id.share_layout:
                //分享给好友
                if(shareHelper == null){
                    shareHelper = new ShareManager(activity);
                }
                shareHelper.shareDefault();
                break;
            // This case is reachable only after refreshAdLayout has attached the listener for a
            // non-null adInfo; the values 5 and 1 are passed on as they are.
            case R.id.ad_layout:
                //广告位点击
                WebViewActivity.startWebView(activity, 5, 1, adInfo.bigtitle,
                        adInfo.subtitle, adInfo.url, adInfo.image, adInfo.id);
                break;
            case R.id.about_layout:
                //关于
                intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.collect_layout:
                //我的收藏
                if(!AccountManager.checkLogin(activity)) return;
                startActivity(new Intent(activity, MyCollectionActivity.class));
                break;
            case R.id.feedback_layout:
                //意见反馈
                if(!AccountManager.checkLogin(activity)) return;
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
                //我的浏览
            case R.id.browse_layout:
                if(!AccountManager.checkLogin(activity)) return;
                startActivity(new Intent(activity, MyBrowseActivity.class));
                break;
        }
    }

    /**
     * 用户基本信息显示
     * @param meInfo 用户详细信息
     */
    private void populateUserInfo(MeInfo meInfo) {
        //设置用户昵称
        String nickName = meInfo.name;
        // A null or empty server name falls back to the stored nickname, and the chosen name is
        // stored back.
        if(TextUtils.isEmpty(nickName)){
            nickName = AccountManager.getNickName();
        }
        AccountManager.setNickName(nickName);
        //头像地址
        headUrl = meInfo.headImage;
        showUserProfile(nickName);
        //消息提醒显示
        MeMsgInfo unreadMessage = meInfo.unreadMessage;
        // A null unreadMessage leaves the counts and the dot as they were.
        if( unreadMessage != null) {
            try{
                // parseInt throws on a null or non-numeric value; counts parsed before the failure
                // keep their new values, the rest keep their old ones, and the dot is not updated.
                systemMsgNum = Integer.parseInt(unreadMessage.system);
                officialMsgNum = Integer.parseInt(unreadMessage.official);
                bugMsgNum = Integer.parseInt(unreadMessage.bug);
                replyMeNum = Integer.parseInt(unreadMessage.replyMe);
                if(systemMsgNum > 0 || officialMsgNum > 0 || bugMsgNum > 0 || replyMeNum > 0) {
                    newIv.setVisibility(View.VISIBLE);
                }else{
                    newIv.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示用户头像、昵称、地区、性别
     * @param name  用户昵称
     */
    private void showUserProfile(String name){
        //显示用户头像
        ImageLoader.loadImage(activity, headIv, headUrl, R.drawable.mine_user_default, R.drawable.mine_user_default, true);
        nickNameTv.setText(name);

        //设置用户性别
        String gender = AccountManager.getSex();
        // Only the exact string "女" selects the female icon; any other value, null included,
        // selects the male icon.
        if("女".equals(gender)){
            sexIv.setImageResource(R.drawable.mine_female);
        }else{
            sexIv.setImageResource(R.drawable.mine_male);
        }
        //设置用户地区
        String location = AccountManager.getLocation();
        // An empty location leaves the area text as it was.
        if(!TextUtils.isEmpty(location)) {
            areaTv.setText(location);
        }
    }

    /**
     * 获取个人信息详情
     */
    public void loadMeInfo(final boolean loading){
        // The request is keyed by the stored phone number and is scheduled by RxSchedulers.ioMain;
        // the loading flag goes to LoadingObserver.
        ApiClient.getInstance().create(UserApi.class).getMeInfo(AccountManager.getPhoneNum())
                .compose(RxSchedulers.ioMain()).subscribe(new LoadingObserver<MeInfo>(activity, loading) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(MeInfo meInfo) {
                // The response can arrive after the fragment is destroyed and must not touch its
                // views then.
                if(isDestroyed) return;
                // A null response changes nothing. The ad is refreshed whether or not the user is
                // logged in, but user details are filled only when logged in.
                if(meInfo != null){
                    adInfo = meInfo.ad;
                    refreshAdLayout();
                    if (AccountManager.isLoggedIn()) {
                        populateUserInfo(meInfo);
                    }
                }
            }

            // Failures leave the page as it was and show no message.
            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

}
