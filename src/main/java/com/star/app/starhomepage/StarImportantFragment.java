/*
 * Shows the first tab of a star's home page: a vertical list built from one server response
 * holding an intro text, the latest trip, the latest match and a list of news items. loadData
 * fills items and calls updateAdapter, which the host activity also calls when page 0 is selected,
 * so both paths rebuild the adapter from the same list. Clicks on a news item or on the more entry
 * come back through ImportantItemListener and open WebViewActivity. Failures show a retry status
 * whose callback runs loadData again.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarTripApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.HotInformation;
import com.star.app.bean.StarImportantListInfo;
import com.star.app.bean.StarLastMatchInfo;
import com.star.app.bean.StarLastTripInfo;
import com.star.app.listener.ImportantItemListener;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.adapter.StarHomepageAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 此页面已废弃
 * */
@Deprecated
public class StarImportantFragment extends LazyFragment implements ImportantItemListener {
    @BindView(R.id.star_important_rv)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Host used for the layout manager, adapter, observer and web pages; set in initView.
     */
    private Activity activity = null;
    /**
     * Shared by every failure status; retrying just repeats loadData.
     */
    private RetryCallback reloadCallback = new RetryCallback() {
        @Override
        public void onRetry() {
            loadData();
        }
    };
    private String starId = null;
    private String starName = null;

    private StarHomepageAdapter adapter = null;
    /**
     * Content in display order; null until the first successful response, then cleared and
     * refilled on each later one.
     */
    private ArrayList<Object> items = null;

    public StarImportantFragment setStarId(String starId) {
        this.starId = starId;
        return this;
    }

    /**
     * Returns Fragment rather than this class, so it can only end a setter chain.
     */
    public Fragment setStarName(String starName) {
        this.starName = starName;
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_important;
    }

    @Override
    public void initView(View view) {
        // Prefers the app's current activity and falls back to the attached one when that is null.
        activity = AppContext.getInstance().getCurrentActivity();
        if (activity==null){
            activity = getActivity();
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initScrollListener();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.noopTrim(activity, newState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onInfoClick(HotInformation info) {
        if (info != null) {
            // News of type "2" opens with view mode 6 and every other type with mode 1; for
            // example type "1" gives 1.
            int viewMode = 1;
            if (TextUtils.equals(info.type, "2")) {
                viewMode = 6;
            }
            WebViewActivity.startWebView(activity
                    , viewMode
                    , 1
                    , info.getName()
                    , info.getTitle()
                    , info.getUrl()
                    , info.getImage()
                    , info.getId());
        }
    }

    @Override
    public void onMoreClick() {
        // The more page is addressed by this star's id and opens with mode 0 and the star's name
        // as its first text.
        String url = "http://www.appserver.example/sports/info.html?starIds=" + starId;
        WebViewActivity.startWebView(activity
                , 0
                , 1
                , starName
                , null
                , url
                , null
                , null);

    }

    public void updateAdapter() {
        // Returns when the views are not bound yet, as when page 0 is selected before this
        // fragment's view exists.
        if (statusView == null || recyclerView == null) {
            return;
        }
        statusView.showContent(recyclerView);
        // A new adapter is built on every call over the current items, which are still null before
        // the first successful load.
        adapter = new StarHomepageAdapter(activity, items, this);
        recyclerView.setAdapter(adapter);
    }

    // 获得明星重要信息列表
    @Override
    public void loadData() {
        ApiClient.getInstance().create(StarTripApi.class)
                .getStarImportantList(AccountManager.getPhoneNum(), starId)

                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<StarImportantListInfo>(activity, true) {
                    @Override
                    public void onSuccess(StarImportantListInfo response) {
                        if (StarImportantFragment.this.isDestroyed) {
                            return;
                        }
                        if (response != null) {
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            // Emptied before rebuilding so a reload does not duplicate rows.
                            items.clear();
                            // Order: intro text if non-empty, then the latest trip and latest
                            // match only when each has a name, then all news. Example: empty text,
                            // a named trip and no match give the trip followed by the news.
                            if (!TextUtils.isEmpty(response.content)) {
                                items.add(response.content);
                            }

                            StarLastTripInfo latestTrip = response.getLatestTrip();
                            if (latestTrip != null && latestTrip.getName() != null) {
                                items.add(response.getLatestTrip());
                            }

                            StarLastMatchInfo latestMatch = response.getLatestMatch();
                            if (latestMatch != null&&latestMatch.getName()!=null) {
                                items.add(response.getLatestMatch());
                            }


                            ArrayList<HotInformation> news = response.getNews();
                            items.addAll(news);
                            updateAdapter();
                            // Lazy loading is switched off only after a non-null response; a null
                            // response or a failure leaves it on.
                            StarImportantFragment.this.isLazyLoadEnabled = false;
                        } else {
                            // A null response shows the reload status with retry.
                            statusView.showStatus(recyclerView, R.drawable.status_reload, R.string.reload, reloadCallback);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure whose message equals the net_error string shows the network
                        // error image; any other failure shows the generic reload status, and both
                        // retry through reloadCallback.
                        if (AppUtils.getStringValue(R.string.net_error).equals(throwable.getMessage())) {
                            statusView.showStatus(recyclerView, R.drawable.status_net_error, R.string.net_error, reloadCallback);
                        } else {
                            statusView.showStatus(recyclerView, R.drawable.status_reload, R.string.reload, reloadCallback);
                        }
                    }
                });
    }

}
