/*
 * Shows the match reports for one round, with a bar that steps to the previous or next round and a
 * popup for picking any round. initView sets up the list and the popup, wires the listeners, then
 * calls loadReport with round still null. The first successful response supplies the starting
 * round, which becomes currentRound and the bar's label. Each later choice, from the arrows or the
 * popup, goes through onRoundSelected, which sets round and reloads. The refreshing flag, set by
 * pull-to-refresh and cleared when a request ends, decides whether a loading indicator is shown
 * and whether the adapter is re-attached or only notified.
 */
package com.star.app.data;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.MatchReportInfo;
import com.star.app.bean.MatchReportListInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.listener.RoundClickListener;
import com.star.app.listener.SafeClickListener;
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
 * 比赛报告
 */

public class DataMatchReportFragment extends BaseFragment implements ClickCallback,RoundClickListener {

    /**
     * Filled in by DataMatchReportFragment_ViewBinding, which requires every one of these ids in
     * the layout.
     */
    @BindView(R.id.recyler_view) MyRecylerView  recylerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view) StatusView statusView;
    @BindView(R.id.match_round_layout) LinearLayout matchRoundLayout;
    @BindView(R.id.match_round_tv) TextView matchRoundTv;
    @BindView(R.id.pre_round_tv) TextView preRoundTv;
    @BindView(R.id.next_round_tv) TextView nextRoundTv;

    /**
     * Taken from AppContext's current activity, or from getActivity when that is null. It is the
     * context for the layout manager, the popup, the adapter and the loading observer.
     */
    private Activity             activity        = null;
    private MatchReportAdapter   adapter         = null;
    /**
     * Replaced by the list in each successful response and passed to the adapter by showMatches.
     */
    private ArrayList<MatchReportInfo> matchReports   = null;
    /**
     * True only from a pull-to-refresh until its request finishes or fails.
     */
    private boolean refreshing      = false;
    private MatchRoundPopupWindow  roundPopupWindow = null;
    /**
     * Zero-based index into the popup's round names, used by the arrows and to mark the popup's
     * selection.
     */
    private int currentRound = 0;
    /**
     * Sent with each request. It is null on the first load, then set from the response's round or
     * from currentRound after a user choice.
     */
    private String round = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_match_report;
    }

    @Override
    public void initView(View rootView) {
        activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = getActivity();
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(layoutManager);
        // Built once; picks made in the popup come back to onRoundSelected.
        roundPopupWindow = new MatchRoundPopupWindow(activity,this);

        initListeners();
        // First request, with round null, so the response decides which round is shown.
        loadReport();
    }

    private void  initListeners(){
        // Each click goes through SafeClickListener to _onClick below, which tells the three views
        // apart by id.
        matchRoundLayout.setOnClickListener(new SafeClickListener(this));
        preRoundTv.setOnClickListener(new SafeClickListener(this));
        nextRoundTv.setOnClickListener(new SafeClickListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a pull-to-refresh, so showMatches keeps the attached adapter and the
                // request passes showLoading false.
                refreshing = true;
                loadReport();
            }
        });

    }

    @Override
    public void _onClick(View view) {
        // The arrows ask the popup for the name at currentRound plus or minus one. At index 0,
        // "previous" asks for -1, getRound returns null, and onRoundSelected ignores it. "Next"
        // past the last round is also ignored.
        int id = view.getId();
        if(id == R.id.next_round_tv){
            onRoundSelected(roundPopupWindow.getRound(currentRound + 1),currentRound + 1);
        }else if(id == R.id.pre_round_tv){
            onRoundSelected(roundPopupWindow.getRound(currentRound - 1),currentRound - 1);
        }else if(id == R.id.match_round_layout){
            showRoundPopup();
        }
    }

    private void showRoundPopup(){
        roundPopupWindow.showAt(matchRoundLayout,currentRound);
    }

    @Override
    public void onRoundSelected(String round, int index) {
        // Rejects a null or empty name, which getRound returns for an index out of range, and any
        // index at or past the round count. currentRound only changes once the choice is valid.
        if(TextUtils.isEmpty(round) || index >= roundPopupWindow.getRoundCount())  return;
        currentRound = index;

        matchRoundTv.setText(round);
        // The request sends the index as a decimal string. For example, index 2 becomes "2".
        this.round = "" + currentRound;
        // refreshing is false on this path, so the request shows a loading indicator and
        // showMatches re-attaches the adapter.
        loadReport();
    }

    private void showMatches(){
        statusView.showContent(refreshLayout);
        // The adapter is created once and then only given new lists.
        if (adapter == null) {
            adapter = new MatchReportAdapter(activity,matchReports,0);
        }

        // After a pull-to-refresh the attached adapter is only notified. Otherwise setAdapter
        // attaches it again, which also covers the first load and round changes.
        if(refreshing) {
            adapter.setReports(matchReports);
            adapter.notifyDataSetChanged();
        }else {
            adapter.setReports(matchReports);
            recylerView.setAdapter(adapter);
        }
    }

    /**
     * The callback, when given, lets the status view retry the request. Null shows the empty state
     * without a retry.
     */
    private void showEmpty(RetryCallback callback){
        statusView.showStatus(refreshLayout, R.drawable.status_data_empty, R.string.data_empty, callback);
    }

    private void loadReport() {
        // Read before the request starts, because onFinish and onFailure reset refreshing.
        final boolean showLoading = !refreshing;
        ApiClient.getInstance().create(AppApi.class).getMatchReport(round)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<MatchReportListInfo>>(activity,showLoading){
                    @Override
                    public void onSuccess(RxBaseData<MatchReportListInfo> rxBaseData) {
                        // A response arriving after destruction must not touch the views.
                        if(DataMatchReportFragment.this.isDestroyed) return;
                        if(rxBaseData != null){
                            MatchReportListInfo reportListInfo = rxBaseData.data;
                            if(reportListInfo != null){
                                // Only a response to the request sent with no round sets it. The
                                // value must parse as an integer. For example, "5" gives
                                // currentRound 5 and labels the bar with the popup's name at index
                                // 5.
                                if(round == null){
                                    round = reportListInfo.round;
                                    if(!TextUtils.isEmpty(round)){
                                        currentRound = Integer.parseInt(round);
                                        matchRoundTv.setText(roundPopupWindow.getRound(Integer.parseInt(round)));
                                    }
                                }
                                matchReports = reportListInfo.list;
                                // A null or empty list shows the empty state without a retry.
                                if(matchReports != null && matchReports.size() > 0){
                                    showMatches();
                                }else{
                                    showEmpty(null);
                                }
                            }else {
                                showEmpty(null);
                            }
                        }else{
                            // A null envelope shows the empty state with a retry that repeats the
                            // request for the same round.
                            showEmpty(new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    loadReport();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the refresh flag and stops the pull-to-refresh spinner once the
                        // request ends.
                        refreshing = false;
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        refreshing = false;
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        // A failed request also resets the refresh state, then offers a retry that
                        // reloads the same round.
                        showEmpty(new RetryCallback() {
                            @Override
                            public void onRetry() {
                                loadReport();
                            }
                        });
                    }
                });
    }
}
