/*
 * Shows the activity list page of the discover screen. It fetches the list from AppApi, shows it
 * in a vertical RecyclerView wrapped in a footer adapter, and opens a tapped entry in
 * WebViewActivity. loadData, overridden from LazyFragment, and the retry on the reload status both
 * load with the loading indicator, while pull-to-refresh loads without it. Each non-null response
 * either replaces the list or shows an empty status. A null response or a failure shows the reload
 * status, and the swipe spinner is stopped on finish and on failure.
 */
package com.star.app.discover;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.bean.ActivityListInfo;
import com.star.app.bean.TopicInfo;
import com.star.app.callback.DiscoverPageCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.discover.adapter.ActivityAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class ActivityFragment extends LazyFragment implements DiscoverPageCallback {
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.activity_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.activity_recylerview)
    RecyclerView recyclerView;

    private Activity activity = null;
    private FooterWrapperAdapter<ActivityAdapter> adapterWrapper = null;
    private ActivityAdapter adapter = null;
    private ArrayList<ActivityCenterInfo> activities = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initView(View view) {
        // Prefers the activity AppContext reports as current and falls back to the host activity.
        // This reference is the context for the adapter, the loading observer and the web view
        // launch.
        this.activity = AppContext.getInstance().getCurrentActivity();
        if (null == this.activity) {
            this.activity = getActivity();
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this.activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.initRefreshListener();
    }

    private void initRefreshListener() {
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so no loading indicator covers the swipe spinner, which is already
                // showing. onFinish or onFailure stops that spinner.
                loadActivities(false);
            }
        });
    }

    @Override
    public void loadData() {
        this.loadActivities(true);
    }

    @Override
    public void onActivityClick(ActivityCenterInfo info) {
        if (null != info) {
            // The web title is the URL's title parameter when getTitleParam returns a non-empty
            // value, and otherwise the entry's own title. For example, an empty parameter makes
            // webTitle equal info.getTitle(). The value from getDidWithComment is passed as the
            // last argument.
            String did = AppUtils.getDidWithComment(info.getUrl());
            String titleParam = AppUtils.getTitleParam(info.getUrl());
            String webTitle = TextUtils.isEmpty(titleParam) ? info.getTitle() : titleParam;
            WebViewActivity.startWebView(this.activity, 2,
                    1, info.getTitle(), webTitle, info.getUrl(), info.getImage(), did);
        }
    }

    @Override
    public void onTopicClick(TopicInfo info) {

    }

    private void showList() {
        this.statusView.showContent(this.refreshLayout);
        // A fresh adapter and footer wrapper are built on every successful load, so a refresh
        // replaces the list rather than appending to it.
        this.adapter = new ActivityAdapter(this.activity, this.activities, this);
        this.adapterWrapper = new FooterWrapperAdapter<>(this.activity, this.adapter);
        this.adapterWrapper.setFooterState(0);
        this.recyclerView.setAdapter(this.adapterWrapper);
    }

    private void showReloadStatus() {
        this.statusView.showStatus(this.refreshLayout, R.drawable.status_reload, R.string.reload, new RetryCallback() {
            @Override
            public void onRetry() {
                loadActivities(true);
            }
        });
    }

    private void loadActivities(boolean showLoading) {
        ApiClient.getInstance().create(AppApi.class)
                .getActivityList().compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<ActivityListInfo>(this.activity, showLoading) {
                    @Override
                    public void onSuccess(ActivityListInfo response) {
                        // A response that arrives after the fragment is destroyed, as shown by the
                        // inherited isDestroyed flag, is dropped before any view is touched.
                        if (ActivityFragment.this.isDestroyed) {
                            return;
                        }
                        if (null != response) {
                            activities = response.data;
                            // A null or empty data list shows the no-activity status with no retry
                            // callback. A null response instead falls through to the reload
                            // status, which can retry.
                            if (null != activities && activities.size() > 0) {
                                showList();
                            } else {
                                statusView.showStatus(refreshLayout,
                                        R.drawable.status_no_activity, R.string.no_activity, null);
                            }
                        } else {
                            showReloadStatus();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        showReloadStatus();
                    }
                });
    }
}
