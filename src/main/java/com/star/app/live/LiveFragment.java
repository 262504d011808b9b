/*
 * Shows a horizontal strip of match dates, seven per page, above a vertical list of the matches on
 * the selected date, both loaded through MatchApi. loadDates fetches the dates and takes the first
 * as the default, then fills the strip through updateDateList and calls loadMatches for
 * selectedDate. A date can be chosen in four ways: by tapping it in the strip (onDateSelected), by
 * the previous and next arrows or a swipe, which keep the same slot within the page, or from the
 * calendar dialog. Each of these sets selectedDate, currentPage and lastPagePosition and reloads
 * the matches. Pull-to-refresh reruns the whole chain with loading set to false and, after the
 * first load, keeps the chosen date.
 */
package com.star.app.live;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.MatchApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.LiveMatchInfo;
import com.star.app.bean.MatchDateList;
import com.star.app.bean.MatchListInfo;
import com.star.app.listener.DelegateClickListener;
import com.star.app.listener.OnDatePickedListener;
import com.star.app.listener.ClickCallback;
import com.star.app.callback.MatchItemListener;
import com.star.app.listener.RetryCallback;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.dialog.DatePickerDialog;
import com.star.app.live.adapter.MatchDateAdapter;
import com.star.app.live.adapter.MatchLiveAdapter;
import com.star.app.live.player.LiveActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.LogUtils;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.StatusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 赛事
 */
public class LiveFragment extends BaseFragment implements MatchItemListener, ClickCallback, SearchTitleBar.OnSearchTitleBarListener {

