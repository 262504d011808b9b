/*
 * Shows the standings, fetched from the server and shown as one flat list grouped by the letters A
 * to H. Each successful response clears the shared items list and, for each non-empty group in
 * order, adds the letter as a header string followed by that group's ScoreInfo rows. The adapter
 * renders the list, and the empty state is shown when no group has rows or the response is
 * unusable. A pull-to-refresh sets refreshing, which suppresses the loading indicator and makes
 * showScores notify the attached adapter instead of re-attaching it. onFinish and onFailure clear
 * the flag, and a response that arrives after the fragment is destroyed is ignored.
 */
package com.star.app.data;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ScoreInfo;
import com.star.app.bean.ScoreListInfo;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.data.adapter.ScoreAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 积分榜
 */

public class ScoreFragment extends BaseFragment {

    /**
     * Assigned by ScoreFragment_ViewBinding, which requires every one of these ids.
     */
    @BindView(R.id.recyler_view) MyRecylerView  recylerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view) StatusView statusView;

    /**
     * AppContext's current activity, or getActivity when that is null. It is used for the layout
     * manager, the adapter and the loading observer.
     */
    private Activity             activity        = null;
    private ScoreAdapter         adapter         = null;
    /**
     * Mixed list: header Strings "A" to "H", each followed by that group's ScoreInfo rows. Created
     * once in initView and refilled in place by each response.
     */
    private ArrayList<Object>    items           = null;
    /**
     * True from a pull-to-refresh until its request finishes or fails.
     */
    private boolean refreshing      = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_score;
    }

    @Override
    public void initView(View rootView) {
        // Must exist before loadScores, because onSuccess adds to it without creating it.
        items = new ArrayList<Object>();
        activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = getActivity();
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(layoutManager);

        initListeners();
        // Initial load, with refreshing false, so a loading indicator is shown.
        loadScores();
    }

    private void  initListeners(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tells showScores to keep the attached adapter and the request to pass showLoading
                // false.
                refreshing = true;
                loadScores();
            }
        });

    }

    private void showScores(){
        statusView.showContent(refreshLayout);
        // The adapter is created once with the items list and reused for every later response.
        if (adapter == null) {
            adapter = new ScoreAdapter(activity,items);
        }

        // A refresh only notifies the attached adapter. Other loads hand over the list and attach
        // the adapter again.
        if(refreshing) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }else {
            adapter.setItems(items);
            recylerView.setAdapter(adapter);
        }
    }

    /**
     * A null callback shows the empty state with no retry. A callback lets the status view retry
     * the request.
     */
    private void showEmpty(RetryCallback callback){
        statusView.showStatus(refreshLayout, R.drawable.status_data_empty, R.string.data_empty, callback);
    }

    private void loadScores() {
        // Captured before the request, because the completion callbacks reset refreshing.
        final boolean showLoading = !refreshing;
        ApiClient.getInstance().create(AppApi.class).getScoreList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<ScoreListInfo>>(activity,showLoading){
                    @Override
                    public void onSuccess(RxBaseData<ScoreListInfo> rxBaseData) {
                        // A late response must not touch the views of a destroyed fragment.
                        if(ScoreFragment.this.isDestroyed) return;
                        if(rxBaseData != null){
                            ScoreListInfo scoreListInfo = rxBaseData.data;
                            if(scoreListInfo != null){
                                // The list is cleared so a reload replaces the old rows instead of
                                // appending to them.
                                if(items != null){
                                    items.clear();
                                }
                                // Counts the groups that added rows. For example, A with 4 rows, B
                                // empty and C with 3 rows give "A", 4 rows, "C", 3 rows: 9 items
                                // and groupCount 2.
                                int groupCount = 0;
                                ArrayList<ScoreInfo> groupA = scoreListInfo.A;
                                if(groupA != null && groupA.size() > 0){
                                    items.add("A");
                                    items.addAll(groupA);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupB = scoreListInfo.B;
                                if(groupB != null && groupB.size() > 0){
                                    items.add("B");
                                    items.addAll(groupB);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupC = scoreListInfo.C;
                                if(groupC != null && groupC.size() > 0){
                                    items.add("C");
                                    items.addAll(groupC);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupD = scoreListInfo.D;
                                if(groupD != null && groupD.size() > 0){
                                    items.add("D");
                                    items.addAll(groupD);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupE = scoreListInfo.E;
                                if(groupE != null && groupE.size() > 0){
                                    items.add("E");
                                    items.addAll(groupE);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupF = scoreListInfo.F;
                                if(groupF != null && groupF.size() > 0){
                                    items.add("F");
                                    items.addAll(groupF);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupG = scoreListInfo.G;
                                if(groupG != null && groupG.size() > 0){
                                    items.add("G");
                                    items.addAll(groupG);
                                    groupCount ++;
                                }
                                ArrayList<ScoreInfo> groupH = scoreListInfo.H;
                                if(groupH != null && groupH.size() > 0){
                                    items.add("H");
                                    items.addAll(groupH);
                                    groupCount ++;
                                }
                                // When every group is null or empty, the empty state is shown
                                // without a retry. The cleared list is left as it is.
                                if(groupCount > 0){
                                    showScores();
                                }else{
                                    showEmpty(null);
                                }
                            }else {
                                showEmpty(null);
                            }
                        }else{
                            // A null envelope offers a retry that calls loadScores again.
                            showEmpty(new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    loadScores();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the refresh flag and stops the spinner once the request ends.
                        refreshing = false;
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure resets the refresh state as well, then shows the empty state
                        // with a retry.
                        refreshing = false;
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        showEmpty(new RetryCallback() {
                            @Override
                            public void onRetry() {
                                loadScores();
                            }
                        });
                    }
                });
    }
}
