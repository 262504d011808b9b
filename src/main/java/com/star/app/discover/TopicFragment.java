/*
 * Shows the topic list page of the discover screen. It fetches topics from AppApi.getTopicList,
 * shows them in a vertical RecyclerView through TopicAdapter, and opens a tapped topic in
 * WebViewActivity. loadData and the retry on the reload status both load with the loading
 * indicator, while pull-to-refresh loads without it. A non-null response either replaces the list
 * or shows the no-topic status. A null response or a failure shows the reload status.
 */
package com.star.app.discover;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.bean.TopicInfo;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.DiscoverPageCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.discover.adapter.TopicAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class TopicFragment extends LazyFragment implements DiscoverPageCallback {
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.topic_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.topic_recylerview)
    RecyclerView recyclerView;

    private Activity activity = null;
    private TopicAdapter adapter = null;
    private ArrayList<TopicResInfo.TopicList> topics = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void initView(View view) {
        // Prefers AppContext's current activity and falls back to the host activity. It is the
        // context for the adapter, the loading observer and the web view launch.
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
                // Passes false so the loading indicator stays hidden while the swipe spinner
                // shows; onFinish or onFailure stops the spinner.
                loadTopics(false);
            }
        });
    }

    @Override
    public void loadData() {
        this.loadTopics(true);
    }

    /**
     * This method is left empty; this page only acts on topic clicks from the shared
     * DiscoverPageCallback.
     */
    @Override
    public void onActivityClick(ActivityCenterInfo info) {
    }

    @Override
    public void onTopicClick(TopicInfo info) {
        // The topic's title, url, image and id are passed straight through with no separate web
        // title, unlike ActivityFragment, which derives one from the URL.
        WebViewActivity.startWebView(this.activity, 4,
                1, info.title, null, info.url, info.image, info.id);
    }

    private void showList() {
        this.statusView.showContent(this.refreshLayout);
        // A new adapter is set on every successful load, so a refresh replaces the topics shown.
        this.adapter = new TopicAdapter(this.activity, this.topics, this);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void showReloadStatus() {
        this.statusView.showStatus(this.refreshLayout, R.drawable.status_reload, R.string.reload, new RetryCallback() {
            @Override
            public void onRetry() {
                loadTopics(true);
            }
        });
    }

    private void loadTopics(boolean showLoading) {
        ApiClient.getInstance().create(AppApi.class)
                .getTopicList().compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<TopicResInfo>(this.activity, showLoading) {
                    @Override
                    public void onSuccess(TopicResInfo response) {
                        // Responses that arrive after the fragment is destroyed are dropped before
                        // any view is touched.
                        if (TopicFragment.this.isDestroyed) {
                            return;
                        }
                        if (null != response) {
                            topics = response.data;
                            // A null or empty topic list shows the no-topic status without a retry
                            // callback.
                            if (null != topics && topics.size() > 0) {
                                showList();
                            } else {
                                statusView.showStatus(refreshLayout, R.drawable.status_no_topic, R.string.no_topic, null);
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
