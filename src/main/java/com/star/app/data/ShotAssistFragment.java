/*
 * Shows a vertical list of player entries fetched from AppApi.getPlayerInfo, where the type set by
 * setType picks goals (1) or assists (any other value) for both the request and the column header.
 * initView sets up the list, hooks pull-to-refresh and starts the first load. loadData runs the
 * request and hands the result to showData or to showEmpty. The refreshing flag is the shared
 * state: a swipe sets it, it suppresses the loading dialog and makes showData refresh the existing
 * adapter instead of attaching it, and onFinish and onFailure clear it.
 */
package com.star.app.data;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ShotAssistInfo;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.data.adapter.ShotAssistAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class ShotAssistFragment extends BaseFragment {

  @BindView(R.id.recyler_view)
  MyRecylerView recylerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.status_view)
  StatusView statusView;
  @BindView(R.id.score_assist_tv)
  TextView scoreAssistTv;

  private Activity activity = null;
  private ShotAssistAdapter adapter = null;
  private ArrayList<ShotAssistInfo> shotAssistList = null;
  private int type = 1;//1、射手 其他、助攻

  /**
   * Returns this so it can be chained when the fragment is created. It must run before initView,
   * which reads type for the header text and for the first request.
   */
  public Fragment setType(int type) {
    this.type = type;
    return this;
  }

  private boolean refreshing = false;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_shot_assist;
  }

  @Override
  public void initView(View view) {
    // Prefers the activity AppContext reports as current and falls back to the host activity when
    // that is null. The result is the context for the layout manager, the adapter and the loading
    // observer.
    activity = AppContext.getInstance().getCurrentActivity();
    if (activity == null) {
      activity = getActivity();
    }
    MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(activity);
    myLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recylerView.setLayoutManager(myLinearLayoutManager);

    setupRefreshListener();

    if (type == 1) {
      scoreAssistTv.setText("进球");
    } else {
      scoreAssistTv.setText("助攻");
    }
    loadData();
  }

  private void setupRefreshListener() {
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Set before loadData so the request skips the loading dialog, since the swipe spinner is
        // already showing, and so showData takes the notify path.
        refreshing = true;
        loadData();
      }
    });
  }

  private void showData() {
    statusView.showContent(refreshLayout);

    // The adapter is created once and reused; later loads only swap its list.
    if (adapter == null) {
      adapter = new ShotAssistAdapter(activity, shotAssistList);
    }
    // On a refresh the adapter is already on the list, so a notify is enough. On a first load or a
    // retry it is attached with setAdapter.
    if (refreshing) {
      adapter.setItems(shotAssistList);
      adapter.notifyDataSetChanged();
    } else {
      adapter.setItems(shotAssistList);
      recylerView.setAdapter(adapter);
    }
  }

  private void showEmpty(RetryCallback retryCallback) {
    statusView.showStatus(refreshLayout, R.drawable.status_data_empty, R.string.data_empty,
        retryCallback);
  }

  private void loadData() {
    // The loading dialog is shown for first loads and retries, not for swipe refreshes.
    boolean showLoading = !refreshing;
    ApiClient.getInstance()
        .create(AppApi.class)
        .getPlayerInfo(type)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new LoadingObserver<RxBaseData<ArrayList<ShotAssistInfo>>>(activity, showLoading) {

          @Override
          public void onSuccess(RxBaseData<ArrayList<ShotAssistInfo>> listRxBaseData) {
            // A late response must not touch the views of a destroyed fragment.
            if (isDestroyed) {
              return;
            }
            if (listRxBaseData != null) {
              shotAssistList = listRxBaseData.data;
              // An empty list shows the empty state without a retry action, whereas a null
              // response below offers a retry through loadData.
              if (shotAssistList != null && shotAssistList.size() > 0) {
                showData();
              } else {
                showEmpty(null);
              }
            } else {
              showEmpty(new RetryCallback() {
                @Override
                public void onRetry() {
                  loadData();
                }
              });
            }
          }

          @Override
          public void onFinish() {
            // Clears the flag and stops the swipe spinner so the next load is treated as a
            // non-refresh.
            refreshing = false;
            if (refreshLayout.isRefreshing()) {
              refreshLayout.setRefreshing(false);
            }
          }

          @Override
          public void onFailure(Throwable e) {
            refreshing = false;
            if (refreshLayout.isRefreshing()) {
              refreshLayout.setRefreshing(false);
            }

            // A failed request offers a retry. The retry runs with refreshing false, so it shows
            // the loading dialog.
            showEmpty(new RetryCallback() {
              @Override
              public void onRetry() {
                loadData();
              }
            });
          }
        });
  }
}
