/*
 * Lists stars under three header rows and lets the user follow a star or open its home page; the
 * class is marked deprecated. loadAttentStars fetches three sections for the logged-in phone
 * number, and rebuildList flattens them into items with a String header before each section, shown
 * through a footer wrapper adapter. Selecting a row calls followStar, which on success sets a
 * shared preference flag and marks the matching rows as followed in place. onResume reloads when
 * that flag is set after the first load, or when the login has changed.
 */
package com.star.app.attention;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.attention.adapter.SelectStarAdapter;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AttentStarListInfo;
import com.star.app.bean.SelectStarInfo;
import com.star.app.listener.StarSelectListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.SpUtils;

import java.util.ArrayList;

/**
 * Deprecated
 * 关注明星界面
 * */
@Deprecated
public class SelectAttentStarActivity extends BaseTitleBarActivity implements StarSelectListener {

    @BindView(R.id.attent_star_rv)
    RecyclerView recyclerView;

    /**
     * Wraps starAdapter to add a footer row; change notices go through this wrapper, not through
     * the inner adapter.
     */
    private FooterWrapperAdapter<SelectStarAdapter> footerAdapter = null;
    private SelectStarAdapter starAdapter = null;
    /**
     * Mixed rows: String headers followed by SelectStarInfo entries, which are the same object
     * instances held by the three section lists.
     */
    private ArrayList<Object> items = null;
    private ArrayList<SelectStarInfo> hotStars = null;
    private ArrayList<SelectStarInfo> chinaStars = null;
    private ArrayList<SelectStarInfo> foreignStars = null;
    /**
     * Stays true until the first successful reply; it decides whether the loading box is shown and
     * how a reply is applied.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_attent_star;
    }

    @Override
    public void initTitle() {
        setTitleText("选择您要关注的明星");
    }

    @Override
    public void initView() {
        items = new ArrayList<Object>();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setScrollListener();
        loadAttentStars();
    }

    /**
     * 设置滚动监听
     */
    private void setScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passes every scroll state change to ImageLoader.noopTrim.
                ImageLoader.noopTrim(SelectAttentStarActivity.this, newState);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // followStar sets this flag after a successful follow.
        boolean attentOp = SpUtils.getBoolean("sp_key_attent_opeation", false);
        boolean isLogin = AccountManager.isLoggedIn() && AccountManager.isLoginChanged();
        // Reads as (!firstLoad && attentOp) || isLogin: a changed login reloads even before the
        // first reply, while the follow flag only counts after it. For example, firstLoad true,
        // attentOp true and isLogin false give no reload.
        if (!firstLoad && attentOp || isLogin) {
            if (isLogin) {
                // Clears the login-changed mark, so the next resume does not reload again for the
                // same login.
                AccountManager.clearLoginChanged();
            }
            loadAttentStars();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands each list to AppUtils.clearList when the activity ends.
        AppUtils.clearList(items);
        AppUtils.clearList(hotStars);
        AppUtils.clearList(chinaStars);
        AppUtils.clearList(foreignStars);
    }

    @Override
    public void onStarSelect(int position) {
        // Header rows are Strings, so taps on them are ignored; position indexes items directly.
        if (items.get(position) instanceof SelectStarInfo) {
            followStar((SelectStarInfo) items.get(position), position);
        }
    }

    @Override
    public void onStarClick(SelectStarInfo star) {
        if (star != null) {
            StarHomePageActivity.start(this, star.getId(), star.getName());
        }
    }

