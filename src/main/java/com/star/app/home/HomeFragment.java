package com.star.app.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.attention.SelectAttentStarActivity;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AdInfo;
import com.star.app.bean.HomeListInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.bean.MeMsgInfo;
import com.star.app.bean.PosterInfo;
import com.star.app.bean.TextSwitcherInfo;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.home.adapter.HomeAdapter;
import com.star.app.live.player.LiveActivity;
import com.star.app.mine.MsgDetailActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeActionListener, SearchTitleBar.OnSearchTitleBarListener {

    @BindView(R.id.home_recyler_view)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.home_fragment_title_bar)
    SearchTitleBar titleBar;
    @BindView(R.id.home_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private final int layoutType = 1;
    private Activity activity = null;

    /**
     * Retry passes true so the loading hint shows. Pull-to-refresh passes false because the
     * refresh spinner is already visible.
     */
    private RetryCallback retryCallback = new RetryCallback() {
        @Override
        public void onRetry() {
            loadData(true);
        }
    };

    private HomeAdapter adapter = null;

    private ArrayList<PosterInfo> banners = null;
    private ArrayList<TextSwitcherInfo> rollNews = null;
    private ArrayList<HotInformation> news = null;
    private ArrayList<HotStarInfo> hotStars = null;
    private AdInfo ad = null;

    //消息相关
    private int pendingCount = 0;
    /**
     * These counts come from the home response or from the MsgDetailActivity result. They are
     * passed back in when the message page opens.
     */
    private int systemMsgNum = 0;      //系统消息条数
    private int officialMsgNum = 0;    //官方消息条数
    private int bugMsgNum = 0;         //bug消息条数
    private int replyMeNum = 0;        //@回复我消息条数

    private String engMonth;
    private String date;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {
        // The app's current activity is preferred; getActivity is used only when none is recorded.
        activity = AppContext.getInstance().getCurrentActivity();
        if(activity == null) {
            activity = getActivity();
        }

        // The spinner starts below the title bar and stops one dimen_size_50 lower. If the title
        // bar is 144px and dimen_size_50 is 150px, it moves from 144 to 294.
        int progressViewStartOffset = AppUtils.getDimensionPixelSize(R.dimen.title_bar_height);
        int progressViewEndOffset = progressViewStartOffset + AppUtils.getDimensionPixelSize(R.dimen.dimen_size_50);
        refreshLayout.setProgressViewOffset(false, progressViewStartOffset, progressViewEndOffset);

        initTitleBar();

        initRefresh();

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The first load passes true so the loading hint shows.
        loadData(true);

        AppUtils.checkAppUpdate(activity, false);

    }

    private void initTitleBar() {
        titleBar.initLeftView();
        titleBar.initSearchView();
        titleBar.setRightIvImage(R.drawable.home_notice);
        titleBar.showRightIv();
        titleBar.setOnSearchTitleBarListener(this);
    }


    private void setMessageIcon(boolean hasMessage) {
        if(hasMessage) {
            titleBar.setRightIvImage(R.drawable.home_notice_red);
        } else {
            titleBar.setRightIvImage(R.drawable.home_notice);
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data returns early, so the current counts and icon stay as they are.
        if(data == null) {
            return;
        }
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 matches the one openMessages passes to MsgDetailActivity.start.
                case 1:
                    // A missing extra reads as 0, which counts as no unread messages.
                    systemMsgNum = data.getIntExtra("system_msg_num", 0);
                    officialMsgNum = data.getIntExtra("official_msg_num", 0);
                    bugMsgNum = data.getIntExtra("bug_msg_num", 0);
                    replyMeNum = data.getIntExtra("reply_me_num", 0);

                    //消息已读，更改右上角的圆点
                    if(systemMsgNum > 0 || officialMsgNum > 0 || bugMsgNum > 0 || replyMeNum > 0) {
                        //有新消息
                        setMessageIcon(true);
                    } else {
                        //没有新消息，更改为默认铃铛图标
                        setMessageIcon(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(activity, SearchStarActivity.class);
        startActivity(intent);
    }

    @Override
    public void openMessages() {
        // The message page opens only for a logged-in user.
        if(!AccountManager.checkLogin(activity)) {
            return;
        }
        MsgDetailActivity.start(this, 1, systemMsgNum, officialMsgNum, bugMsgNum, replyMeNum);
    }

    @Override
    public void onPosterClick(PosterInfo poster) {
        if(poster != null) {
            // An empty matchId opens the poster URL in a web view. Otherwise the live room opens
            // with matchId passed for both ids.
            if(TextUtils.isEmpty(poster.matchId)) {     //WebView
                String did = AppUtils.getDidWithComment(poster.getUrl());
                String title = AppUtils.getTitleParam(poster.getUrl());
                // A title taken from the URL's parameters is preferred. The poster title is the
                // fallback.
                if(TextUtils.isEmpty(title)) {
                    title = poster.getTitle();
                }
                WebViewActivity.startWebView(activity, 2, 1, poster.getTitle(),
                        title, poster.getUrl(), poster.getImage(), did);
            } else {    //直播间
                LiveActivity.start(activity, poster.matchId, poster.matchId, "");
            }
        }
    }

    @Override
    public void onStarClick(HotStarInfo information) {
        if(information != null) {
            // A star with a null id opens the star picker instead of a star home page.
            if(information.getId() == null) {
                Intent intent = new Intent(activity, SelectAttentStarActivity.class);
                startActivity(intent);
            } else {
                StarHomePageActivity.start(activity, information.getId(), information.getName());
            }
        }
    }

    @Override
    public void onItemClick(Object item) {
        if(item != null) {
            if(item instanceof HotInformation) {
                HotInformation information = (HotInformation) item;
                String title = information.getName();
                // type "1" gives pageType 5 and uses the title instead of the name. type "2" gives
                // 6. Any other type keeps 1.
                int pageType = 1;
                if(TextUtils.equals(information.type, "1")) {
                    pageType = 5;
                    title = information.getTitle();
                } else if(TextUtils.equals(information.type, "2")) {
                    pageType = 6;
                }

                //新闻详情
                WebViewActivity.startWebView(activity, pageType, 1, title,
                        information.getTitle(), information.getUrl(), information.getImage(), information.getId());
            } else if(item instanceof TextSwitcherInfo) {
                TextSwitcherInfo rollNews = (TextSwitcherInfo) item;
                int pageType = 1;
                String url = rollNews.url;
                // The substring check skips parsing for URLs that cannot carry the parameter. Only
                // a query value of "2" gives pageType 6.
                if(!TextUtils.isEmpty(url) && url.contains("type")) {
                    Uri uri = Uri.parse(url);
                    String type = uri.getQueryParameter("type");
                    if(TextUtils.equals(type, "2")) {
                        pageType = 6;
                    }
                }
                //新闻详情
                WebViewActivity.startWebView(activity, pageType, 1, rollNews.name,
                        rollNews.title, rollNews.url, rollNews.image, rollNews.id);
            } else if(item instanceof AdInfo) {
                //广告
                WebViewActivity.startWebView(activity, 5, 1, ad.title,
                        ad.title, ad.url, ad.image, ad.id);
            }
        }
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(activity, SelectAttentStarActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemRemoved(Object item, int position, int dataPosition) {
        // A position of -1 leaves the list untouched, but feedback below is still submitted.
        if(position != -1) {
            if(adapter != null) {
                if(item instanceof HotInformation) {
                    //更新adapter
                    news.remove(position);
                    // The adapter gets the shortened list, then the row at dataPosition is
                    // removed. dataPosition is an adapter index, separate from the index into
                    // news.
                    adapter.setHotInformations(news);
                    adapter.notifyItemRemoved(dataPosition);
                }
            }
        }

        // Feedback is sent for every removal. The id is null for item types other than
        // HotInformation and AdInfo.
        String id = null;
        if(item instanceof HotInformation) {
            id = ((HotInformation) item).getId();
        } else if(item instanceof AdInfo) {
            id = ((AdInfo) item).id;
        }
        AppUtils.submitFeedback(activity, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after a load that returned data, so every lifecycle call checks
        // it for null.
        if(adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(banners);
        AppUtils.clearList(rollNews);
        AppUtils.clearList(news);
        if(adapter != null) {
            adapter.onDestroy();
        }
    }

    private void bindAdapter() {
        statusView.showContent(refreshLayout);

        // A single adapter is reused across reloads. Its data is replaced and it is attached to
        // the list again each time.
        if(adapter == null) {
            adapter = new HomeAdapter(activity, this);
        }
        adapter.setMonth(engMonth);
        adapter.setDate(date);
        adapter.setPosters(banners);
        adapter.setTextSwitchers(rollNews);
        adapter.setHotStars(hotStars);
        adapter.setHotInformations(news);
        adapter.setAdInfo(ad);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(final boolean isHint) {
        ApiClient.getInstance()
                .create(AppApi.class)
                .getHome(AccountManager.getPhoneNum(), AccountManager.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<HomeListInfo>(activity, isHint) {
                    @Override
                    public void onSuccess(HomeListInfo homeInfo) {
                        // The response can arrive after the fragment is destroyed. Returning here
                        // keeps it from touching the views.
                        if(HomeFragment.this.isDestroyed) {
                            return;
                        }
                        if(homeInfo != null) {

                            engMonth = homeInfo.engMonth;
                            date = homeInfo.date;
                            //更新未读消息条数
                            MeMsgInfo unreadMessage = homeInfo.unreadMessage;
                            // The counts change only when unreadMessage is present; otherwise the
                            // previous values stay.
                            if(unreadMessage != null) {
                                systemMsgNum = Integer.parseInt(unreadMessage.system);
                                officialMsgNum = Integer.parseInt(unreadMessage.official);
                                bugMsgNum = Integer.parseInt(unreadMessage.bug);
                                replyMeNum = Integer.parseInt(unreadMessage.replyMe);
                            }

                            //有新消息就更改右上角的图标
                            boolean hasMessage = TextUtils.equals(homeInfo.hasMessage, "1");
                            // The icon follows the hasMessage flag, not the unread counts parsed
                            // above.
                            setMessageIcon(hasMessage);

                            //刷新界面
                            if(banners != null) {
                                // The previous lists are emptied before the fields are pointed at
                                // the new ones.
                                banners.clear();
                            }
                            if(news != null) {
                                news.clear();
                            }

                            banners = homeInfo.getBanners();
                            rollNews = homeInfo.rollNew;
                            news = homeInfo.getNews();
                            hotStars = homeInfo.getStars();
                            ad = homeInfo.ad;
                            // Content shows if banners, roll news or news has any items. An ad
                            // alone still leads to the reload status.
                            if((banners != null && banners.size() > 0) || (rollNews != null && rollNews.size() > 0)
                                    || (news != null && news.size() > 0)) {
                                //有数据
                                bindAdapter();
                            } else {    //无数据
                                // The server message is shown if present; otherwise the reload
                                // text is used.
                                String errorMsg = homeInfo.getMessage();
                                if(TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = AppUtils.getStringValue(R.string.reload);
                                }
                                statusView.showStatus(refreshLayout, R.drawable.status_reload, errorMsg, retryCallback);
                            }
                        } else {    //无数据
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryCallback);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The spinner is stopped only if it is running, so a load started with the
                        // hint leaves it alone.
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A network failure is recognised only by an exception message equal to
                        // the net_error string. Any other error shows the reload status.
                        if(AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())) {    //无网络
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryCallback);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryCallback);
                        }
                    }
                });
    }
}