    @BindView(R.id.live_fragment_title_bar)
    SearchTitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.date_rv)
    MyRecylerView dateRv;
    @BindView(R.id.match_rv)
    MyRecylerView matchRv;
    @BindView(R.id.status_view)
    StatusView statusView;

    private Activity activity = null;
    private MatchDateAdapter dateAdapter = null;
    private MatchLiveAdapter matchAdapter = null;
    /**
     * Dates from the server, with the default date taken off the front when more than one came
     * back; list index i lies on page i / 7 in slot i % 7.
     */
    private ArrayList<String> dateList = null;
    private ArrayList<LiveMatchInfo> matchList = null;
    /**
     * First date of the last successful date load; restoreDate returns to it.
     */
    private String defaultDate = null;
    /**
     * Page of selectedDate as found by findDatePosition, or -1 until it is found; every successful
     * date load resets it so the page is searched again.
     */
    private int initialPosition = -1;
    private String selectedDate = null;
    private int currentPage = -1;//当前页码
    private int dayOfWeek = -1;//日期星期几
    /**
     * Slot from 0 to 6 within the current page; swipes and the arrows keep it, so moving one page
     * moves by seven dates.
     */
    private int lastPagePosition = -1;
    /**
     * True until the first match load finishes or fails; only while it is true does a date load
     * replace selectedDate with the default.
     */
    private boolean firstLoad = true;
    /**
     * Set by pull-to-refresh; both loads then run with loading false, and it is cleared when they
     * end.
     */
    private boolean refreshing = false;
    /**
     * Starts true so that the first onScrolled callback of the date strip is ignored.
     */
    private boolean skipScrollEvent = true;
    private DatePickerDialog datePicker = null;
    /**
     * Month last written to the title bar, from 1 to 12, so the text is only set when it changes.
     */
    private int currentMonth = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    public void onPrepared() {

    }

    @Override
    public void initView(View rootView) {
        initTitleBar();
        activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null)
            activity = getActivity();

        //赛期列表
        final MyLinearLayoutManager dateLayoutManager = new MyLinearLayoutManager(activity);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRv.setLayoutManager(dateLayoutManager);
        // PagerSnapHelper stops swipes on whole items, so the first visible item is treated as the
        // current page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(dateRv);

        //赛事列表
        final MyLinearLayoutManager matchLayoutManager = new MyLinearLayoutManager(activity);
        matchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        matchRv.setLayoutManager(matchLayoutManager);
        matchRv.setItemAnimator(null);
        bindListeners(rootView);
        //加载赛期
        loadDates();
    }

    private void initTitleBar() {
        titleBar.showCalendar();
        titleBar.setOnSearchTitleBarListener(this);
        titleBar.hideSearchView();
        titleBar.setTitle("直播");
        titleBar.showTitle();
    }

    private void bindListeners(View rootView) {
        rootView.findViewById(R.id.pre_match_layout).setOnClickListener(new DelegateClickListener(this));
        rootView.findViewById(R.id.next_match_layout).setOnClickListener(new DelegateClickListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadDates();
            }
        });

        dateRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the very first callback is skipped, because the flag is never set back to
                // true.
                if (skipScrollEvent) {
                    skipScrollEvent = false;
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) dateRv.getLayoutManager();
                int page = manager.findFirstVisibleItemPosition();
                // A swipe that lands on a new page selects the date in the same slot there.
                if (page != currentPage) {
                    currentPage = page;
                    selectDateFromPage();
                }
            }
        });
    }

    private void selectDateFromPage() {
        //每页显示7天
        int index = currentPage * 7 + lastPagePosition;
        LogUtils.info("page:" + currentPage + ",position:" + index + ",lastPagePosition:" + lastPagePosition + ",dateList.size():" + dateList.size());
        if (index >= 0 && index < dateList.size()) {
            String selected = dateList.get(index);
            if (TextUtils.isEmpty(selected))
                return;
            selectedDate = selected;
            loadMatches(true);
        }
    }

    public void restoreDate() {
        // Goes back to the default date, on the page and in the slot that findDatePosition
        // recorded for it.
        currentPage = initialPosition;
        // When the default is already selected, nothing is reloaded and only the page is reset.
        if (!TextUtils.equals(defaultDate, selectedDate))
            onDateSelected(defaultDate, dayOfWeek);
    }

    private void updateMonthTitle() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(selectedDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.MONTH counts from 0, so a value of 2 is shown as 3月.
            int month = c.get(Calendar.MONTH) + 1;
            if (month == currentMonth)
                return;
            currentMonth = month;
            titleBar.setCalendarText(month + "月");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _onClick(View v) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) dateRv.getLayoutManager();
        // The page is read from the strip first, so the arrows start from the page now in view
        // even after a swipe.
        currentPage = layoutManager.findFirstVisibleItemPosition();
        if (v.getId() == R.id.pre_match_layout) {
            int first = currentPage - 1;
            // On the first or last page the arrow does nothing.
            if (first >= 0 && first < dateAdapter.getItemCount()) {
                currentPage = first;
                // currentPage is set before scrolling, so the scroll listener finds no page change
                // and does not load the same date a second time.
                dateRv.scrollToPosition(currentPage);
                selectDateFromPage();
            }
        } else if (v.getId() == R.id.next_match_layout) {
            int first = currentPage + 1;
            if (first >= 0 && first < dateAdapter.getItemCount()) {
                currentPage = first;
                dateRv.scrollToPosition(currentPage);
                selectDateFromPage();
            }
        }
    }

    @Override
    public void onDateSelected(String date, int position) {
        // The slot is stored even when the date is empty, so the next page change uses it.
        lastPagePosition = position;
        if (TextUtils.isEmpty(date))
            return;
        selectedDate = date;
        updateDateList();
        updateMonthTitle();
        loadMatches(true);
    }

    @Override
    public void onSelect(Object item) {
        // null fails the instanceof test as well; anything that is not a LiveMatchInfo is ignored.
        if (item == null || !(item instanceof LiveMatchInfo))
            return;
        LiveMatchInfo info = (LiveMatchInfo) item;
        LiveActivity.start(activity, info.id, info.id, "");
    }

    @Override
    public void onCalendarClick() {
        showDatePicker();
    }

    private void updateDateList() {
        dateLayout.setVisibility(View.VISIBLE);
        // The page is looked up from selectedDate only while it is unknown; that lookup also sets
        // lastPagePosition and dayOfWeek.
        if (initialPosition == -1) {
            initialPosition = findDatePosition();
            currentPage = initialPosition;
        }
        // The first call builds the adapter and scrolls to the page found above; later calls swap
        // in the data and scroll to currentPage.
        if (dateAdapter == null) {
            dateAdapter = new MatchDateAdapter(activity, dateList, this);
            dateAdapter.setCurrentDate(defaultDate);
            dateAdapter.setSelectedDate(selectedDate);
            dateAdapter.setSelectedIndex(lastPagePosition);
            dateRv.setAdapter(dateAdapter);
            scrollDateTo(initialPosition);
        } else {
            dateAdapter.setGroups(dateList);
            dateAdapter.setSelectedDate(selectedDate);
            dateAdapter.setSelectedIndex(lastPagePosition);
            dateAdapter.notifyDataSetChanged();
            scrollDateTo(currentPage);
        }
    }

    private void scrollDateTo(final int position) {
        // Skipped while the selected date is missing from the list; otherwise the scroll runs 50
        // ms later, after the adapter update in updateDateList.
        if (initialPosition != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateRv.scrollToPosition(position);
                }
            }, 50);
        }
    }

    private void updateMatchList() {
        // The content view replaces any empty or reload status shown earlier.
        statusView.showContent(refreshLayout);
        if (matchAdapter == null) {
            matchAdapter = new MatchLiveAdapter(activity, matchList, this);
            matchRv.setAdapter(matchAdapter);
        } else {
            matchAdapter.setMatches(matchList);
            matchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the list index of selectedDate into a page and slot, which equals i / 7 and i % 7.
     * Index 13 gives position 14 and remainder 0, so slot 6 on page 1; index 9 gives remainder 3,
     * so slot 2 on page 1. If the date is not listed, it returns -1 and leaves the slot untouched.
     */
    private int findDatePosition() {
        for (int i = 0; i < dateList.size(); i++) {
            String date = dateList.get(i);
            if (TextUtils.equals(selectedDate, date)) {
                int position = i + 1;
                int remainder = position % 7;
                if (remainder == 0) {
                    dayOfWeek = 6;
                    lastPagePosition = dayOfWeek;
                    return position / 7 - 1;
                } else {
                    dayOfWeek = remainder - 1;
                    lastPagePosition = dayOfWeek;
                    return position / 7;
                }
            }
        }
        return -1;
    }

    /**
     * Uses the same arithmetic as findDatePosition but leaves dayOfWeek alone, so a date picked
     * from the calendar does not change the slot that restoreDate uses.
     */
    private int findPageOfDate() {
        for (int i = 0; i < dateList.size(); i++) {
            String date = dateList.get(i);
            if (TextUtils.equals(selectedDate, date)) {
                int position = i + 1;
                int remainder = position % 7;
                if (remainder == 0) {
                    lastPagePosition = 6;
                    return position / 7 - 1;
                } else {
                    lastPagePosition = remainder - 1;
                    return position / 7;
                }
            }
        }
        return -1;
    }

    //时间选择器
    public void showDatePicker() {
        // The dialog is built once with the default date; later calls only pass it the current
        // selection.
        if (datePicker == null) {
            datePicker = new DatePickerDialog(activity, new OnDatePickedListener() {
                @Override
                public void onPicked(String date) {
                    selectedDate = date;
                    // The page and slot are found before onDateSelected so the strip scrolls to
                    // the picked date; a date not in the list gives page -1 and keeps the previous
                    // slot.
                    currentPage = findPageOfDate();
                    onDateSelected(date, lastPagePosition);
                }
            }, defaultDate, 1);
        }
        datePicker.setDate(selectedDate);
    }

    private void loadDates() {
        // loading is false during pull-to-refresh.
        boolean loading = !refreshing;
        ApiClient.getInstance().create(MatchApi.class).getMatchDates()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<MatchDateList>(activity, loading) {
                    @Override
                    public void onSuccess(MatchDateList result) {
                        // A result that arrives after isDestroyed is set changes nothing.
                        if (isDestroyed)
                            return;
                        if (result != null) {
                            dateList = result.data;
                            if (dateList != null && dateList.size() > 0) {
                                // Reset so that updateDateList searches the new list for the page
                                // of selectedDate.
                                initialPosition = -1;
                                defaultDate = dateList.get(0);
                                // After the first load, the chosen date survives a refresh.
                                if (firstLoad)
                                    selectedDate = defaultDate;
                                // The first date is kept as defaultDate but dropped from the
                                // strip, unless it is the only one.
                                if (dateList.size() > 1)
                                    dateList.remove(dateList.get(0));
                                updateDateList();
                                loadMatches(!refreshing);
                            } else {
                                // An empty list hides the strip and shows the server's message, or
                                // a fallback text when there is none; matches are not reloaded.
                                refreshing = false;
                                refreshLayout.setRefreshing(false);
                                dateLayout.setVisibility(View.GONE);
                                String message = result.getMessage();
                                DialogHelper.showToast(TextUtils.isEmpty(message) ? "数据获取失败！" : message);
                            }
                        } else {
                            refreshing = false;
                            refreshLayout.setRefreshing(false);
                            dateLayout.setVisibility(View.GONE);
                            DialogHelper.showToast("数据获取失败！");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed date load leaves the current dates and matches on screen and
                        // only ends the refresh.
                        refreshing = false;
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void loadMatches(final boolean loading) {
        // The title follows selectedDate before the request is sent, whatever its outcome.
        updateMonthTitle();
        ApiClient.getInstance().create(MatchApi.class).getMatchList(selectedDate)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<MatchListInfo>(activity, loading) {
                    @Override
                    public void onSuccess(MatchListInfo result) {
                        if (isDestroyed)
                            return;
                        if (result != null) {
                            matchList = result.data;
                            // An empty or missing match list shows the no-match status instead of
                            // the list.
                            if (matchList != null && matchList.size() > 0) {
                                updateMatchList();
                            } else {
                                statusView.showStatus(refreshLayout, R.drawable.status_no_match, "亲，暂无赛事！", null);
                            }
                        } else {
                            // Retry reruns loadDates, so both the dates and the matches are
                            // fetched again.
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    loadDates();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Cleared here and in onFailure, so the next refresh or reload starts from a
                        // known state.
                        firstLoad = false;
                        refreshing = false;
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        firstLoad = false;
                        refreshing = false;
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                        statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, new RetryCallback() {
                            @Override
                            public void onRetry() {
                                loadDates();
                            }
                        });
                    }
                });
    }
}
