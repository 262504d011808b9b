/*
 * Shows a star's matches or trips month by month in a horizontal month strip above a vertical
 * list, chosen by type: 0 loads matches and any other value loads trips. setStarId, setType and
 * setViewPager must be called before initView and loadData run, since both read those fields.
 * loadData asks for the default period, and the first successful response also supplies the
 * months, which are shown once and then kept. Tapping a month reloads only the list. Both loaders
 * share matchList, the status view and the retry callback, which reruns loadData.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.StarTripApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.MatchTripListInfo;
import com.star.app.bean.MonthInfo;
import com.star.app.bean.StarMatchInfo;
import com.star.app.bean.StarTripInfo;
import com.star.app.listener.MonthClickListener;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.adapter.MatchTripAdapter;
import com.star.app.starhomepage.adapter.MonthAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.MyViewPager;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

/**
 * @function 比赛和行程
 */

@Deprecated
public class MatchTripFragment extends LazyFragment implements MonthClickListener {
    @BindView(R.id.year_tv)
    TextView yearTv;
    @BindView(R.id.month_rv)
    MyRecylerView monthRv;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.match_rv)
    RecyclerView matchRv;
    @BindView(R.id.match_trip_root_Layout)
    LinearLayout monthRootLayout;

    private Activity activity=null;
    /**
     * Given to the status view on load errors; a retry reloads the default period, not the last
     * tapped month.
     */
    private RetryCallback refreshCallback=new RetryCallback() {
        @Override
        public void onRetry() {
            loadData();
        }
    };

    private MatchTripAdapter matchAdapter=null;
    private MonthAdapter monthAdapter=null;

    /**
     * Holds StarMatchInfo or StarTripInfo items depending on type, which is why its element type
     * is Object.
     */
    private ArrayList<Object> matchList=null;
    private ArrayList<MonthInfo> monthList=null;
    private String starId=null;

    private int type=0;

    /**
     * Server-given index of the current month in monthList; -1 means none and skips the initial
     * scroll.
     */
    private int curMonthPos=-1;



    public MatchTripFragment setStarId(String starId) {
        this.starId = starId;
        return this;
    }
    public MatchTripFragment setType(int type){
        this.type=type;
        return this;
    }

    /**
     * Handed to monthRv in initView, so it must be set before the view is built.
     */
    MyViewPager viewPager = null;
    public Fragment setViewPager(MyViewPager viewPager){
        this.viewPager = viewPager;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_trip;
    }

    @Override
    public void initView(View view) {
        // Prefers the activity AppContext reports as current and falls back to getActivity(). It
        // is the context for the layout managers, adapters and loading dialogs.
        activity= AppContext.getInstance().getCurrentActivity();
        if (activity==null){
            activity=getActivity();
        }
        monthRv.setViewPager(viewPager);

        monthList=new ArrayList<>();
        matchList=new ArrayList<>();

        MyLinearLayoutManager monthlayoutManager=new MyLinearLayoutManager(activity);
        monthlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRv.setLayoutManager(monthlayoutManager);
        // With no item animator, redraws after notifyDataSetChanged happen without change
        // animations.
        monthRv.setItemAnimator(null);

        MyLinearLayoutManager matchlayoutManager=new MyLinearLayoutManager(activity);
        matchlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        matchRv.setLayoutManager(matchlayoutManager);
        matchRv.setItemAnimator(null);


        initMonthScrollListener();
    }

    /**
     *@function 监视月份水平滚动RecylerView切换年份
     */
    private void initMonthScrollListener() {
        monthRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                // As the strip scrolls, the year label follows the first visible month and is
                // rewritten only when that month's year differs from the shown one.
                int firstPos=layoutManager.findFirstVisibleItemPosition();
                if(monthList!=null&&firstPos<monthList.size()){
                    MonthInfo monthInfo=monthList.get(firstPos);
                    String curYear=yearTv.getText().toString();
                    if(!TextUtils.isEmpty(monthInfo.year)&&!curYear.equals(monthInfo.year)){
                        yearTv.setText(monthInfo.year);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // A null month asks the server for its default period.
        if(type==0){
            loadMatchList(null);
        }else{
            loadTripList(null);
        }
    }

    @Override
    public void onMonthClick(MonthInfo monthInfo, int pos) {
        if(monthAdapter!=null){
            // Marks the tapped month as selected and redraws the strip before loading its list.
            monthAdapter.selectedIndex=pos;
            monthAdapter.notifyDataSetChanged();
        }
        if(monthInfo!=null){
            // The request month is "year-month", except for the entry labelled 本月, which sends
            // null just as loadData does.
            String date=monthInfo.year+"-"+monthInfo.month;
            if("本月".equals(monthInfo.month)){
                date=null;
            }
            if(type==0){
                loadMatchList(date);
            }else{
                loadTripList(date);
            }
        }
    }


    private void showMonthList(){
        monthRootLayout.setVisibility(View.VISIBLE);
        monthAdapter=new MonthAdapter(activity,this,monthList);
        monthRv.setAdapter(monthAdapter);

        // The scroll runs 50 ms after the adapter is set so the strip can lay out first. Targeting
        // curMonthPos+3 instead of curMonthPos also brings the three following months into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(curMonthPos!=-1){
                    monthRv.scrollToPosition(curMonthPos+3);
                }
            }
        },50);
    }

    private void showMatchList(){
        monthRootLayout.setVisibility(View.VISIBLE);
        statusView.showContent(matchRv);

        // A new adapter is made for every load instead of notifying the old one.
        matchAdapter=new MatchTripAdapter(activity,matchList);
        matchRv.setAdapter(matchAdapter);
    }


    public void loadMatchList(String month){
        ApiClient.getInstance().create(StarTripApi.class)
                .getStarMatches(starId,month)
                .compose(RxSchedulers.io())
                .subscribe(new LoadingObserver<MatchTripListInfo>(activity,true) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error message is compared with the net_error string to choose
                        // between the network-error and reload states; both offer a retry.
                        if(AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())){
                            statusView.showStatus(matchRv,R.drawable.status_net_error,R.string.net_error,refreshCallback);
                        }else{
                            statusView.showStatus(matchRv,R.drawable.status_reload,R.string.reload,refreshCallback);
                        }
                    }

                    @Override
                    public void onSuccess(MatchTripListInfo result) {
                        // Drops the response if the fragment was destroyed while the request was
                        // in flight.
                        if(MatchTripFragment.this.isDestroyed){
                            return;
                        }
                        if(result!=null){
                            // The month strip is filled only by the first response that carries a
                            // month list, so later month clicks keep it and its selection.
                            if(monthList==null||monthList.size()<=0){
                                ArrayList<MonthInfo> monthInfoArrayList=result.getMonthList();
                                if(monthInfoArrayList!=null){
                                    monthList.addAll(monthInfoArrayList);
                                    curMonthPos=result.curMonthPos;
                                    showMonthList();
                                }
                            }
                            // The old items are cleared before refilling. An empty or missing list
                            // shows the no-match state without a retry callback, and a null result
                            // leaves the screen unchanged.
                            if(matchList!=null){
                                matchList.clear();
                            }
                            ArrayList<StarMatchInfo> starMatchInfos=result.getMatchs();
                            if(starMatchInfos!=null&&starMatchInfos.size()>0){
                                matchList.addAll(starMatchInfos);
                                showMatchList();
                            }else{
                                statusView.showStatus(matchRv,R.drawable.status_no_match,R.string.no_match,null);
                            }
                        }
                    }
                });
    }
    /**
     * Works like loadMatchList but calls getStarTrips, reads getTrips and uses the no-trip empty
     * state.
     */
    public void loadTripList(String month){
        ApiClient.getInstance().create(StarTripApi.class)
                .getStarTrips(starId,month)
                .compose(RxSchedulers.io())
                .subscribe(new LoadingObserver<MatchTripListInfo>(activity,true) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                        if(AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())){
                            statusView.showStatus(matchRv,R.drawable.status_net_error,R.string.net_error,refreshCallback);
                        }else{
                            statusView.showStatus(matchRv,R.drawable.status_reload,R.string.reload,refreshCallback);
                        }
                    }

                    @Override
                    public void onSuccess(MatchTripListInfo result) {
                        if(MatchTripFragment.this.isDestroyed){
                            return;
                        }
                        if(result!=null){
                            if(monthList==null||monthList.size()<=0){
                                ArrayList<MonthInfo> monthInfoArrayList=result.getMonthList();
                                if(monthInfoArrayList!=null){
                                    monthList.addAll(monthInfoArrayList);
                                    curMonthPos=result.curMonthPos;
                                    showMonthList();
                                }
                            }
                            if(matchList!=null){
                                matchList.clear();
                            }
                            ArrayList<StarTripInfo> starTripInfos=result.getTrips();
                            if(starTripInfos!=null&&starTripInfos.size()>0){
                                matchList.addAll(starTripInfos);
                                showMatchList();
                            }else{
                                statusView.showStatus(matchRv,R.drawable.status_no_trip,R.string.no_trip,null);
                            }
                        }
                    }
                });
    }


}
