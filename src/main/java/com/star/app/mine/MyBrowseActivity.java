/*
 * Lists the user's browse history in pages of 10 from AppApi.getBrowseHistory, keyed by the
 * account phone number. The first page, or a retry, goes through loadBrowseList(true, false);
 * sliding to the bottom calls onLoadMore(), which requests the next page. Each answer is wrapped
 * in a Message whose what is PAGE_INIT or PAGE_MORE and handed to titleBarHandler, and
 * handleMessage() then replaces the list and rebuilds the adapters or appends to it. isLoading,
 * hasMore and pageNum are shared by these steps and keep load-mores one at a time and in page
 * order.
 */
package com.star.app.mine;

import android.os.Message;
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
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class MyBrowseActivity extends BaseTitleBarActivity implements OnBrowseCallback, HotInfoSelectListener {

    @BindView(R.id.browse_rv)
    MyRecylerView browseRv;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * message.what codes that tell handleMessage() whether an answer is a first page or a further
     * page.
     */
    private final int PAGE_INIT = 0;
    private final int PAGE_MORE = 1;

    /**
     * Passed to the status page only after a failed first load; the retry repeats the first load
     * with showLoading true.
     */
    private RetryCallback retryListener = new RetryCallback() {
        @Override
        public void onRetry() {
            loadBrowseList(true, false);
        }
    };

    /**
     * Wraps browseAdapter to add the footer row; both are replaced together in setupAdapter().
     */
    private FooterWrapperAdapter<HotInformationAdapter> footerAdapter = null;
    private HotInformationAdapter browseAdapter = null;
    private ArrayList<HotInformation> browseList = null;
    /**
     * Pages start at 1. A load-more increments the page before each request, and a failed one
     * steps it back; nothing here resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Set false by an empty further page, which stops onLoadMore(); set back to true each time
     * setupAdapter() runs.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_browse;
    }

    @Override
    public void initTitle() {
        setTitleText("浏览记录");
    }

    @Override
    public void initView() {
        // Created before the first load, since onSuccess() hands each answer to it.
        titleBarHandler = new TitleBarHandler(this);
        // Starts empty so the clear in handleMessage() has a list to work on.
        browseList = new ArrayList<>();
        //设置布局管理器
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        browseRv.setLayoutManager(layoutManager);
        // This activity's onLoadMore() runs when the list is slid to its bottom.
        browseRv.setOnSlideBottomListener(this);
        loadBrowseList(true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(browseList);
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
        loadBrowseList(false, true);
    }

    @Override
    public void onSelect(HotInformation entity) {
        if (entity != null) {
            // Picks the web view mode: commentType "2" gives 4, otherwise type "2" gives 6,
            // otherwise 1. commentType is tested first, so an entry with both set to "2" opens as
            // 4.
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
        // Fresh adapters are built for every first-page answer, with item_footer as the footer
        // layout.
        statusView.showContent(browseRv);
        browseAdapter = new HotInformationAdapter(this, this, browseList);
        footerAdapter = new FooterWrapperAdapter<>(this, browseAdapter);
        footerAdapter.setFooterLayout(R.layout.item_footer);

        // A new first page turns paging back on.
        hasMore = true;
        browseAdapter.setHideLast(hasMore);
        browseRv.setAdapter(footerAdapter);
    }

    private void appendBrowseList(ArrayList<HotInformation> list) {
        // A non-empty page is appended and every row the footer adapter counts is rebound, e.g. 10
        // shown plus 10 new gives 20 rows.
        if (list != null && list.size() > 0) {
            browseList.addAll(list);
            if (browseAdapter != null && footerAdapter != null) {
                browseAdapter.setInfos(browseList);
                footerAdapter.notifyItemRangeChanged(0, footerAdapter.getItemCount());
            }
        } else {
            // An empty or null page sets footer state 0, turns hasMore off so no more pages are
            // requested, and passes false to setHideLast.
            footerAdapter.setFooterState(0);
            hasMore = false;
            browseAdapter.setHideLast(hasMore);
            footerAdapter.notifyItemRangeChanged(0, footerAdapter.getItemCount());
        }
    }

    private void loadBrowseList(boolean showLoading, boolean isLoadMore) {

        // the page number advances before a load-more request
        if (isLoadMore) {
            pageNum++;
        }
        // Requests page pageNum with a page size of 10; a first load uses pageNum as it stands.
        ApiClient.getInstance()
                .create(AppApi.class)
                .getBrowseHistory(AccountManager.getPhoneNum(), pageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<ArrayList<HotInformation>>(this, showLoading) {

                    @Override
                    public void onSuccess(ArrayList<HotInformation> list) {
                        // An answer that arrives after the activity is destroyed is dropped before
                        // any view is touched.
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
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isLoadMore) {
                            // the same page is asked for again at the next slide to the bottom
                            pageNum--;
                            isLoading = false;
                        }
                        // Only a failed first load shows a status page; a failed further page
                        // leaves the rows already shown.
                        if (!isLoadMore) {
                            if (AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())) {
                                statusView.showStatus(browseRv, R.drawable.status_net_error, R.string.net_error, retryListener);
                            } else {
                                statusView.showStatus(browseRv, R.drawable.status_reload, R.string.reload, retryListener);
                            }
                        }
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        if (null == msg) {
            return;
        }
        if (msg.what == PAGE_INIT) {
            ArrayList<HotInformation> entities = (ArrayList<HotInformation>) msg.obj;

            // A non-empty first page empties the old list and takes the answer as the new one; an
            // empty or null one shows the no-browse status without retry.
            if (entities != null && entities.size() > 0) {
                if (null != browseList) {
                    browseList.clear();
                }
                browseList = entities;
                setupAdapter();
            } else {
                statusView.showStatus(browseRv, R.drawable.status_no_browse, R.string.no_browse, null);
            }
        } else if (msg.what == PAGE_MORE) {
            ArrayList<HotInformation> entities = (ArrayList<HotInformation>) msg.obj;
            appendBrowseList(entities);
            // Clearing isLoading after the append lets the next slide to the bottom request
            // another page.
            isLoading = false;
        }
    }
}
