/*
 * Shows a paged, pull-to-refresh list of HotInformation items for the key given through setKey,
 * fetched with StarTripApi.getStarStatus(key, pageNo). A full load (first load, swipe or retry)
 * asks for page 1. Sliding to the bottom asks for the next page, but only while hasMore is true
 * and no next-page request is in flight. Each successful response is wrapped in a Message tagged
 * refresh or load-more, and onMessage either replaces infos and rebinds the adapter or appends the
 * page. The callbacks share pageNo, hasMore, refreshing and loading to keep paging in step, and
 * the success path relies on the handler that initView creates.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.StarTripApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.HotInformation;
import com.star.app.listener.OnBrowseCallback;
import com.star.app.listener.LayoutProvider;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.starhomepage.adapter.StarStatusAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

@Deprecated
public class StarStatusFragment extends LazyFragment implements OnBrowseCallback,LayoutProvider{

    /**
     * Message tags: refreshWhat marks the response to a page-1 request and loadMoreWhat the
     * response to a next-page request; onMessage branches on them.
     */
    private final int refreshWhat = 1;
    private final int loadMoreWhat = 2;
    @BindView(R.id.star_status_recyler_view)
    MyRecylerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.star_status_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Context for the adapters, the web view and the image loader; initView prefers the app's
     * current activity and falls back to this fragment's own.
     */
    private Activity activity = null;
    private RetryCallback retryListener = new RetryCallback() {
        @Override
        public void onRetry() {
            loadData();
        }
    };
    /**
     * Set through setKey and passed unchanged with every page request.
     */
    private String key = null;
    private StarStatusAdapter adapter = null;
    private FooterWrapperAdapter<StarStatusAdapter> footerWrapper = null;
    /**
     * Rows shown so far. A refresh replaces the list, and each appended page grows it in place;
     * the adapter receives the same reference through setItems.
     */
    private ArrayList<HotInformation> infos = null;
    /**
     * Page last requested, starting at 1; a next-page request bumps it before calling the API, and
     * a failed one takes it back.
     */
    private int pageNo = 1;
    private boolean hasMore = true;
    /**
     * refreshing is set by the swipe gesture and cleared by updateAdapter, where it selects
     * swapping over rebuilding. loading blocks a second next-page request until the first succeeds
     * or fails.
     */
    private boolean refreshing = false;
    private boolean loading = false;

    public StarStatusFragment(){

    }

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    public Fragment setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_status;
    }


    @Override
    public void initView(View view) {

        activity = AppContext.getInstance().getCurrentActivity();
        if (null == activity) {
            activity = getActivity();
        }
        // The success callback hands every response to this handler, so it must exist before the
        // first request is made.
        handler = new WeakHandler(this);

        final MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no animator, the full-range notifyItemRangeChanged call below repaints rows without
        // running change animations on every item.
        recyclerView.setItemAnimator(null);

        initListeners();
    }

    private void initListeners(){

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshing is raised before loadData so the response refills the existing
                // adapter instead of replacing it.
                refreshLayout.setRefreshing(true);
                refreshing = true;
                loadData();
            }
        });

        recyclerView.setOnSlideBottomListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageLoader.noopTrim(activity, newState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLazyLoadEnabled is cleared once a refresh returns rows; after that each resume rebinds
        // the list from infos, building a new adapter unless a swipe refresh is pending.
        if(!isLazyLoadEnabled){
            updateAdapter();
        }
    }

    @Override
    public void onStatusClick(HotInformation information) {
        if(null != information){
            int refer = 1;
            if(TextUtils.equals(information.type,"2")){
                refer = 6;
            }
            WebViewActivity.startWebView(activity,refer,1,information.getName(),information.getTitle(),information.getUrl(),information.getImage(),information.getId());
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * After a swipe refresh with an adapter already in place, this swaps the new list in and
     * redraws every row. In every other case it builds a new adapter and footer wrapper over infos
     * and resets hasMore to true.
     */
    private void updateAdapter(){

        statusView.showContent(refreshLayout);

        if(refreshing && null != adapter){
            refreshing = false;
            adapter.setItems(infos);
            footerWrapper.notifyDataSetChanged();
        }else{

            adapter = new StarStatusAdapter(activity,infos,this);
            footerWrapper = new FooterWrapperAdapter<>(activity,adapter);
            footerWrapper.setFooterLayout(R.layout.item_footer);
            hasMore = true;
            adapter.setHasMore(hasMore);
            recyclerView.setAdapter(footerWrapper);
        }
    }

    private void appendPage(ArrayList<HotInformation> informations){

        if(null != informations && informations.size() > 0){

            infos.addAll(informations);

            if(null != adapter && null != footerWrapper){
                adapter.setItems(infos);
                // The new rows sit at the end: for example, 20 rows plus a page of 10 gives size
                // 30 and an insertion of 10 rows at index 20.
                footerWrapper.notifyItemRangeInserted(infos.size() - informations.size(),informations.size());
            }
        }else{//no more data
            // An empty or null page ends paging. hasMore turns false here and in the adapter, and
            // every row is redrawn so the final row can bind as the last one.
            footerWrapper.setFooterState(0);
            hasMore = false;
            adapter.setHasMore(hasMore);
            footerWrapper.notifyItemRangeChanged(0,footerWrapper.getItemCount());
        }
    }

    @Override
    public void loadData() {
        // Always restarts from page 1 with the loading indicator; this method is also the retry
        // action behind the error status.
        pageNo = 1;
        hasMore = true;
        requestPage(true,false);
    }

    private void loadNextPage(){
        // Ignored while a next-page request is in flight or after an empty page has ended paging,
        // so pages are requested one at a time.
        if(loading || !hasMore){
            return;
        }
        loading = true;
        requestPage(false,true);
    }

    private void requestPage(final boolean showLoading, final boolean loadMore){

        // loading more asks for the page after the current one
        if(loadMore){
            pageNo++;
        }

        ApiClient.getInstance().create(StarTripApi.class).getStarStatus(key,pageNo)
                .compose(RxSchedulers.<ArrayList<HotInformation>>applySchedulers())
                .subscribe(new LoadingObserver<ArrayList<HotInformation>>(activity,showLoading) {

                    @Override
                    public void onSuccess(ArrayList<HotInformation> informations) {
                        // Drops the response if the fragment was destroyed while the request ran.
                        if(isDestroyed){
                            return;
                        }
                        Message msg = Message.obtain();
                        if(loadMore){
                            msg.what = loadMoreWhat;
                        }else{
                            msg.what = refreshWhat;
                        }
                        msg.obj = informations;
                        // handleMessage is called directly rather than sent, so the message is
                        // handled at once on this callback's thread.
                        handler.handleMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        // Only full loads stop the swipe spinner here; a next-page request does
                        // not start it.
                        if(!loadMore){
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(loadMore){
                            // the same page is asked for again at the next slide to the bottom
                            pageNo--;
                            loading = false;
                        }

                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        // A failed full load replaces the list with an error status that offers
                        // retry, and the network-error variant is chosen when the error message
                        // equals the net_error string. A failed next-page request leaves the rows
                        // on screen.
                        if(!loadMore){
                            if(AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())){
                                statusView.showStatus(refreshLayout,R.drawable.status_net_error,R.string.net_error,retryListener);
                            }else{
                                statusView.showStatus(refreshLayout,R.drawable.status_reload,R.string.reload,retryListener);
                            }
                        }
                    }
                });
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        if(null == msg){
            return;
        }

        if(msg.what == refreshWhat){
            ArrayList<HotInformation> currentInfos = (ArrayList<HotInformation>) msg.obj;

            // An empty first page shows the no-data status with no retry action. A non-empty page
            // replaces infos, rebinds the adapter and clears isLazyLoadEnabled.
            if(null != currentInfos && currentInfos.size() > 0){
                if(null != infos){
                    infos.clear();
                }
                infos = currentInfos;

                updateAdapter();

                isLazyLoadEnabled = false;
            }else{
                statusView.showStatus(refreshLayout, R.drawable.status_no_data, R.string.no_data, null);
            }
        }else if(msg.what == loadMoreWhat){
            appendPage((ArrayList<HotInformation>) msg.obj);
            // Reopens next-page requests once the page has been appended.
            loading = false;
        }
    }
}
