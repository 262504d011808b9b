/*
 * Shows a pull-to-refresh list of match reports for a keyword, fetched through
 * StarApi.getNationMatches. A caller sets the keyword with setKeyword, which triggers loadReports.
 * The reply either fills the list through showList, shows a no-match status when the list is
 * empty, or shows a reload status whose retry loads again with the loading box. A swipe sets the
 * refreshing flag before loading without the loading box, and showList reads that flag to update
 * the existing adapter in place; the finish and failure callbacks clear it. The matching view
 * binding class fills the annotated view fields.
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
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.MatchReportInfo;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.data.adapter.MatchReportAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 明星即时赛程战报界面
 */
public class MatchReportFragment extends BaseFragment {

    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Context for the layout manager, the adapter and the loading observer; initView sets it and
     * prefers the app's top activity over the host activity.
     */
    private Activity activity = null;
    /**
     * Last list from the server. It stays null until a reply arrives, and a reply with no data
     * sets it back to null, which lets setKeyword reload the same keyword.
     */
    private ArrayList<MatchReportInfo> reports = null;
    private MatchReportAdapter adapter = null;
    private String keyword = null;
    /**
     * True only from a swipe until its request ends; showList uses it to choose between notifying
     * the adapter and attaching it again.
     */
    private boolean refreshing = false;

    /**
     * 获取即时赛程战况
     */
    public void setKeyword(String keyword) {
        // Skips the request only when the keyword is unchanged and a reply has already set
        // reports. For example, calling setKeyword twice with the same keyword after a failed
        // first load still reloads, because reports is still null.
        if (TextUtils.equals(keyword, this.keyword) && reports != null) {
            return;
        }
        this.keyword = keyword;
        loadReports(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attent_match_report;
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

    /**
     * 设置下拉刷新监听器
     */
    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so that showList, called from the reply, knows this load came
                // from a swipe; false is passed because the swipe spinner is already showing.
                refreshing = true;
                loadReports(false);
            }
        });
    }

    /**
     * 显示即时赛程战报数据列表
     */
    private void showList() {
        // Swaps the status view for the refresh layout before the list is filled.
        statusView.showContent(refreshLayout);
        if (adapter == null) {
            adapter = new MatchReportAdapter(activity, reports, 1);
            recylerView.setAdapter(adapter);
        } else {
            // On a swipe the attached adapter is told its data changed; otherwise the adapter gets
            // the new list and is attached to the view again.
            if (refreshing) {
                adapter.setReports(reports);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setReports(reports);
                recylerView.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示点击重新加载的界面
     */
    private void showReloadStatus() {
        statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, new RetryCallback() {
            @Override
            public void onRetry() {
                // A retry shows the loading box, unlike a swipe.
                loadReports(true);
            }
        });
    }

    /**
     * 获取即时赛程战况
     *
     * @param show 是否显示需要显示loading状态框
     */
    private void loadReports(boolean show) {
        ApiClient.getInstance().create(StarApi.class).getNationMatches(keyword)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<ArrayList<MatchReportInfo>>>(activity, show) {
                    @Override
                    public void onSuccess(RxBaseData<ArrayList<MatchReportInfo>> response) {
                        // Drops the reply once the fragment's destroyed flag is set, so no view is
                        // touched after that.
                        if (MatchReportFragment.this.isDestroyed) {
                            return;
                        }
                        if (response != null) {
                            reports = response.data;
                            // A null list and an empty list both lead to the no-match status,
                            // which has no retry callback.
                            if (reports != null && reports.size() > 0) {
                                showList();
                            } else {
                                statusView.showStatus(refreshLayout, R.drawable.status_no_match, R.string.no_match, null);
                            }
                        } else {
                            showReloadStatus();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the swipe state; the failure callback repeats this reset, so the
                        // flag and the spinner are cleared on that path too.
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
                        // Every failed request, whether or not it came from a swipe, ends on the
                        // reload status.
                        showReloadStatus();
                    }
                });
    }
}
