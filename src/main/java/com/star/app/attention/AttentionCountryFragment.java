/*
 * Shows the logged-in user's followed countries as a horizontal strip above a three-tab pager,
 * with a header card for the selected country showing its level, its contribution progress and a
 * follow or sign-in button. initView builds the tabs and pages and, when the user is logged in,
 * calls loadCountryList. That method picks the searched country or the first one, then
 * loadAttentionInfo fetches the card and bindCountryInfo fills it. countryId and countryName hold
 * the shared selection that the page listener, onCountryClick and the follow and sign-in requests
 * all read. onResume switches between the login and content layouts and reloads the list when the
 * login state, a stored flag or a pending search name calls for it.
 */
package com.star.app.attention;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.api.StarApi;
import com.star.app.attention.adapter.AttentionCountryAdapter;
import com.star.app.account.AccountManager;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.baseadapter.TabPagerAdapter;
import com.star.app.bean.AddAttentResultInfo;
import com.star.app.bean.AttentionCountryInfo;
import com.star.app.bean.CountryInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.SignResultInfo;
import com.star.app.listener.AttentionCountryListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.dialog.NormalTipDialog;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.LogUtils;
import com.star.app.utils.SpUtils;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the strip's AttentionCountryListener, receiving onCountryClick. It is also the
 * ClickCallback that SafeClickListener wraps for the add layout, the follow or sign button and the
 * info layout.
 */
