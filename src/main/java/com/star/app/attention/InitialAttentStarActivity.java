/*
 * Lets the user pick stars to follow from popular stars shown in a three-column grid, then follows
 * all of them in one request. initView starts the load. Each tap flips the isSel flag of one
 * InitialStarInfo, and updateChooseButton recomputes whether the submit button is active. The
 * submit button and the skip image both go through _onClick. A successful follow removes the
 * "sp_key_register" preference and opens HomeActivity. Skipping returns to the previous screen
 * when AccountManager flags a jump-to-login flow, and opens HomeActivity otherwise.
 */
package com.star.app.attention;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.attention.adapter.InitialAttentAdapter;
import com.star.app.bean.InitialStarInfo;
import com.star.app.bean.SelectStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.StarSelectListener;
import com.star.app.context.AppContext;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.SpUtils;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * 选择要关注的明星
 */
@Deprecated
public class InitialAttentStarActivity extends BaseSwipeBackActivity implements StarSelectListener, ClickCallback {
    @BindView(R.id.rv_root_layout)
    RelativeLayout rvRootLayout;
    @BindView(R.id.choose_star_rv)
    RecyclerView recyclerView;
    @BindView(R.id.choose_star_btn)
    Button chooseBtn;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Used by both the empty-list status and the failure status; a retry repeats the whole load
     * with the loading dialog.
     */
    private RetryCallback retryListener = new RetryCallback() {
        @Override
        public void onRetry() {
            loadStars();
        }
    };

    //变量分类//
    private InitialAttentAdapter adapter = null;
    /**
     * Stays null until a non-empty list loads. It then holds the selection through each item's
     * isSel flag, and that flag is the only record of what the user picked.
     */
    private ArrayList<InitialStarInfo> starList = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_initial_attent_star;
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        initListeners();
        loadStars();
    }



    private void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.noopTrim(InitialAttentStarActivity.this, newState);
            }
        });
        // Only the skip image gets its listener here; updateChooseButton attaches the submit
        // button's listener once a star is selected.
        findViewById(R.id.jump_iv)
                .setOnClickListener(new SafeClickListener(this));
    }

    @Override
    public void _onClick(View v) {
        // Both clickable views share this handler and are told apart by their ids.
        if(v.getId() == R.id.choose_star_btn) {
            submitChoices();
        } else if(v.getId() == R.id.jump_iv) {//跳过
            // In the jump-to-login flow the activity finishes after going back; the HomeActivity
            // path leaves this activity open.
            if (AccountManager.isJumpToLogin()) {
                AppContext.getInstance().backToPrevious();
                finish();
            } else {
                HomeActivity.start(this, 1);
            }
        }
    }

    @Override
    public void onStarClick(SelectStarInfo selectStarInfo) {

    }

    @Override
    public void onStarSelect(int position) {
        // Positions outside the loaded list are ignored. The flag is flipped on the item itself,
        // only that cell is redrawn, and the button state is recomputed from the whole list.
        if(starList != null && position < starList.size()) {
            InitialStarInfo selStar = starList.get(position);
            selStar.isSel = !selStar.isSel;
            adapter.notifyItemChanged(position);
            updateChooseButton();
        }
    }

    //销毁缓存的数据
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(starList);
    }

    private void showStarList() {
        statusView.showContent(rvRootLayout);
        adapter = new InitialAttentAdapter(this, starList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void updateChooseButton() {
        // The scan stops at the first selected item; a null or empty list leaves the button
        // inactive.
        boolean hasChoosen = false;
        if(starList != null && starList.size() > 0) {
            for(int i = 0; i < starList.size(); i++) {
                if(starList.get(i).isSel) {
                    hasChoosen = true;
                    break;
                }
            }
        }
        // The active look uses the same color at full alpha, the submit text and a listener. The
        // inactive look uses a lower alpha and removes the listener, so taps do nothing.
        if(hasChoosen) {
            chooseBtn.setBackgroundColor(0xFF2A2B31);
            chooseBtn.setText("加入我们");
            chooseBtn.setOnClickListener(new SafeClickListener(this));
        } else {
            chooseBtn.setBackgroundColor(0x552A2B31);
            chooseBtn.setText("请选择");
            chooseBtn.setOnClickListener(null);
        }
    }

    /**
     * Joins the ids of the selected stars with commas, in list order. Example: selected ids 12 and
     * 40 build "12,40,", and the trailing comma is cut to give "12,40".
     */
    private String buildSelectedIds() {
        StringBuffer sb = new StringBuffer();
        if(starList != null && starList.size() > 0) {
            for(int i = 0; i < starList.size(); i++) {
                if(starList.get(i).isSel) {
                    sb.append(starList.get(i).getId() + ",");
                }
            }
        }

        String ids = sb.toString();
        // Requires at least one selected star: with none, ids is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException. The submit listener exists only while
        // updateChooseButton finds a selection.
        ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    //加载明星列表
    private void loadStars() {
        // Loads the popular stars with the loading dialog; a null or empty list shows the reload
        // status instead of the grid.
        ApiClient.getInstance().create(StarApi.class)
                .getMostPopularStars()
                .compose(RxSchedulers.<ArrayList<InitialStarInfo>>applySchedulers())
                .subscribe(new LoadingObserver<ArrayList<InitialStarInfo>>(this, true) {
                    @Override
                    public void onSuccess(ArrayList<InitialStarInfo> myFollows) {
                        // Results that arrive after the activity is destroyed are dropped.
                        if(destroyed) {
                            return;
                        }
                        if(myFollows != null && myFollows.size() > 0) {
                            // Each successful load builds a new adapter around the new list, so
                            // earlier selections do not carry over.
                            starList = myFollows;
                            showStarList();
                        } else {//失败
                            statusView.showStatus(rvRootLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The kind of status is chosen by comparing the exception message with the
                        // net_error string; any other failure shows the generic reload status.
                        if(AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(rvRootLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                        } else {
                            statusView.showStatus(rvRootLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    //点击完成提交选择
    private void submitChoices() {
        // Sends the comma-joined ids with the phone number. Only status "_0000" counts as success.
        // Otherwise a toast shows the server message or a fixed failure text, and the user stays
        // on this screen to try again.
        ApiClient.getInstance().create(StarApi.class)
                .followStars(AccountManager.getPhoneNum(), buildSelectedIds())
                .compose(RxSchedulers.<RxBaseResponse>applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        if(destroyed) {
                            return;
                        }
                        if(response != null) {
                            String status = response.getStatus();
                            if("_0000".equals(status)) {
                                // The "sp_key_register" preference is removed only after a
                                // successful follow, before the user moves on to HomeActivity.
                                SpUtils.remove("sp_key_register");
                                HomeActivity.start(InitialAttentStarActivity.this, 1);
                            } else {//失败
                                String message = response.getMessage();
                                if(TextUtils.isEmpty(message)) {
                                    message = "关注失败";
                                }
                                DialogHelper.showToast(message);
                            }
                        } else {
                            DialogHelper.showToast("关注失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogHelper.showToast("关注失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
