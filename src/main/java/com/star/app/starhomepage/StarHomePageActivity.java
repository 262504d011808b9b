/*
 * Shows one star's home page: a collapsing header with the star's background image, follower and
 * popularity counts, level and experience bar, above four swipeable tabs. initView reads the star
 * id and name from the launching intent, builds the tab titles and the four fragments in a fixed
 * order, links the pager to the tab strip, then requests the star's detail. The detail answer
 * fills fields that the header button and level bar read later: followStatus and signStatus decide
 * whether the button follows or signs in, and give, nextGive and level drive the bar. Follow and
 * sign-in answers update those same fields and redraw through refreshAttentAndLevel.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.api.StarApi;
import com.star.app.api.StarTripApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.TabPagerAdapter;
import com.star.app.bean.AddAttentResultInfo;
import com.star.app.bean.SignResultInfo;
import com.star.app.bean.StarDetailInfo;
import com.star.app.bean.StarDetailResInfo;
import com.star.app.listener.AppBarOffsetListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.dialog.NormalTipDialog;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.SpUtils;
import com.star.app.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 此页面已废弃
 * */
@Deprecated
public class StarHomePageActivity extends BaseSwipeBackActivity implements ClickCallback {


    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.star_home_page_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.star_home_page_view_pager)
    MyViewPager viewPager;
    @BindView(R.id.star_bg_iv)
    ImageView starBgIv;
    @BindView(R.id.attent_tv)
    TextView attentTv;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.lv_progress_bar)
    ProgressBar lvProgressBar;
    @BindView(R.id.star_lv_tv)
    TextView starLvTv;
    @BindView(R.id.attent_btn)
    TextView attentBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.lv_layout)
    RelativeLayout lvLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.contribute_layout)
    RelativeLayout contributeLayout;

    /**
     * Built in initView over fragments and tabTitles, so both lists must exist before the adapter
     * is created.
     */
    private TabPagerAdapter pagerAdapter = null;
    /**
     * Null when the string array is missing or empty; otherwise a fixed-size list backed by that
     * array.
     */
    private List<String> tabTitles = null;
    /**
     * Page order is fixed by initFragments: index 0 must stay the StarImportantFragment because
     * onPageSelected casts that entry, and the last index is the page that shows the contribute
     * entry.
     */
    private ArrayList<Fragment> fragments = null;
    /**
     * Both come from the launching intent and are handed to every fragment and to the detail,
     * follow, sign-in and contribute calls.
     */
    private String starId = null;
    private String starName = null;
    /**
     * Set from the detail response and passed to the contribute screen; null until that response
     * arrives.
     */
    private String imageUrl = null;
    /**
     * Created on first use and reused for every later message.
     */
    private NormalTipDialog tipDialog = null;
    /**
     * Experience values kept as the server's strings; refreshAttentAndLevel parses give and
     * nextGive as integers, and a level-area click shows them as give/nextGive.
     */
    private String give = null;
    private String nextGive = null;
    private String level = null;
    /**
     * -1 until the detail response sets it; 0 means not followed, and any other value makes the
     * header button act as sign-in.
     */
    private int followStatus = -1;
    /**
     * -1 until loaded; 0 lets a click sign in, and 1 shows the button as already signed.
     */
    private int signStatus = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_star_home_page;
    }

    @Override
    public void initView() {
        // Starts with a fully transparent status bar, the same value the app bar listener restores
        // whenever the header is expanded.
        BarUtils.setStatusBarAlpha(this, 0);
        // Must run first: the toolbar title and every fragment read starId and starName.
        readIntentExtras();
        initToolbar();
        initTabs();
        initFragments();
        initListeners();
        AppUtils.fixTabStripWidth(tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Created after initFragments has filled the list this adapter pages through.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The header stays at its layout defaults until this request succeeds.
        loadStarDetail();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail only when a login jump was recorded and the user is now logged in;
        // the flag is cleared first so a later resume does not repeat the reload.
        boolean jumpToLoginSuccess = AccountManager.isJumpToLogin() && AccountManager.isLoggedIn();
        if (jumpToLoginSuccess) {
            AccountManager.clearJumpToLogin();
            loadStarDetail();
        }
    }

    public static void start(Activity activity, String starId, String starName) {
        // The extra keys must match the ones read in readIntentExtras.
        Intent intent = new Intent(activity, StarHomePageActivity.class);
        intent.putExtra("starId", starId);
        intent.putExtra("starName", starName);
        activity.startActivity(intent);
    }

    private void readIntentExtras() {
        starId = getIntent().getStringExtra("starId");
        starName = getIntent().getStringExtra("starName");
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // The title is starName, white while the header is expanded and black once it collapses.
        collapsingToolbarLayout.setTitle(starName);
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
    }

    private void initTabs() {
        String[] arr = AppUtils.getStringArray(R.array.star_home_page_arr);
        if (arr != null && arr.length > 0) {
            // Each title becomes one tab; with no titles no tabs are added here and tabTitles
            // stays null.
            tabTitles = Arrays.asList(arr);
            for (int i = 0; i < tabTitles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // setStarName returns Fragment, so it has to stay last in this chain.
        fragments.add(new StarImportantFragment().setStarId(starId).setStarName(starName));
        fragments.add(new StarStatusFragment().setKey(starId));
        // Both trip pages share one class and differ only in type 0 and 1; type 1, added last, is
        // the page where the contribute entry appears.
        fragments.add(new MatchTripFragment().setStarId(starId).setType(0).setViewPager(viewPager));
        fragments.add(new MatchTripFragment().setStarId(starId).setType(1).setViewPager(viewPager));

    }

    private void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back works only on page 0; on every other page the gesture is turned off.
                // Selecting page 0 also rebuilds that fragment's list adapter, which returns early
                // if its views are not bound yet.
                if (position == 0) {
                    setSwipeBackEnabled(true);
                    StarImportantFragment fragment = (StarImportantFragment) fragments.get(position);
                    fragment.updateAdapter();
                } else {
                    setSwipeBackEnabled(false);
                }
                // 最后一页显示贡献入口
                if (position == fragments.size() - 1) {
                    // With the four pages built here, only position 3 shows it.
                    contributeLayout.setVisibility(View.VISIBLE);
                } else {
                    contributeLayout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appbarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, OffsetState state) {
                // Expanded resets the status bar to fully transparent; collapsed raises it to
                // alpha 76 only while it is still 0, so a non-zero alpha is kept; other states
                // change nothing.
                if (state == OffsetState.EXPANDED) {
                    //展开状态
                    BarUtils.setStatusBarAlpha(StarHomePageActivity.this, 0);
                } else if (state == OffsetState.COLLAPSED) {
                    //折叠状态
                    if (BarUtils.getStatusBarAlpha(StarHomePageActivity.this) == 0) {
                        BarUtils.setStatusBarAlpha(StarHomePageActivity.this, 76);
                    }
                }
            }
        });

        // Back and contribute clicks are handed this activity as ClickCallback and end in
        // _onClick; the header button and level area get their listeners only in showStarDetail.
        backLayout.setOnClickListener(new SafeClickListener(this));
        contributeLayout.setOnClickListener(new SafeClickListener(this));
    }


    @Override
    public void _onClick(View view) {
        // Dispatch by view id. The header button follows when followStatus is 0, otherwise signs
        // in only if signStatus is 0, so a followed and signed star ignores the click.
        if (view.getId() == R.id.back_layout) {
            onBackPressed();
        } else if (view.getId() == R.id.attent_btn) {
            if (followStatus == 0) {
                attentStar();
            } else {
                if (signStatus == 0) {
                    signIn();
                }
            }
        } else if (view.getId() == R.id.lv_layout) {
            // Example: give "30" and nextGive "120" show 经验值：30/120.
            showTipDialog("经验值：" + give + "/" + nextGive);
        } else if (view.getId() == R.id.contribute_layout) {
            ContributeTripActivity.start(this, starName, starId, imageUrl);
        }
    }

    private void showStarDetail(StarDetailInfo starDetailInfo) {
        // imageUrl keeps the plain image for the contribute screen, while the header loads bgImage
        // appended to a fixed host, using the default drawable as both placeholder and error
        // image.
        imageUrl = starDetailInfo.getImage();
        String imgUrl = "http://www.appserver.example/" + starDetailInfo.bgImage;
        ImageLoader.loadImage(this, starBgIv, imgUrl, R.drawable.star_home_page_default, R.drawable.star_home_page_default, true);
        attentTv.setText("关注：" + AppUtils.formatCount(starDetailInfo.getFans()));
        fansTv.setText("人气值：" + AppUtils.formatCount(starDetailInfo.getPopular()));
        give = starDetailInfo.getGive();
        nextGive = starDetailInfo.getNextGive();
        // parseInt throws NumberFormatException when the follow or sign value is missing or not a
        // number.
        followStatus = Integer.parseInt(starDetailInfo.getFollow());//是否关注该明星

        signStatus = Integer.parseInt(starDetailInfo.getSign());//该明星是否签到
        level = starDetailInfo.getLevel();
        // The redraw comes after all five fields above are set, since it reads each of them.
        refreshAttentAndLevel();
        // Attached here rather than in initListeners, so these two views react only after a detail
        // response.
        attentBtn.setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.lv_layout).setOnClickListener(new SafeClickListener(this));
    }

    private void refreshAttentAndLevel() {
        // Not followed shows 关注; followed shows 已签到 when signStatus is 1 and 签到 otherwise.
        if (followStatus == 0) {
            attentBtn.setText("关注");
        } else {
            if (signStatus == 1) {
                attentBtn.setText("已签到");
            } else {
                attentBtn.setText("签到");
            }
        }
        starLvTv.setText("LV" + level);
        // Float division, then truncation: give "30" over nextGive "120" gives 30*100/120 = 25.0,
        // so progress is 25.
        int progress = (int) (Integer.parseInt(give) * 1.0f * 100 / Integer.parseInt(nextGive));
        lvProgressBar.setProgress(progress);
    }

    private void showTipDialog(String msg) {
        if (tipDialog == null) {
            tipDialog = new NormalTipDialog(this);
        }
        tipDialog.setMessage(msg);
        tipDialog.show();
    }


    /**
     * Returns HTML-style markup: order "5" and signGive "10" give a bold success line, then
     * 今日第5名签到 and 贡献值+10, with both numbers in color #00C3C3.
     */
    private String buildSignMessage(String order, String signGive) {
        return "<font><b>签到成功!</b></font><br/>" + "今日第"
                + "<font color='#00C3C3'>" + order + "</font>" + "名签到<br/>"
                + "贡献值" + "<font color='#00C3C3'>" + "+" + signGive + "</font>";
    }

    // 获得明星详细信息
    private void loadStarDetail() {
        // Sent with the account's phone number and starId.
        ApiClient.getInstance().create(StarTripApi.class)
                .getStarDetail(AccountManager.getPhoneNum(), starId)

                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<StarDetailResInfo>(this, true) {
                    @Override
                    public void onSuccess(StarDetailResInfo starDetailResInfo) {
                        // Answers arriving after the activity is destroyed are dropped before any
                        // view is touched.
                        if (StarHomePageActivity.this.destroyed) {
                            return;
                        }
                        // An answer without data (an unknown star, a server error) leaves the
                        // header as it is.
                        if (starDetailResInfo != null && starDetailResInfo.data != null) {
                            showStarDetail(starDetailResInfo.data);
                        }

                    }

                    @Override
                    public void onFinish() {

                    }

                    // A failed request changes nothing on screen and shows no message.
                    @Override
                    public void onFailure(Throwable err) {

                    }
                });
    }


    // 关注明星
    private void attentStar() {
        // Without a login nothing is sent; onResume reloads the detail once a login jump succeeds.
        if (!AccountManager.checkLogin(this)) {
            return;
        }

        ApiClient.getInstance().create(StarApi.class)
                .followStars(AccountManager.getPhoneNum(), starId)

                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<AddAttentResultInfo>(this, true) {
                    @Override
                    public void onSuccess(AddAttentResultInfo addAttentResultInfo) {
                        if (StarHomePageActivity.this.destroyed) {
                            return;
                        }
                        if (addAttentResultInfo != null) {
                            // Only status "_0000" counts as success; any other status shows the
                            // server message, or 关注失败 when that message is empty.
                            if ("_0000".equals(addAttentResultInfo.getStatus())) {
                                ArrayList<AddAttentResultInfo.StarsInfoBean> starsInfos = addAttentResultInfo.getStarsInfo();
                                // Sign state comes from the first returned star entry; with no
                                // entries the star is taken as not yet signed, so the button reads
                                // 签到.
                                if (starsInfos != null && starsInfos.size() > 0) {
                                    AddAttentResultInfo.StarsInfoBean starsInfoBean = starsInfos.get(0);
                                    signStatus = Integer.parseInt(starsInfoBean.getSigned());
                                } else {
                                    signStatus = 0;
                                }
                                // followStatus becomes 1 before the redraw so the button switches
                                // from 关注 to a sign-in label.
                                followStatus = 1;
                                refreshAttentAndLevel();
                                DialogHelper.showToast("关注成功");
                                // Stores true under sp_key_attent_opeation after each successful
                                // follow.
                                SpUtils.putBoolean("sp_key_attent_opeation", true);
                            } else {
                                String msg = addAttentResultInfo.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
                            }
                        } else {
                            DialogHelper.showToast("关注失败");
                        }

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable err) {
                        DialogHelper.showToast("关注失败");
                    }
                });
    }

    private void signIn() {
        // Reached from _onClick only when the star is followed and signStatus is 0.
        ApiClient.getInstance().create(AppApi.class)
                .signIn(AccountManager.getPhoneNum(), starId)

                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<SignResultInfo>(this, true) {
                    @Override
                    public void onSuccess(SignResultInfo signResultInfo) {
                        if (StarHomePageActivity.this.destroyed) {
                            return;
                        }
                        if (signResultInfo != null) {
                            if ("_0000".equals(signResultInfo.getStatus())) {
                                // The new experience values and level replace the header's, and
                                // signStatus 1 turns the button into 已签到 before the result dialog
                                // opens.
                                give = signResultInfo.getGive();
                                nextGive = signResultInfo.getNextGive();
                                level = signResultInfo.getLevel();
                                signStatus = 1;
                                refreshAttentAndLevel();
                                showTipDialog(buildSignMessage(signResultInfo.getOrder(), signResultInfo.getSignGive()));
                            } else {
                                String msg = signResultInfo.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(msg) ? "签到失败" : msg);
                            }
                        } else {
                            DialogHelper.showToast("签到失败");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable err) {
                        // Any request failure shows 签到失败 and leaves the header unchanged.
                        DialogHelper.showToast("签到失败");
                    }
                });

    }
}
