/*
 * Shows the countries the user can follow, grouped under continent headings, and lets the user
 * follow or unfollow each one. initView sets up the list and calls loadCountries, which fetches
 * the user's attention list and flattens it into countryItems as heading strings followed by
 * CountryInfo rows; showAttentionList then hands that shared list to the adapter. A tap on a
 * follow button arrives in onAttentClick, which records selectedCountry and selectedPosition so
 * followCountry, unfollowCountry and the confirm dialog all act on that row. A failed or empty
 * load switches to a reload view that retries the fetch.
 */
package com.star.app.attention;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.attention.adapter.AddAttentionAdapter;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.AddAttentionListInfo;
import com.star.app.bean.CountryInfo;
import com.star.app.listener.AddAttentionListener;
import com.star.app.listener.ConfirmListener;
import com.star.app.listener.RetryCallback;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.dialog.NormalConfirmDialog;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.SpUtils;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the adapter's AddAttentionListener, so row taps arrive in onAttentClick and
 * onCountryClick.
 */
public class AddAttentionActivity extends BaseTitleBarActivity implements AddAttentionListener{

    private AddAttentionAdapter adapter = null;
    /**
     * Continent heading labels from R.array.area_arr, stays null when the array is missing or
     * empty, and loadCountries then requests nothing. Indices 0 to 5 are read by position, so the
     * array needs at least six entries in the order the response groups are added.
     */
    private List<String> areaNames = null;
    /**
     * Mixed list shared with the adapter: String headings interleaved with CountryInfo rows, so
     * row positions count headings too. It is rebuilt in place on each successful load rather than
     * replaced.
     */
    private ArrayList<Object> countryItems = null;
    private NormalConfirmDialog confirmDialog = null;
    /**
     * Set by onAttentClick before any follow or unfollow request; the network callbacks change
     * this object's state and refresh the row at selectedPosition, which counts heading rows.
     */
    private CountryInfo selectedCountry = null;
    private int selectedPosition = 0;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_attention;
    }

    @Override
    public void initTitle() {
        setTitleText("选择你要关注的球队");
    }

    @Override
    public void initView() {
        //设置列表
        countryItems = new ArrayList<>();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged after a follow toggle redraws the row without a
        // change animation.
        recylerView.setItemAnimator(null);
        //得到地区名称列表
        String[] areas = AppUtils.getStringArray(R.array.area_arr);
        if(areas != null && areas.length > 0) this.areaNames = Arrays.asList(areas);
        //加载列表数据
        loadCountries(true);
        //刷新
        bindRefreshListener();
    }

    /**************
     * 初始化刷新
     **************/
    private void bindRefreshListener() {
        //刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false as the LoadingObserver flag, unlike the initial
                // load and the retry, which pass true.
                loadCountries(false);
            }
        });
    }

    /****************
     * 关注或取消关注
     ******************/
    @Override
    public void onAttentClick(CountryInfo country, int position) {
        this.selectedCountry = country;
        this.selectedPosition = position;
        // State "0" means not followed, so following starts at once without confirmation; any
        // other state goes through the cancel dialog first.
        if(TextUtils.equals("0", country.state)){
            //关注,直接去掉弹框
            followCountry();
        }else{
            showCancelConfirm();
        }
    }

    /**********************
     * 点击国家
     ************************/
    @Override
    public void onCountryClick(CountryInfo info) {
        if(info != null){
            //已关注的国家跳转到首页
            if(TextUtils.equals("1", info.state)){
                // Only followed countries (state "1") open HomeActivity with the country name;
                // taps on other rows do nothing.
                HomeActivity.start(this, 2, info.name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(countryItems);
    }

    /*************
     * 显示主内容
     **************/
    private void showAttentionList(){
        statusView.showContent(refreshLayout);
        // The adapter is created once around countryItems; later loads call setData with that same
        // list, and setAdapter is applied again each time.
        if(adapter == null){
            adapter = new AddAttentionAdapter(this, countryItems, this);
        }else{
            adapter.setData(countryItems);
        }
        recylerView.setAdapter(adapter);
    }

    /*******************
     * 显示重新加载
     *****************/
    private void showReloadView(){
        // Retrying loads with the true flag, the same as the first load.
        statusView.showStatus(refreshLayout,  R.drawable.status_reload,  R.string.reload, new RetryCallback() {
            @Override
            public void onRetry() {
                loadCountries(true);
            }
        });
    }

    /**********************
     * 显示取消关注的弹框
     ***********************/
    private void showCancelConfirm(){
        // The dialog is built lazily and reused; its listener reads selectedCountry only on
        // confirm, so it acts on whichever country was tapped last.
        if(confirmDialog == null){
            confirmDialog = new NormalConfirmDialog(this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    unfollowCountry();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.setMessage("取消关注？");
        confirmDialog.show();
    }

    /*****************
     * 加载国家数据
     ******************/
    private void loadCountries(final boolean firstAdd){
        // Without heading labels no request is made and the current view stays as it is.
        if(areaNames == null || areaNames.size() <=0 ) return;
        ApiClient.getInstance().create(StarApi.class)
        .getAttentionList(AccountManager.getUserId())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new LoadingObserver<RxBaseData<AddAttentionListInfo>>(this, firstAdd){
            @Override
            public void onSuccess(RxBaseData<AddAttentionListInfo> rxBaseData) {
                // Responses that arrive after the activity is marked destroyed are dropped, so no
                // views are touched.
                if(AddAttentionActivity.this.destroyed) return;
                if(rxBaseData != null){
                    AddAttentionListInfo data = rxBaseData.data;
                    if(data != null){
                        // Cleared before rebuilding so a refresh does not append duplicates; the
                        // adapter still holds this same list object.
                        countryItems.clear();
                        /**********************
                        北美洲
                        大洋洲
                        非洲
                        南美洲
                        欧洲
                        亚洲
                         **********************/
                        ArrayList<CountryInfo> northAmerica = data.northAmerica;
                        // Each non-empty continent adds its heading and then its countries; null
                        // or empty groups add neither. For example, northAmerica with 2 countries,
                        // oceania empty and africa with 1 gives [area0, c1, c2, area2, c3], so c3
                        // sits at position 4.
                        if(northAmerica != null && northAmerica.size() > 0){
                            countryItems.add(areaNames.get(0));
                            countryItems.addAll(northAmerica);
                        }
                        ArrayList<CountryInfo> oceania = data.oceania;
                        if(oceania != null && oceania.size() > 0){
                            countryItems.add(areaNames.get(1));
                            countryItems.addAll(oceania);
                        }
                        ArrayList<CountryInfo> africa = data.africa;
                        if(africa != null && africa.size() > 0){
                            countryItems.add(areaNames.get(2));
                            countryItems.addAll(africa);
                        }
                        ArrayList<CountryInfo> southAmerica = data.southAmerica;
                        if(southAmerica != null && southAmerica.size() > 0){
                            countryItems.add(areaNames.get(3));
                            countryItems.addAll(southAmerica);
                        }
                        ArrayList<CountryInfo> europe = data.europe;
                        if(europe != null && europe.size() > 0){
                            countryItems.add(areaNames.get(4));
                            countryItems.addAll(europe);
                        }
                        ArrayList<CountryInfo> asia = data.asia;
                        if(asia != null && asia.size() > 0){
                            countryItems.add(areaNames.get(5));
                            countryItems.addAll(asia);
                        }
                        // Reached even when every group was empty, which shows an empty list
                        // rather than the reload view.
                        showAttentionList();
                    }else{
                        showReloadView();
                    }
                }else{
                    showReloadView();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner once the request completes.
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable e) {
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                showReloadView();
            }
        });
    }


    /***************
     * 修改关注国家的状态
     ******************/
    private void followCountry(){
        // Following needs a logged-in user; when checkLogin returns false no request is sent.
        if(!AccountManager.checkLogin(this)) return;
        ApiClient.getInstance().create(StarApi.class)
        .followStars(AccountManager.getPhoneNum(), selectedCountry.id)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new LoadingObserver<RxBaseResponse>(this, true){
            @Override
            public void onSuccess(RxBaseResponse rxBaseResponse) {
                // Late responses after destruction are ignored, so no row update or toast happens.
                if(AddAttentionActivity.this.destroyed) return;
                if(rxBaseResponse != null){
                    // "_0000" is the only status treated as success; anything else shows the
                    // server message, or a fallback text when that message is empty.
                    if("_0000".equals(rxBaseResponse.getStatus())){
                        // Changes the shared CountryInfo in place so the rebound row shows the new
                        // state without a reload; a position of -1 skips the row refresh.
                        selectedCountry.state = "1";
                        if(adapter != null && selectedPosition != -1) adapter.notifyItemChanged(selectedPosition);
                        DialogHelper.showToast("已关注");
                        // Records under sp_key_attent_opeation that a follow change happened on
                        // this screen.
                        SpUtils.putBoolean("sp_key_attent_opeation", true);
                    }else{
                        String msg = rxBaseResponse.getMessage();
                        DialogHelper.showToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
                    }
                }else{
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
     * Mirrors followCountry for the cancel path: reached only from the confirm dialog, it sets
     * state back to "0" on "_0000" and records the same preference flag, but shows no success
     * toast.
     */
    private void unfollowCountry(){
        ApiClient.getInstance().create(StarApi.class)
        .unfollowStars(AccountManager.getPhoneNum(), selectedCountry.id)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new LoadingObserver<RxBaseResponse>(this, true){
            @Override
            public void onSuccess(RxBaseResponse rxBaseResponse) {
                if(AddAttentionActivity.this.destroyed) return;
                if(rxBaseResponse != null){
                    if("_0000".equals(rxBaseResponse.getStatus())){
                        selectedCountry.state = "0";
                        if(adapter != null && selectedPosition != -1) adapter.notifyItemChanged(selectedPosition);
                        SpUtils.putBoolean("sp_key_attent_opeation", true);
                    }else{
                        String msg = rxBaseResponse.getMessage();
                        DialogHelper.showToast(TextUtils.isEmpty(msg) ? "取消关注失败" : msg);
                    }
                }else{
                    DialogHelper.showToast("取消关注失败");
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

}
