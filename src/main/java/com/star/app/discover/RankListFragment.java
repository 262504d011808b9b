/*
 * Shows the star ranking page: two StarRankFragment tabs, the overall and the rising ranking,
 * filled from one AppApi.getRankList request for the current user id. On success both lists must
 * be non-empty. They are then pushed into the pages with setStars; otherwise a status view whose
 * retry is reloadListener replaces the content. Loads come from loadData, from onResume after a
 * login, from that retry and from pull-to-refresh. Pull-to-refresh is only enabled while the
 * second page is at rest.
 */
package com.star.app.discover;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.TabPagerAdapter;
import com.star.app.bean.RankListInfo;
import com.star.app.bean.RankStarInfo;
import com.star.app.listener.RetryCallback;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankListFragment extends LazyFragment {
    @BindView(R.id.star_rank_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.star_rank_view_pager)
    ViewPager viewPager;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.rank_bang_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * One shared retry for every status this fragment shows; it reloads with the loading
     * indicator.
     */
    private RetryCallback reloadListener = new RetryCallback() {
        @Override
        public void onRetry() {
            loadRanks(true);
        }
    };

    private TabPagerAdapter pagerAdapter = null;
    private List<String> titles = null;
    private ArrayList<Fragment> fragments = null;

    // 总榜
    private ArrayList<RankStarInfo> overallRanks = null;
    // 飙升榜单
    private ArrayList<RankStarInfo> risingRanks = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void initView(View view) {
        this.initTitles();
        this.initFragments();
        this.initListeners();
        AppUtils.fixTabStripWidth(this.tabLayout);

        // The tabs added in initTitles and the titles handed to the adapter both come from
        // R.array.star_rank_arr.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), this.fragments, this.titles);
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 2 covers both pages, so each StarRankFragment stays attached while the user
        // swipes between them.
        this.viewPager.setOffscreenPageLimit(2);

        // Refresh starts disabled because the pager opens on page 0, where the page listener also
        // keeps it off.
        this.refreshLayout.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the jump-to-login flag is set and the user is now logged in. The flag
        // is cleared before loading, so a later resume does not reload again for the same login.
        boolean reload = AccountManager.isJumpToLogin() && AccountManager.isLoggedIn();
        if (reload) {
            AccountManager.clearJumpToLogin();
            loadRanks(true);
        }
    }

    @Override
    public void loadData() {
        this.loadRanks(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(this.fragments);
    }

    private void initTitles() {
        String[] titleArr = AppUtils.getStringArray(R.array.star_rank_arr);
        if (null == titleArr || titleArr.length <= 0) {
            return;
        }
        this.titles = Arrays.asList(titleArr);
        for (int i = 0; i < this.titles.size(); i++) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(this.titles.get(i)));
        }
    }

    /**
     * Type 0 receives overallRanks and type 1 receives risingRanks in loadRanks. Indices 0 and 1
     * of this list are cast to StarRankFragment there, so both order and type must be kept.
     */
    private void initFragments() {
        StarRankFragment overallFragment = new StarRankFragment();
        StarRankFragment risingFragment = new StarRankFragment();

        // Each page stores its type now and hands it to its adapter whenever it builds one.
        overallFragment.setRankType(0);
        risingFragment.setRankType(1);

        this.fragments = new ArrayList<>();
        this.fragments.add(overallFragment);
        this.fragments.add(risingFragment);
    }

    private void initListeners() {
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any page movement turns refresh off; it is decided again only when scrolling
                // settles.
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles, refresh is allowed only away from page 0. For example,
                // resting on index 0 leaves it disabled and resting on index 1 enables it.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    if (viewPager.getCurrentItem() == 0) {
                        refreshLayout.setEnabled(false);
                    }else {
                        refreshLayout.setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so no loading indicator is added over the swipe spinner, which
                // onFinish or onFailure stops.
                loadRanks(false);
            }
        });
    }

    private void loadRanks(boolean showLoading) {
        ApiClient.getInstance().create(AppApi.class)
                .getRankList(AccountManager.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RankListInfo>(getActivity(), showLoading) {
                    @Override
                    public void onSuccess(RankListInfo response) {
                        if (RankListFragment.this.isDestroyed) {
                            return;
                        }
                        // Content appears only when the overall and the rising lists are both
                        // non-null and non-empty. If either is missing or empty, the status is
                        // shown instead, with the server message when there is one and the reload
                        // string otherwise.
                        if (null != response && null != response.getData()) {
                            overallRanks = response.getData().getZong();
                            risingRanks = response.getData().getBiaosheng();
                            if (null != overallRanks && overallRanks.size() > 0
                                    && null != risingRanks && risingRanks.size() > 0) {
                                statusView.showContent(refreshLayout);
                                ((StarRankFragment) fragments.get(0)).setStars(overallRanks);
                                ((StarRankFragment) fragments.get(1)).setStars(risingRanks);
                            } else {
                                String message = response.getMessage();
                                String infoTip = TextUtils.isEmpty(message) ? AppUtils.getStringValue(R.string.reload) : message;
                                statusView.showStatus(refreshLayout, R.drawable.status_reload, infoTip, reloadListener);
                            }
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload,
                                    R.string.reload, reloadListener);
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
                        // The failure is classified by comparing its message with the net_error
                        // string resource. An equal message shows the network error status; any
                        // other message, or a null one, shows the generic reload status.
                        if (AppUtils.getStringValue(R.string.net_error).equals(error.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error,
                                    R.string.net_error, reloadListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload,
                                    R.string.reload, reloadListener);
                        }

                    }
                });
    }
}
