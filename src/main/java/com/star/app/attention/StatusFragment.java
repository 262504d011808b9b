/*
 * Shows a pull-to-refresh list of news items for a category, fetched through
 * StarApi.getNationNews, and opens a tapped item in WebViewActivity. setCategory triggers
 * loadData. A reply with items goes through showList, an empty news list shows the no-data status,
 * and a missing body shows a reload status with a retry. A swipe sets the refreshing flag so
 * showList reuses the adapter, and the finish and failure callbacks clear that flag. onResume
 * redraws from the cached newsList, and the fragment is also the adapter's click listener.
 */
package com.star.app.attention;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.StarApi;
import com.star.app.attention.adapter.HotInformationAdapter;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AttentionStatusListInfo;
import com.star.app.bean.CountryInfo;
import com.star.app.bean.HotInformation;
import com.star.app.listener.AttentionCountryListener;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 最新动态界面
 */
public class StatusFragment extends BaseFragment implements AttentionCountryListener {

    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    StatusView statusView;

    private Activity activity = null;
    /**
     * Items from the last reply: null until one arrives, and set back to null when a reply's body
     * has no news list.
     */
    private ArrayList<HotInformation> newsList = null;
    private HotInformationAdapter adapter = null;
    private String category = null;
    /**
     * True from a swipe until its request ends; showList reads it to decide whether to reuse the
     * adapter.
     */
    private boolean refreshing = false;

    /**
     * 获取最新动态数据
     */
    public void setCategory(String category) {
        // The same category with a loaded list skips the request. If the last reply carried no
        // news list, newsList is null and the same category loads again.
        if (TextUtils.equals(category, this.category) && newsList != null) {
            return;
        }
        this.category = category;
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attent_status;
    }

    @Override
    public void initView(View view) {
        activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            activity = getActivity();
        }
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(linearLayoutManager);
        setRefreshListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from memory without a request; with no items, including before the first reply,
        // it shows the no-data status.
        if (newsList != null && newsList.size() > 0) {
            showList();
        } else {
            statusView.showStatus(refreshLayout, R.drawable.status_no_data, R.string.no_data, null);
        }
    }

    @Override
    public void onCountryClick(CountryInfo countryInfo, int position) {

    }

    @Override
    public void onHotInfoClick(HotInformation information) {
        // Chooses the page type and the title from the item type. For type "1" the page type
        // becomes 5 and the title comes from getTitle; for "2" it becomes 6 and the name stays the
        // title; any other value keeps type 1 and the name.
        String title = information.getName();
        int type = 1;
        if (TextUtils.equals(information.type, "1")) {
            type = 5;
            title = information.getTitle();
        } else if (TextUtils.equals(information.type, "2")) {
            type = 6;
        }
        WebViewActivity.startWebView(activity, type, 1, title, information.getTitle(),
                information.getUrl(), information.getImage(), information.getId());
    }

    /**
     * 设置下拉刷新
     */
    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a swipe before starting it; false skips the loading box while
                // the swipe spinner is showing.
                refreshing = true;
                loadData(false);
            }
        });
    }

    /**
     * 显示动态列表
     */
    private void showList() {
        statusView.showContent(refreshLayout);
        // Outside a swipe a new adapter is always built and attached, replacing the one from an
        // earlier load. During a swipe the existing adapter gets the new list and a change notice,
        // or one is created if none exists yet.
        if (refreshing) {
            if (adapter == null) {
                adapter = new HotInformationAdapter(activity, newsList, this);
                recylerView.setAdapter(adapter);
            } else {
                adapter.setHotInformations(newsList);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter = new HotInformationAdapter(activity, newsList, this);
            recylerView.setAdapter(adapter);
        }
    }

    /**
     * 显示重新加载的状态框
     */
    private void showReloadStatus() {
        statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, new RetryCallback() {
            @Override
            public void onRetry() {
                // A retry shows the loading box.
                loadData(true);
            }
        });
    }

    /**
     * 加载最新动态数据
     *
     * @param show 是否显示loading框
     */
    private void loadData(boolean show) {
        ApiClient.getInstance().create(StarApi.class).getNationNews(category)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<AttentionStatusListInfo>>(activity, show) {
                    @Override
                    public void onSuccess(RxBaseData<AttentionStatusListInfo> response) {
                        // Ignores the reply once the fragment is marked destroyed, so no view is
                        // touched.
                        if (StatusFragment.this.isDestroyed) {
                            return;
                        }
                        if (response != null) {
                            AttentionStatusListInfo resp = response.data;
                            // A body with no data counts as an error and offers a reload, while a
                            // body whose news list is empty shows the no-data status.
                            if (resp != null) {
                                newsList = resp.news;
                                if (newsList != null && newsList.size() > 0) {
                                    showList();
                                } else {
                                    statusView.showStatus(refreshLayout, R.drawable.status_no_data, R.string.no_data, null);
                                }
                            } else {
                                showReloadStatus();
                            }
                        } else {
                            showReloadStatus();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the swipe state; the failure callback repeats the same reset.
                        refreshing = false;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        refreshing = false;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Every failure ends on the reload status, whether or not it came from a
                        // swipe.
                        showReloadStatus();
                    }
                });
    }
}
