/*
 * Shows the logged-in user's followed stars, recommended stars and an optional ad, and lets the
 * user open a star's page or unfollow a star by swiping its row. initView sets up the list and
 * loads once if the user is logged in. onResume switches between the login prompt and the content,
 * and reloads when a login or the "sp_key_attent_opeation" flag calls for it. loadAttention
 * fetches everything in one request, stores the lists in fields and hands them to a single adapter
 * created on first display. A swipe stores selectedStar and selectedPosition and opens the confirm
 * dialog. Confirming sends the unfollow request, and its success removes that star from the shared
 * list.
 */
package com.star.app.attention;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.attention.adapter.AttentStarAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AdInfo;
import com.star.app.bean.AttentStarInfo;
import com.star.app.bean.AttentionListInfo;
import com.star.app.bean.GuessStarInfo;
import com.star.app.listener.AttentStarListener;
import com.star.app.callback.AttentionItemListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.RetryCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.SpUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.SlideItemRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 我的关注
 */
@Deprecated
public class AttentionFragment extends BaseFragment implements AttentStarListener,
        ConfirmListener,AttentionItemListener, SearchTitleBar.OnSearchTitleBarListener {
    //控件分类//
    //标题栏
    @BindView(R.id.attention_fragment_title_bar)
    SearchTitleBar titleBar;
    @BindView(R.id.ad_layout)
    RelativeLayout adLayout;
    @BindView(R.id.ad_iv)
    ImageView adIv;
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    //中间内容区域
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    StatusView statusView;

    @BindView(R.id.attent_recylerview)
    SlideItemRecylerView recyclerView;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.login_btn)
    TextView loginTv;


    //变量分类//
    private Activity activity;
    /**
     * Shared by every empty or error status that loadAttention shows. A retry reloads with the
     * loading dialog, unlike pull-to-refresh and onResume reloads.
     */
    private RetryCallback retryListener = new RetryCallback() {
        @Override
        public void onRetry() {
            loadAttention(true);
        }
    };
    private AttentStarAdapter adapter;//关注明星列表适配器
    //私有变量
    private ArrayList<AttentStarInfo> stars;
    //推荐明星
    private ArrayList<GuessStarInfo> favoriteStars;
    /**
     * Replaced on every non-null load response, even by null. The ad click listener reads this
     * field at click time, so a tap opens whatever ad the latest load stored.
     */
    private AdInfo ad;
    /**
     * True until the first successful load. The first load shows the retry view for a response
     * with no stars and no guesses; later loads keep the old lists then.
     */
    private boolean firstLoad = true;
    /**
     * Created on the first swipe and reused for every later one; onDestroy dismisses it and drops
     * the reference.
     */
    private NormalConfirmDialog confirmDialog;
    //当前操作对象，只有滑动列表item才会用到
    private AttentStarInfo selectedStar;
    /**
     * Login state captured in initView and at each onResume. onResume compares it with the current
     * state to detect a login that happened while this fragment was away.
     */
    private boolean loggedIn;
    /**
     * Position of the row whose unfollow is pending. It starts at 0, is set by onItemSwipe and is
     * reset to -1 after a successful unfollow; cancelAttention edits the list only while it is not
     * -1.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    public void onPrepare() {
    }

    @Override
    public void initView(View view) {
        // Prefers the activity that AppContext reports as current and falls back to the host
        // activity when that is null. This reference is used for every dialog, navigation and
        // image load in the fragment.
        activity = AppContext.getInstance().getCurrentActivity();
        if(activity == null) {
            activity = getActivity();
        }
        initTitleBar();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initListeners();
        // Recorded before the first load so that onResume can detect a later login. When the user
        // is logged out nothing loads here, and updateLoginState in onResume shows the login
        // prompt instead.
        loggedIn = AccountManager.isLoggedIn();
        if (loggedIn) {
            loadAttention(true);
        }
    }

    /**
     * Runs on every resume, so the login prompt and the content swap as soon as the account state
     * changes. The login button only starts AccountManager.checkLogin; the reload after a login is
     * left to onResume.
     */
    private void updateLoginState() {
        if (AccountManager.isLoggedIn()) {//已经登录
            loginLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loginTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View view) {
                    AccountManager.checkLogin(activity);
                }
            }));
        }
    }


    /**
     * Reloads without a loading dialog in three cases: the "sp_key_attent_opeation" flag was set,
     * a login flow flagged by AccountManager has completed, or the user was logged out at initView
     * or the last resume and is logged in now. Both flags are cleared before reloading so the next
     * resume does not reload again for the same reason.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
        boolean needRefresh = SpUtils.getBoolean("sp_key_attent_opeation", false);
        boolean jumpToLogin = AccountManager.isJumpToLogin() && AccountManager.isLoggedIn();
        // Compares with the state saved at initView or the previous resume, so it must be computed
        // before the next line overwrites loggedIn. Example: logged out at initView and logged in
        // on return gives true.
        boolean loginSuccess = !loggedIn && AccountManager.isLoggedIn();
        loggedIn = AccountManager.isLoggedIn();
        // Before the first successful load, only a login reloads.
        if (!firstLoad) {
            if (needRefresh || jumpToLogin || loginSuccess) {
                if (jumpToLogin) {
                    AccountManager.clearJumpToLogin();
                }
                SpUtils.remove("sp_key_attent_opeation");
                loadAttention(false);
            }
        } else if(jumpToLogin || loginSuccess) {
            if (jumpToLogin) {
                AccountManager.clearJumpToLogin();
            }
            SpUtils.remove("sp_key_attent_opeation");
            loadAttention(false);
        }
    }


    private void initTitleBar() {
        titleBar.hideBackView();
        titleBar.hideSearchView();
        titleBar.showAddView();
        titleBar.setOnSearchTitleBarListener(this);
        titleBar.setTitle("我的关注");
    }

    /**
     * Routes row taps and swipes from the custom RecyclerView to this fragment. Pull-to-refresh
     * reloads without the loading dialog, and loadAttention's onFinish or onFailure stops the
     * spinner.
     */
    private void initListeners() {
        recyclerView.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.noopTrim(activity, newState);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAttention(false);
            }
        });
    }


    //点击进入添加关注界面
    @Override
    public void showAllStars() {
        startActivity(new Intent(activity, AddAttentionActivity.class));
    }

    @Override
    public void onGuessStarClick(GuessStarInfo favStar) {
        if (favStar != null) {
            StarHomePageActivity.start(activity, favStar.getId(), favStar.getName());
        }
    }

    //添加关注
    @Override
    public void onTitleAddClick() {
        startActivity(new Intent(activity, AddAttentionActivity.class));
    }

    //跳到明星首页面
    @Override
    public void onItemClick(int position) {
        // Positions at or beyond the followed-star count are ignored, and so is a null entry. This
        // reads stars directly, so it relies on a load having filled the list.
        if (position < stars.size()) {
            AttentStarInfo attentStarInfo = stars.get(position);
            if (attentStarInfo != null) {
                StarHomePageActivity.start(activity, attentStarInfo.getId(), attentStarInfo.getName());
            }
        }
    }

    //取消关注弹窗
    @Override
    public void onItemSwipe(int position) {
        // Remembers which star and position the dialog refers to. onConfirm and the unfollow
        // result read these fields later.
        if (position < stars.size()) {
            selectedStar = stars.get(position);
            selectedPosition = position;
            if (selectedStar != null) {
                showCancelDialog();
            }
        }
    }

    //点击删除弹窗中的确认按钮
    @Override
    public void onConfirm() {
        // The dialog closes before the request starts. selectedStar is the star stored by the
        // swipe that opened the dialog, and it stays set until the unfollow succeeds.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        //从我的关注列表删除
        //刷新列表
        cancelAttention(selectedStar.getId());
    }

    @Override
    public void onCancel() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 清除缓存数据，析构
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is still open is dismissed so it does not outlive the fragment, and the
        // reference is dropped so no later call reuses it.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        AppUtils.clearList(stars);
        AppUtils.clearList(favoriteStars);
    }

    /**
     * Makes the followed list non-null and non-empty before it reaches the adapter: a null list
     * becomes a new list, and an empty list gets one blank AttentStarInfo. Example: after the user
     * unfollows their only star, the list holds just that blank entry.
     */
    private void ensureStarList() {
        if (stars == null) {
            stars = new ArrayList<>();
        }
        if (stars.size() <= 0) {
            stars.add(new AttentStarInfo());
        }
    }


    /**
     * Called for every non-null load response. A null ad hides the banner; otherwise the banner
     * shows the ad image, and a tap opens the ad in WebViewActivity.
     */
    private void updateAd() {
        if (ad != null) {
            adLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, adIv, ad.image, R.drawable.ad_small_default,
                    R.drawable.ad_small_default, true);
            adLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    WebViewActivity.startWebView(activity, 5,
                            1,
                            ad.title,
                            ad.title,
                            ad.url,
                            ad.image,
                            ad.id);
                }
            }));
            // The close button appears only when the int preference "sp_key_colse_ad_attent"
            // equals 1. Closing hides the banner only until the next load that returns an ad, and
            // it reports the ad id through AppUtils.submitFeedback.
            int closeAd = AppUtils.getIntPref("sp_key_colse_ad_attent");
            if (closeAd == 1) {
                closeLayout.setVisibility(View.VISIBLE);
                closeLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        adLayout.setVisibility(View.GONE);
                        AppUtils.submitFeedback(activity, ad.id);
                    }
                }));
            } else {
                closeLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 显示用户关注明星列表
     */
    private void showStars() {
        statusView.showContent(refreshLayout);
        ensureStarList();
        // The adapter is created and attached only on the first display. Later calls hand it the
        // new lists and redraw the whole list.
        if (adapter == null) {
            adapter = new AttentStarAdapter(activity, this);

            adapter.setAttentStars(stars);
            adapter.setGuessStars(favoriteStars);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAttentStars(stars);
            adapter.setGuessStars(favoriteStars);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示取消关注弹窗
     */
    private void showCancelDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(activity, this);
        }
        // The message is rebuilt on every show because the same dialog is reused for different
        // stars.
        confirmDialog.setMessage("不再关注“" + selectedStar.getName() + "”");
        confirmDialog.show();
    }

    /**
     * 获得网络数据
     */
    private void loadAttention(boolean autoShowLoading) {
        // One request returns the ad, the followed stars and the recommended stars, keyed by the
        // phone number and user id from AccountManager. autoShowLoading decides whether
        // LoadingObserver shows its dialog: initView and retry pass true, while pull-to-refresh
        // and onResume pass false.
        ApiClient.getInstance().create(StarApi.class)
                .getMyFollows(AccountManager.getPhoneNum(), AccountManager.getUserId())
                .compose(RxSchedulers.<AttentionListInfo>applySchedulers())
                .subscribe(new LoadingObserver<AttentionListInfo>(activity, autoShowLoading) {
                    @Override
                    public void onSuccess(AttentionListInfo attentionListInfo) {
                        // The response can arrive after the fragment is destroyed; returning here
                        // keeps it from touching views or fields.
                        if (isDestroyed) {
                            return;
                        }
                        if (attentionListInfo != null) {
                            ad = attentionListInfo.adver;
                            updateAd();
                            if (firstLoad) {
                                stars = attentionListInfo.getStars();
                                favoriteStars = attentionListInfo.getFavoriteStars();
                                // On the first load, a response with both lists null or empty
                                // shows the server message with a retry button instead of the
                                // list. When that message is empty, the reload string is shown
                                // instead.
                                if ((stars != null && stars.size() > 0) ||
                                        (favoriteStars != null && favoriteStars.size() > 0)) {
                                    showStars();
                                } else {
                                    String message = attentionListInfo.getMessage();

                                    if (TextUtils.isEmpty(message)) {
                                        message = AppUtils.getStringValue(R.string.reload);
                                    }
                                    statusView.showStatus(refreshLayout, R.drawable.status_reload, message, retryListener);
                                }
                            } else {
                                if (attentionListInfo != null) {
                                    ArrayList<AttentStarInfo> attentStarInfos = attentionListInfo.getStars();
                                    ArrayList<GuessStarInfo> guessStarInfos = attentionListInfo.getFavoriteStars();
                                    // Later loads replace both lists only when at least one of
                                    // them has entries. Example: an empty followed list with 3
                                    // recommended stars still replaces both, so the followed side
                                    // becomes empty.
                                    if ((attentStarInfos != null && attentStarInfos.size() > 0)
                                            || (guessStarInfos != null && guessStarInfos.size() > 0)) {
                                        stars = attentStarInfos;
                                        favoriteStars = guessStarInfos;
                                        showStars();
                                    }
                                }
                            }
                        } else {//失败


                            // A null response shows the generic reload status on first and later
                            // loads alike, hiding any list already shown.
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                        // Reached after every response that passes the destroyed check, including
                        // null and empty ones. From then on, onResume also reloads for the flag,
                        // and empty responses no longer replace the lists.
                        firstLoad = false;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // The kind of status is chosen by comparing the exception message with the
                        // net_error string. A match shows the network error image and text;
                        // anything else shows the generic reload status. In both cases the status
                        // replaces the list, even one filled by an earlier load.
                        if (AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    //取消关注请求
    private void cancelAttention(String starId) {
        // Sends one unfollow request for the star id and shows the loading dialog. Only the status
        // "_0000" counts as success. Any other status shows the server message as a toast, or a
        // fixed failure text when the message is empty, and the list stays unchanged.
        ApiClient.getInstance().create(StarApi.class)
                .unfollowStars(AccountManager.getPhoneNum(), starId)
                .compose(RxSchedulers.<RxBaseResponse>applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(activity, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        if (isDestroyed) {
                            return;
                        }
                        if (response != null) {
                            String status = response.getStatus();
                            if ("_0000".equals(status)) {
                                if (selectedPosition != -1) {
                                    // Removes by object rather than by position, so it drops the
                                    // entry stored at swipe time. ensureStarList then puts a blank
                                    // entry back if that was the last star, and the selection is
                                    // cleared to null and -1.
                                    stars.remove(selectedStar);
                                    ensureStarList();
                                    adapter.setAttentStars(stars);
                                    adapter.notifyDataSetChanged();
                                    selectedStar = null;
                                    selectedPosition = -1;
                                }
                            } else {
                                String message = response.getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    message = "取消关注失败";
                                }
                                DialogHelper.showToast(message);
                            }
                        } else {
                            DialogHelper.showToast("取消关注失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogHelper.showToast("取消关注失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