public class AttentionCountryFragment extends BaseFragment implements AttentionCountryListener, ClickCallback {
    @BindView(R.id.attent_country_rv)
    MyRecylerView attentCountryRv;
    @BindView(R.id.country_iv)
    ImageView countryIv;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.english_name_tv)
    TextView englishNameTv;
    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;
    @BindView(R.id.lv_pb)
    ProgressBar lvPb;
    @BindView(R.id.lv_tv)
    TextView lvTv;
    @BindView(R.id.attent_btn)
    TextView attentBtn;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.login_btn)
    TextView loginTv;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.status_view)
    StatusView statusView;
    private Activity activity = null;
    private TabPagerAdapter pagerAdapter = null;
    private List<String> tabTitles = null;
    /**
     * Order must match the indexes that onPageSelected and onCountryClick cast to: 0
     * StatusFragment, 1 MatchReportFragment, 2 ResourceFragment.
     */
    private ArrayList<Fragment> fragments = null;//fragment数据
    /**
     * The selected country, set by loadCountryList and onCountryClick. Every request and the page
     * listener read it.
     */
    private String countryName = null;
    private String countryId = null;
    private AttentionCountryInfo attentionInfo = null;
    /**
     * Kept as strings and parsed with Integer.parseInt in updateAttentButton to set the progress
     * bar.
     */
    private String giveValue = null;//贡献值
    private String nextGiveValue = null;//升级至下一级别需要的贡献值
    private String level = null;//级别
    /**
     * Stays -1 until the first card is bound. _onClick treats any non-zero value as followed, so
     * -1 falls through to the sign-in check.
     */
    private int followStatus = -1;//关注状态, 0：未关注；1：已关注；
    private int signStatus = -1;//0：未签到；1：签到；
    private ArrayList<CountryInfo> countryList = null;
    private AttentionCountryAdapter countryAdapter = null;
    private NormalTipDialog tipDialog = null;
    /**
     * Cleared once the first list request ends. Until then, onResume ignores reloads driven by the
     * stored flag or a search name.
     */
    private boolean firstLoad = true;
    /**
     * Set from outside before a load. loadCountryList turns it into searchCountryPos, where -1
     * means no match, and the delayed scroll in showCountryList clears both.
     */
    private String searchCountryName = null;
    private int searchCountryPos = -1;

    /**
     * Only stores the name. It takes effect at the next loadCountryList, which onResume starts
     * when the name is non-empty after the first load.
     */
    public void setSearchCountryName(String searchCountryName) {
        this.searchCountryName = searchCountryName;
    }

    @Override
    public void initView(View root) {
        // Prefers the app-wide current activity and falls back to the host from getActivity.
        activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = getActivity();
        }
        root.findViewById(R.id.title_bar_mid_layout).setVisibility(View.VISIBLE);
        root.findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.title_bar_title_tv)).setText("关注");
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(activity);
        myLinearLayoutManager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        attentCountryRv.setLayoutManager(myLinearLayoutManager);
        bindListeners(root);
        // Recorded here so onResume can detect a login made later. The list loads now only if the
        // user is already logged in.
        hasLoggedIn = AccountManager.isLoggedIn();
        if (hasLoggedIn) {
            loadCountryList();
        }
        // Tabs and pages are built whether or not the user is logged in. The adapter gets the same
        // fragments list that the listeners index into.
        initTabs();
        initFragments();
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        String[] tabTitleArray = AppUtils.getStringArray(R.array.attention);
        // If the array is missing or empty, tabTitles stays null, no tabs are added, and the null
        // list still goes to the pager adapter.
        if (tabTitleArray != null && tabTitleArray.length > 0) {
            tabTitles = Arrays.asList(tabTitleArray);
            for (int i = 0; i < tabTitles.size(); i++) {//添加tab选项卡
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new StatusFragment());
        fragments.add(new MatchReportFragment());
        fragments.add(new ResourceFragment());
    }

    private void bindListeners(View root) {
        // Tapping the add-attention layout opens AddAttentionActivity through _onClick.
        root.findViewById(R.id.add_attention_layout).setOnClickListener(new SafeClickListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page receives the current country when it becomes selected: status and
                // resource by id, match report by name. Pages 1 and 2 get a new country only at
                // their next selection.
                if (position == 0) {
                    ((StatusFragment) fragments.get(position)).setCategory(countryId);
                } else if (position == 1) {
                    ((MatchReportFragment) fragments.get(position)).setKeyword(countryName);
                } else if (position == 2) {
                    ((ResourceFragment) fragments.get(position)).setCountryCode(countryId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCountryClick(CountryInfo country, int pos) {
        // Ignores null and a tap on the country already selected, so tapping it again does not
        // reload anything.
        if (country != null && !TextUtils.equals(country.id, countryId)) {
            if (countryAdapter != null) {
                countryAdapter.setHighlightIndex(pos);
                countryAdapter.notifyDataSetChanged();
            }
            countryName = country.name;
            countryId = country.id;
            // Switching to page 0 fires onPageSelected, which passes countryId. When page 0 is
            // already showing no selection event fires, so the id is set directly.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                ((StatusFragment) fragments.get(0)).setCategory(countryId);
            }
            loadAttentionInfo(true);
        }
    }

    @Override
    public void onHotInfoClick(HotInformation hotInfo) {

    }

    @Override
    public void _onClick(View view) {
        if (view.getId() == R.id.add_attention_layout) {
            startActivity(new Intent(activity, AddAttentionActivity.class));
        } else if (view.getId() == R.id.attent_btn) {
            // A followStatus of 0 means follow. Otherwise the button signs in only when signStatus
            // is 0, so an already-signed state or an unloaded state (-1) does nothing.
            if (followStatus == 0) {//0：未关注；1：已关注；
                attentCountry();
            } else {
                if (signStatus == 0) {//0：未签到；1：签到；
                    signIn();
                }
            }
        } else if (view.getId() == R.id.info_layout) {
            // Shows the current and needed contribution between HTML line breaks, for example give
            // 30 and nextGive 100 show as 30/100.
            showSignTip(new StringBuilder("<br/>经验值：").append(giveValue).append("/").append(nextGiveValue).append("<br/>").toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention_country;
    }

    /**
     * Login state as read in initView and at each onResume. It is compared in onResume to spot a
     * login that happened after that.
     */
    private boolean hasLoggedIn = false;

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
        // The stored flag marks an attention operation done elsewhere. It is read here and removed
        // on any reload below.
        boolean attentionChanged = SpUtils.getBoolean("sp_key_attent_opeation", false);
        boolean jumpToLoginSuccess = AccountManager.isJumpToLogin() && AccountManager.isLoggedIn();
        boolean loggedInSuccess = !hasLoggedIn && AccountManager.isLoggedIn();
        hasLoggedIn = AccountManager.isLoggedIn();
        // Reloads the list when an attention operation flag was stored or a search name is pending
        // (both only after the first load), when returning logged in from a login jump, or when
        // logged in now but not at initView or the last resume.
        if ((!firstLoad && (attentionChanged || !TextUtils.isEmpty(searchCountryName))) || jumpToLoginSuccess || loggedInSuccess) {
            // The login-jump marker is cleared only when it caused this reload.
            if (jumpToLoginSuccess) {
                AccountManager.clearJumpToLogin();
            }
            // Removed whichever condition triggered the reload, so one stored flag causes at most
            // one reload.
            SpUtils.remove("sp_key_attent_opeation");
            loadCountryList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(countryList);
    }

    /**
     * Scans in order and returns the first index whose name equals searchCountryName, or -1. With
     * duplicate names the earliest one wins. countryList must be non-null.
     */
    private int findSearchCountryPos() {
        for (int i = 0; i < countryList.size(); i++) {
            CountryInfo countryInfo = countryList.get(i);
            if (TextUtils.equals(searchCountryName, countryInfo.name)) {
                return i;
            }
        }
        return -1;
    }

    private void showLoadError() {
        // Replaces contentLayout with a reload status whose retry calls loadCountryList again.
        statusView.showStatus(contentLayout, R.drawable.status_reload, R.string.reload,
                new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadCountryList();
                    }
                });
    }

    private void updateLoginState() {
        // Hides any earlier error status on every resume, so a failed load's reload view
        // disappears until the next load.
        statusView.setVisibility(View.GONE);
        if (AccountManager.isLoggedIn()) {
            loginLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            AppUtils.fixTabStripWidth(tabLayout);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // While logged out, a new listener replaces the old one on each resume.
            loginTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View view) {
                    AccountManager.checkLogin(activity);
                }
            }));
        }
    }

    private void bindCountryInfo() {
        // Copies the fetched card into the views and into the status fields that _onClick and
        // updateAttentButton read. follow and sign arrive as strings and are parsed to ints.
        ImageLoader.loadImage(activity, countryIv, attentionInfo.image, R.drawable.attent_country_default,
                R.drawable.attent_country_default, true);
        nameTv.setText(attentionInfo.name);
        englishNameTv.setText(attentionInfo.engName);
        attentNumTv.setText("关注人数：" + AppUtils.formatCount(attentionInfo.fans));
        giveValue = attentionInfo.give;
        nextGiveValue = attentionInfo.nextGive;
        followStatus = Integer.parseInt(attentionInfo.follow);//0：未关注；1：已关注；
        signStatus = Integer.parseInt(attentionInfo.sign);//0：未签到；1：签到；
        level = attentionInfo.level;
        updateAttentButton();
        // The button and info layout get their listeners only once a card has loaded, so taps
        // before that do nothing.
        attentBtn.setOnClickListener(new SafeClickListener(this));
        infoLayout.setOnClickListener(new SafeClickListener(this));
    }

    private void updateAttentButton() {
        if (followStatus == 0) {//0：未关注；1：已关注；
            attentBtn.setText("关注");
            attentBtn.setBackgroundResource(R.drawable.shape_login_focus);
        } else {
            if (signStatus == 1) {//0：未签到；1：签到；
                attentBtn.setText("已签到");
                attentBtn.setBackgroundResource(R.drawable.shape_login_default);
            } else {
                attentBtn.setText("签到");
                attentBtn.setBackgroundResource(R.drawable.shape_login_focus);
            }
        }
        // Prefixes the level, for example level 3 shows as LV3.
        lvTv.setText("LV" + level);
        // Percent of the way to the next level, truncated to an int. For example, give 45 and
        // nextGive 120 give 45*100/120 = 37.5, shown as 37.
        int progress = (int) (Integer.parseInt(giveValue) * 1.0f * 100 / Integer.parseInt(nextGiveValue));
        lvPb.setProgress(progress);
    }

    private void showCountryList() {
        statusView.showContent(contentLayout);
        int countryPos;
        // Highlights the searched country when one was found, else the first entry.
        if (searchCountryPos != -1) {
            countryPos = searchCountryPos;
        } else {
            countryPos = 0;
        }
        // The adapter is created on the first load and reused on later loads with the new list.
        if (countryAdapter == null) {
            countryAdapter = new AttentionCountryAdapter(activity, countryList, this);
            countryAdapter.setHighlightIndex(countryPos);
            attentCountryRv.setAdapter(countryAdapter);
        } else {
            countryAdapter.setHighlightIndex(countryPos);
            countryAdapter.setCountries(countryList);
            countryAdapter.notifyDataSetChanged();
        }
        LogUtils.info("searchCountryPos:" + searchCountryPos);
        if (searchCountryPos != -1) {
            // Scrolls 50 ms after the adapter update and only when a search matched, then clears
            // the search state.
            new Handler().postDelayed(new Runnable() {//延迟滚动到搜索的国家
                @Override
                public void run() {
                    attentCountryRv.scrollToPosition(searchCountryPos);
                    //滚动一次后, 以免后面的操作当做是搜索的
                    searchCountryPos = -1;
                    searchCountryName = null;
                }
            }, 50);
        }
    }

    private void showSignTip(String message) {
        // The dialog is built and styled once and then reused. Each call only swaps the message.
        if (tipDialog == null) {
            tipDialog = new NormalTipDialog(activity);
            tipDialog.hideDivider();
            tipDialog.setBackgroundResource(R.drawable.sign_dialog_bg);
            tipDialog.setMessageColor(0xFFFFFFFF);
            tipDialog.setMessageSize(12f);
            tipDialog.setKnowTextColor(0xFF2CD2FF);
        }
        tipDialog.setMessage(message);
        tipDialog.show();
    }

    private String buildSignMessage(String order, String signGive) {
        // For example, order 12 and signGive 5 produce a bold success line, a line with rank 12,
        // and a line with +5.
        StringBuilder builder = new StringBuilder("<font><b>签到成功!</b></font><br/>");
        builder.append("今日第").append(order).append("名签到<br/>");
        builder.append("贡献值+").append(signGive);
        return builder.toString();
    }

    /**
     * 获取关注的国家列表
     */
    private void loadCountryList() {
        // Requests the user's followed countries with a loading indicator shown.
        ApiClient.getInstance().create(StarApi.class)
                .getAttentionCountries(AccountManager.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<ArrayList<CountryInfo>>>(activity, true) {
                    @Override
                    public void onSuccess(RxBaseData<ArrayList<CountryInfo>> dataInfo) {
                        // Skips all work once isDestroyed is set, so no view is touched after
                        // teardown.
                        if (isDestroyed) {
                            return;
                        }
                        if (dataInfo != null) {
                            countryList = dataInfo.data;
                            // An empty or null list shows the reload status instead of an empty
                            // strip.
                            if (countryList == null || countryList.size() <= 0) {
                                // A searched name cannot be in it, so it is dropped too.
                                searchCountryName = null;
                                showLoadError();
                            } else {
                                // curPos defaults to the first country. A found search replaces
                                // it.
                                int curPos = 0;
                                if (!TextUtils.isEmpty(searchCountryName)) {
                                    searchCountryPos = findSearchCountryPos();
                                    if (searchCountryPos != -1) {
                                        curPos = searchCountryPos;
                                    } else {
                                        // A name not in the list is dropped, as a found one is
                                        // once the strip has scrolled to it.
                                        searchCountryName = null;
                                    }
                                }
                                // Shows the strip first, then takes the selection from the same
                                // position that was highlighted.
                                showCountryList();
                                countryName = countryList.get(curPos).name;
                                countryId = countryList.get(curPos).id;
                                ((StatusFragment) fragments.get(0)).setCategory(countryId);//默认加载状态页
                                loadAttentionInfo(true);
                            }
                        } else {
                            showLoadError();
                        }
                        // firstLoad is cleared on success, finish and failure alike, so any
                        // outcome ends the first-load phase.
                        firstLoad = false;
                    }

                    @Override
                    public void onFinish() {
                        firstLoad = false;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        firstLoad = false;
                        showLoadError();
                    }
                });
    }

    /**
     * isLoading is passed to the observer as its loading flag, and every caller passes true.
     * Failures are silent, and a null response or null data leaves the previous card in place.
     */
    private void loadAttentionInfo(final boolean isLoading) {
        ApiClient.getInstance().create(StarApi.class)
                .getAttentionCountryInfo(AccountManager.getUserId(), countryId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<AttentionCountryInfo>>(activity, isLoading) {
                    @Override
                    public void onSuccess(RxBaseData<AttentionCountryInfo> response) {
                        if (response != null) {
                            attentionInfo = response.data;
                            if (attentionInfo != null) {
                                bindCountryInfo();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 关注某个国家
     */
    private void attentCountry() {
        // Stops when checkLogin returns false.
        if (!AccountManager.checkLogin(activity)) {
            return;
        }
        ApiClient.getInstance().create(StarApi.class)
                .followStars(AccountManager.getPhoneNum(), countryId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<AddAttentResultInfo>(activity, true) {
                    @Override
                    public void onSuccess(AddAttentResultInfo baseInfo) {
                        if (isDestroyed) {
                            return;
                        }
                        if (baseInfo != null) {
                            // Only the status _0000 counts as success. Any other status shows the
                            // server message, or a default text when that is empty.
                            if ("_0000".equals(baseInfo.getStatus())) {
                                ArrayList<AddAttentResultInfo.StarsInfoBean> starsInfo = baseInfo.getStarsInfo();
                                if (starsInfo != null && starsInfo.size() > 0) {
                                    AddAttentResultInfo.StarsInfoBean info = starsInfo.get(0);
                                    // The sign state comes from the first returned entry. With no
                                    // entries the user is taken as unsigned, so the button then
                                    // offers sign-in.
                                    signStatus = Integer.parseInt(info.getSigned());//0：未签到；1：签到
                                } else {
                                    signStatus = 0;
                                }
                                // Updates local state without reloading the card, so the fans
                                // count stays as it was loaded.
                                followStatus = 1;//0：未关注；1：已关注
                                updateAttentButton();
                                DialogHelper.showToast("关注成功");
                            } else {
                                String msg = baseInfo.getMessage();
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
                    public void onFailure(Throwable e) {
                        DialogHelper.showToast("关注失败");
                    }
                });
    }

    /**
     * 签到
     */
    private void signIn() {
        ApiClient.getInstance().create(AppApi.class)
                .signIn(AccountManager.getPhoneNum(), countryId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<SignResultInfo>(activity, true) {
                    @Override
                    public void onSuccess(SignResultInfo baseInfo) {
                        if (isDestroyed) {
                            return;
                        }
                        if (baseInfo != null) {
                            if ("_0000".equals(baseInfo.getStatus())) {
                                // On success the new contribution, threshold and level replace the
                                // card values, so the progress bar redraws without a reload.
                                giveValue = baseInfo.getGive();
                                nextGiveValue = baseInfo.getNextGive();
                                level = baseInfo.getLevel();
                                signStatus = 1;//0：未签到；1：签到；
                                updateAttentButton();
                                String message = buildSignMessage(baseInfo.getOrder(), baseInfo.getSignGive());
                                // Reuses the styled dialog that the info layout also opens.
                                showSignTip(message);
                            } else {
                                String msg = baseInfo.getMessage();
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
                    public void onFailure(Throwable e) {
                        DialogHelper.showToast("签到失败");
                    }
                });
    }
}