    /**
     * 重新构建明星列表
     * */
    private void rebuildList() {
        // All three section lists must be non-null, because addAll throws on null; both callers in
        // loadAttentStars make sure of that. Example: sections with 2, 0 and 3 stars give 8 rows:
        // a header, 2 stars, a header, a header and 3 stars.
        items.clear();
        items.add("热门");
        items.addAll(hotStars);
        items.add("国内");
        items.addAll(chinaStars);
        items.add("国外");
        items.addAll(foreignStars);
        // The adapters are created only once; later calls hand the same items list to the adapter
        // and notify through the footer wrapper.
        if (starAdapter == null) {
            starAdapter = new SelectStarAdapter(this, this, items);
            footerAdapter = new FooterWrapperAdapter<SelectStarAdapter>(this, starAdapter);
            footerAdapter.setFooterLayout(R.layout.item_select_star_footer);
            recyclerView.setAdapter(footerAdapter);
        } else {
            starAdapter.setItems(items);
            footerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记明星为已关注状态
     *
     * @param starId 明星id
     * */
    private void markFollowed(String starId) {
        // Sets the follow flag on every row with the given id, so a star listed in several
        // sections is marked in each of them; the section lists see the change because they hold
        // the same objects.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SelectStarInfo) {
                SelectStarInfo starInfo = (SelectStarInfo) items.get(i);
                if (TextUtils.equals(starId, starInfo.getId())) {
                    starInfo.setFollow("1");
                }
            }
        }
        // rebuildList must have run first, because footerAdapter is created there; rows can only
        // be selected once that adapter exists.
        footerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取可关注的明星数据
     * */
    public void loadAttentStars() {
        ApiClient.getInstance().create(StarApi.class)
                .getAttentStarList(AccountManager.getPhoneNum())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<AttentStarListInfo>(this, firstLoad) {
                    @Override
                    public void onSuccess(AttentStarListInfo response) {
                        if (SelectAttentStarActivity.this.destroyed) {
                            return;
                        }
                        // On the first load all three sections must be present. Otherwise a toast
                        // shows the server message, or the no-data text when that message is
                        // empty, and no list is built.
                        if (firstLoad) {
                            if (response != null) {
                                hotStars = response.getHotStars();
                                chinaStars = response.getChinaStars();
                                foreignStars = response.getForeignStars();
                                if (hotStars != null && chinaStars != null && foreignStars != null) {
                                    rebuildList();
                                } else {
                                    String message = response.getMessage();
                                    DialogHelper.showToast(TextUtils.isEmpty(message) ? AppUtils.getStringValue(R.string.no_data) : message);
                                }
                            } else {
                                DialogHelper.showToast(R.string.no_data);
                            }
                        } else {
                            if (response != null) {
                                ArrayList<SelectStarInfo> hotStars = response.getHotStars();
                                ArrayList<SelectStarInfo> chinaStars = response.getChinaStars();
                                ArrayList<SelectStarInfo> foreignStars = response.getForeignStars();
                                // Later loads replace the lists only when at least one section has
                                // stars, so an all-empty reply keeps the list on screen. A missing
                                // section is kept as an empty one.
                                if ((hotStars != null && hotStars.size() > 0)
                                        || (chinaStars != null && chinaStars.size() > 0)
                                        || (foreignStars != null && foreignStars.size() > 0)) {
                                    SelectAttentStarActivity.this.hotStars = hotStars != null ? hotStars : new ArrayList<SelectStarInfo>();
                                    SelectAttentStarActivity.this.chinaStars = chinaStars != null ? chinaStars : new ArrayList<SelectStarInfo>();
                                    SelectAttentStarActivity.this.foreignStars = foreignStars != null ? foreignStars : new ArrayList<SelectStarInfo>();
                                    rebuildList();
                                }
                            }
                        }
                        // Set only after a successful reply, so after a failed first request the
                        // next reply is still handled as a first load.
                        firstLoad = false;
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * 关注明星
     *
     * @param star 明星数据
     * @param position item position
     * */
    private void followStar(SelectStarInfo star, int position) {
        // Returns without a request when checkLogin reports that no one is logged in.
        if (!AccountManager.checkLogin(this)) {
            return;
        }
        ApiClient.getInstance().create(StarApi.class)
                .followStars(AccountManager.getPhoneNum(), star.getId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
                    @Override
                    public void onSuccess(RxBaseResponse response) {
                        if (SelectAttentStarActivity.this.destroyed) {
                            return;
                        }
                        if (response != null) {
                            // Only the status "_0000" counts as success; any other status shows
                            // the server message, or the default failure text when that message is
                            // empty.
                            if ("_0000".equals(response.getStatus())) {
                                DialogHelper.showToast("已关注");
                                // This flag makes onResume reload the list once the first load has
                                // finished.
                                SpUtils.putBoolean("sp_key_attent_opeation", true);
                                // Updates the rows in place instead of reloading from the server.
                                markFollowed(star.getId());
                            } else {
                                String message = response.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(message) ? "关注失败" : message);
                            }
                        } else {
                            DialogHelper.showToast("关注失败");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogHelper.showToast("关注失败");
                    }
                });
    }
}
