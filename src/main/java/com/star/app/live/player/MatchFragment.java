/*
 * Shows a list of matches and forwards the match the user picks to a LiveStateCallback, which
 * makes the host switch streams. The list loads lazily through loadData; either the finish or the
 * failure callback ends lazy mode. After that, each resume rebuilds the adapter from the cached
 * matches with no new request. Failures show a reload status whose retry runs the same load again,
 * and an empty result shows a no-match status with no retry. Selection works only after
 * setMatchListener has been called.
 */
package com.star.app.live.player;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.MatchApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.LiveMatchInfo;
import com.star.app.bean.MatchListInfo;
import com.star.app.callback.MatchItemListener;
import com.star.app.listener.LiveStateCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.live.adapter.MatchLiveAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class MatchFragment extends LazyFragment implements MatchItemListener {
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;

    private Activity activity = null;

    private LiveStateCallback listener = null;

    private MatchLiveAdapter adapter = null;

    /**
     * Last list returned by the server; null until a response arrives and kept across resumes.
     */
    private ArrayList<LiveMatchInfo> matches = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match;
    }

    /**
     * Returns this so it can be chained while the fragment is created; without a listener a
     * selection does nothing.
     */
    public Fragment setMatchListener(LiveStateCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void initView(View root) {
        // Prefers the app's current activity and falls back to the host activity; this value is
        // the context for the adapter and the loading observer.
        activity = AppContext.getInstance().getCurrentActivity();
        if(activity == null) {
            activity = getActivity();
        }

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(linearLayoutManager);
        // Disabling the item animator avoids change animations when the adapter is replaced.
        recylerView.setItemAnimator(null);
    }

    @Override
    public void loadData() {
        loadMatches(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a load has finished or failed, the lazy flag is false. From then on each resume
        // rebuilds the adapter from the cached matches without a new request; an empty or retry
        // state stays.
        if(!isLazyLoadEnabled && matches != null && matches.size() > 0) {
            showMatches();
        }
    }

    @Override
    public void onSelect(Object item) {
        if(item != null) {
            if(item instanceof LiveMatchInfo) {
                LiveMatchInfo match = (LiveMatchInfo) item;
                if(listener != null) {
                    listener.switchMatch(match);
                }
            }
        }
    }

    private void showMatches() {
        statusView.showContent(recylerView);
        // A new adapter is built every time, so a resume shows the cached list from scratch.
        adapter = new MatchLiveAdapter(activity, matches, this);
        recylerView.setAdapter(adapter);
    }

    private void showReload() {
        // Checked because the views may not be bound yet.
        if (statusView != null) {
            statusView.showStatus(recylerView, R.drawable.status_reload, R.string.reload,
                    new RetryCallback() {
                        @Override
                        public void onRetry() {
                            loadMatches(true);
                        }
                    });
        }
    }

    private void loadMatches(boolean refresh) {
        // Without an activity no request can be made, so the retry state is shown at once.
        if(activity == null) {
            showReload();
            return;
        }

        ApiClient.getInstance().create(MatchApi.class)
                .getMatchList("")
                .compose(RxSchedulers.ioMain())
                .subscribe(new LoadingObserver<MatchListInfo>(activity, refresh) {

                    @Override
                    public void onSuccess(MatchListInfo result) {
                        // Skips the response once the fragment is destroyed, so no view is touched
                        // after teardown.
                        if(MatchFragment.this.isDestroyed) {
                            return;
                        }

                        if(result != null) {
                            matches = result.data;
                            if(matches != null && matches.size() > 0) {
                                showMatches();
                            } else {
                                // The empty state has no retry callback; a later resume keeps it
                                // because the cache is empty.
                                statusView.showStatus(recylerView, R.drawable.status_no_match1, "亲，最近暂无比赛记录哦！", null);
                            }
                        } else {
                            showReload();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends lazy mode so onResume can rebuild from the cache.
                        MatchFragment.this.isLazyLoadEnabled = false;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MatchFragment.this.isLazyLoadEnabled = false;
                        showReload();
                    }
                });
    }

    @Override
    public void onDateSelected(String date, int position) {

    }
}
