/*
 * Renders one star ranking as a vertical list and passes itself to StarRankAdapter as the
 * StarRankListener for row actions: opening a star's home page, opening the ranking guide in a web
 * view and following a star. The parent sets the rank type once and later pushes the list with
 * setStars. Both setStars and initView rebuild the adapter from the current stars and rankType. A
 * follow request needs a logged-in user and updates the tapped row in place on success.
 */
package com.star.app.discover;

import android.app.Activity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.StarRankListener;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.discover.adapter.StarRankAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;

import java.util.ArrayList;

public class StarRankFragment extends BaseFragment implements StarRankListener  {
    @BindView(R.id.rank_rv)
    RecyclerView recyclerView;

    private Activity activity = null;
    private StarRankAdapter rankAdapter = null;
    private ArrayList<RankStarInfo> stars = null;
    /**
     * This value is read only when an adapter is built, so setRankType must come before setStars
     * or initView for the adapter to get it.
     */
    private int rankType = 0;

    public void setStars(ArrayList<RankStarInfo> stars) {
        // Replacing the list rebuilds the adapter rather than notifying the old one, so every row
        // is bound again.
        this.stars = stars;
        this.initAdapter();
    }

    public void setRankType(int type) {
        this.rankType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_rank;
    }

    @Override
    public void initView(View view) {
        // Uses the current activity from AppContext, or the host activity when none is reported,
        // as the context for navigation, toasts and the follow request.
        this.activity = AppContext.getInstance().getCurrentActivity();
        if (null == this.activity) {
            this.activity = getActivity();
        }
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is forwarded to ImageLoader.noopTrim together with the
                // activity.
                ImageLoader.noopTrim(activity, newState);
            }
        });

        // The adapter is built here even before setStars is called; in that case the list passed
        // to it is still null.
        this.initAdapter();
    }

    @Override
    public void openGuide() {
        WebViewActivity.startWebView(this.activity, 0,
                1, "打榜指南", null,
                "http://www.rankguide.example/xqhmtiyu/guide.html", null, null);
    }

    @Override
    public void openStarHomePage(RankStarInfo info) {
        if (null != info) {
            StarHomePageActivity.start(this.activity, info.getStarId(), info.getStarName());
        }
    }

    @Override
    public void onFollowClick(RankStarInfo info, int position) {
        this.followStar(info, position);
    }

    public void initAdapter() {
        this.rankAdapter = new StarRankAdapter(this.activity, this, this.stars);
        this.rankAdapter.setRankType(this.rankType);
        this.recyclerView.setAdapter(this.rankAdapter);
    }

    private void followStar(final RankStarInfo info, final int position) {
        // The follow proceeds only when checkLogin returns true; otherwise no request is sent.
        if (!AccountManager.checkLogin(this.activity)) {
            return;
        }
        ApiClient.getInstance().create(StarApi.class)
                .followStars(AccountManager.getPhoneNum(), info.getStarId()).compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(this.activity, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        if (StarRankFragment.this.isDestroyed) {
                            return;
                        }
                        if (null != response) {
                            // Only the status string _0000 counts as success. The row's istate is
                            // then set to 1 locally and only that position is rebound, without
                            // fetching the ranking again.
                            if ("_0000".equals(response.getStatus())) {
                                info.setIstate("1");
                                rankAdapter.notifyItemChanged(position);
                                DialogHelper.showToast("关注成功");
                            } else {
                                // Any other status shows the server message as a toast, or the
                                // default failure text when the message is empty.
                                String message = response.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(message) ? "关注失败" : message);
                            }
                        } else {
                            DialogHelper.showToast("关注失败");
                        }
                    }

                    // Finish does nothing; a failed request shows the failure toast.
                    @Override
                    public void onFinish() {}

                    @Override
                    public void onFailure(Throwable error) {
                        DialogHelper.showToast("关注失败");
                    }
                });
    }
}
