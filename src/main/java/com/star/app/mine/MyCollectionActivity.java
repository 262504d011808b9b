/*
 * Lists the user's collected items in pages of 10 from AppApi.getCollections, keyed by the account
 * phone number, with pull-to-refresh and load-more. A first load, a retry or a swipe goes through
 * loadCollectionList(true, false); sliding to the bottom goes through onLoadMore() with the next
 * page. onSuccess() wraps each answer in a Message with what PAGE_INIT or PAGE_MORE for
 * handleMessage(), which replaces the list through setupAdapter() or appends to it. pageNum,
 * hasMore, isLoading and isRefreshing are shared across these calls. A swipe resets pageNum and
 * hasMore and marks the load as a refresh, so the existing adapters are refilled instead of
 * rebuilt.
 */
package com.star.app.mine;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.account.AccountManager;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.FooterWrapperAdapter;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.HotInformation;
import com.star.app.listener.HotInfoSelectListener;
import com.star.app.listener.OnBrowseCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.mine.adapter.HotInformationAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseTitleBarActivity implements OnBrowseCallback, HotInfoSelectListener {


    @BindView(R.id.collect_recyler_view)
    MyRecylerView recyclerView;
    @BindView(R.id.collect_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * message.what codes for the pages that onSuccess() hands to handleMessage().
     */
    private final int PAGE_INIT = 1;
    private final int PAGE_MORE = 2;

    /**
     * Passed to the status page only after a failed first load or refresh; the retry repeats the
     * first-page load with showLoading true.
     */
    private RetryCallback retryListener = new RetryCallback() {
        @Override
        public void onRetry() {
            loadCollectionList(true, false);
        }
    };

    /**
     * collectionAdapter and footerAdapter are created together; the footer adapter wraps the list
     * adapter and adds the footer row.
     */
    private HotInformationAdapter collectionAdapter = null;
    private FooterWrapperAdapter<HotInformationAdapter> footerAdapter = null;
    private ArrayList<HotInformation> collectionList = null;
    /**
     * Pages start at 1: a swipe sets it back to 1, a load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int pageNum = 1;
    private boolean hasMore = true;
    /**
     * Set by a swipe; makes setupAdapter() refill the existing adapters instead of building new
     * ones, and is cleared there.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initTitle() {
        setTitleText("我的收藏");
    }

    @Override
    public void initView() {
        // Created before the first load, since onSuccess() hands each answer to it.
        titleBarHandler = new TitleBarHandler(this);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the range-change notifications in appendCollectionList() rebind
        // rows without change animations.
        recyclerView.setItemAnimator(null);
        bindListeners();
        loadCollectionList(true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(collectionList);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Paging state is reset before the load so the answer counts as a fresh page 1.
                // For example, after paging to page 3 a swipe asks for page 1 again, and hasMore
                // is on even if an empty page had turned it off.
                refreshLayout.setRefreshing(true);
                pageNum = 1;
                hasMore = true;
                isRefreshing = true;
                loadCollectionList(true, false);
            }
        });

        // This activity's onLoadMore() runs when the list is slid to its bottom.
        recyclerView.setOnSlideBottomListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll-state change is passed to ImageLoader.noopTrim with this activity.
                ImageLoader.noopTrim(MyCollectionActivity.this, newState);
            }
        });
    }

    @Override
    public void onLoadMore() {

        // isLoading blocks overlapping load-more requests until handleMessage() receives a
        // PAGE_MORE result or the request fails. hasMore stops paging after an empty page.
        if (isLoading) {
            return;
        }

        if (!hasMore) {
            return;
        }
        isLoading = true;
        loadCollectionList(false, true);
    }

    @Override
    public void onSelect(HotInformation entity) {
        if (entity != null) {
            int type = 1;
            if (TextUtils.equals("2", entity.commentType)) {
                type = 4;
            } else if (TextUtils.equals(entity.type, "2")) {
                type = 6;
            }
            WebViewActivity.startWebView(this, type, 1, entity.getName(),
                    entity.getTitle(), entity.getUrl(),
                    entity.getImage(), entity.getId());
        }
    }

    private void setupAdapter() {
        statusView.showContent(refreshLayout);
        // New adapters are built on the first answer and on every first page that is not a
        // refresh, such as a retry. A refresh answer refills the existing ones and notifies them,
        // keeping the adapter already set on the RecyclerView.
        if (null == collectionAdapter || !isRefreshing) {
            collectionAdapter = new HotInformationAdapter(this, this, collectionList);
            footerAdapter = new FooterWrapperAdapter<>(this, collectionAdapter);
            footerAdapter.setFooterLayout(R.layout.item_footer);

            // A newly built list turns paging back on.
            hasMore = true;
            collectionAdapter.setHideLast(hasMore);
            recyclerView.setAdapter(footerAdapter);
        } else {
            // The refresh mark is consumed here, so only one answer is handled as a refresh.
            isRefreshing = false;
            collectionAdapter.setInfos(collectionList);
            footerAdapter.notifyDataSetChanged();
        }
    }

    private void appendCollectionList(ArrayList<HotInformation> list) {
        // A non-empty page is appended and every row the footer adapter counts is rebound. An
        // empty or null page sets footer state 0 and stops paging until the next swipe or
        // setupAdapter().
        if (list != null && list.size() > 0) {
            collectionList.addAll(list);
            if (collectionAdapter != null && footerAdapter != null) {
                collectionAdapter.setInfos(collectionList);
                footerAdapter.notifyItemRangeChanged(0, footerAdapter.getItemCount());
            }
        } else {
            footerAdapter.setFooterState(0);
            hasMore = false;
            collectionAdapter.setHideLast(hasMore);
            footerAdapter.notifyItemRangeChanged(0, footerAdapter.getItemCount());
        }
    }

    private void loadCollectionList(boolean showLoading, boolean isLoadMore) {

        // the page number advances before a load-more request
        if (isLoadMore) {
            pageNum++;
        }
        // Requests page pageNum with a page size of 10 for the account phone number.
        ApiClient.getInstance()
                .create(AppApi.class)
                .getCollections(AccountManager.getPhoneNum(), pageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<ArrayList<HotInformation>>(this, showLoading) {

                    @Override
                    public void onSuccess(ArrayList<HotInformation> list) {
                        // An answer after destruction is dropped before any view is touched.
                        if (destroyed) {
                            return;
                        }
                        Message message = Message.obtain();
                        if (isLoadMore) {
                            message.what = PAGE_MORE;
                        } else {
                            message.what = PAGE_INIT;
                        }
                        message.obj = list;
                        // Calling handleMessage() directly runs it inside this callback instead of
                        // posting it to the handler's queue.
                        titleBarHandler.handleMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        // Load-mores leave the swipe spinner alone; only first loads and refreshes
                        // stop it here.
                        if (!isLoadMore && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed load-more also stops a running spinner.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        if (isLoadMore) {
                            // the same page is asked for again at the next slide to the bottom
                            pageNum--;
                            isLoading = false;
                        }
                        // A failed first load or refresh shows a status page: the network image
                        // when the message equals the net_error string, otherwise the reload
                        // image, both with retry.
                        if (!isLoadMore) {
                            if (AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())) {
                                statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                            } else {
                                statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                            }
                        }
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        // The base handling runs first, then the page codes are handled here.
        super.handleMessage(msg);

        if (null == msg) {
            return;
        }

        if (msg.what == PAGE_INIT) {
            ArrayList<HotInformation> entities = (ArrayList<HotInformation>) msg.obj;

            // A non-empty first page empties the old list and takes the answer as the new one. An
            // empty or null one shows the no-collect status without retry and leaves the adapters
            // as they were.
            if (entities != null && entities.size() > 0) {
                if (null != collectionList) {
                    collectionList.clear();
                }
                collectionList = entities;
                setupAdapter();
            } else {
                statusView.showStatus(refreshLayout, R.drawable.status_no_collect, R.string.no_collect, null);
            }
        } else if (msg.what == PAGE_MORE) {
            ArrayList<HotInformation> entities = (ArrayList<HotInformation>) msg.obj;
            appendCollectionList(entities);
            // Clearing isLoading after the append lets the next slide to the bottom ask for
            // another page.
            isLoading = false;
        }
    }
}
