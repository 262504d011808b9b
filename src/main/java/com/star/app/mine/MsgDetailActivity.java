/*
 * Shows the user's messages in four tabs chosen by msgType, loading each tab's list from
 * AppApi.getMessages for the current user. The unread counts per tab come in as intent extras from
 * start(). They drive the badge icons in updateTabViews(), are set to 0 as each tab's list loads,
 * and go back to the caller through finish() under the same extra keys. A tab click or a retry
 * reloads with showLoading true. A swipe reloads with it false and sets isRefreshing, which
 * setupAdapter() reads to choose between notifying the adapter and setting it on the list again.
 * Answers for a tab that is no longer selected are dropped.
 */
package com.star.app.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.account.AccountManager;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.MyMessageInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.MessageClickListener;
import com.star.app.listener.RetryCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.home.SecondaryDiscussActivity;
import com.star.app.mine.adapter.MyMessageAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.StatusView;

import java.util.ArrayList;

public class MsgDetailActivity extends BaseTitleBarActivity implements ClickCallback,
        MessageClickListener {

    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.system_tv)
    TextView systemTv;
    @BindView(R.id.reply_me_tv)
    TextView replyMeTv;
    @BindView(R.id.feed_back_tv)
    TextView feedBackTv;
    @BindView(R.id.notice_iv)
    ImageView noticeIv;
    @BindView(R.id.system_iv)
    ImageView systemIv;
    @BindView(R.id.reply_me_iv)
    ImageView replyMeIv;
    @BindView(R.id.feed_back_iv)
    ImageView feedBackIv;
    @BindView(R.id.notice_divide_view)
    View noticeDivideView;
    @BindView(R.id.system_divide_view)
    View systemDivideView;
    @BindView(R.id.reply_me_divide_view)
    View replyMeDivideView;
    @BindView(R.id.feed_back_divide_view)
    View feedBackDivideView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.msg_rv)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Passed to the status page only by onFailure(); a retry reloads the selected tab with
     * showLoading true.
     */
    private RetryCallback retryListener = new RetryCallback() {

        @Override
        public void onRetry() {
            loadMessages(true);
        }
    };

    /**
     * Created on the first non-empty answer and reused afterwards; setupAdapter() only swaps its
     * mode and list.
     */
    private MyMessageAdapter adapter = null;
    /**
     * Holds the last non-empty answer; an empty answer leaves it as it was.
     */
    private ArrayList<MyMessageInfo> messageList = null;

    /**
     * 1：官方公告，2：系统消息，3：用户反馈，4：回复我的
     */
    private int msgType = 1;

    /**
     * Unread counts per tab, read from the intent extras. Each shows a badge while above 0, is set
     * to 0 when its tab's list loads, and is handed back in finish().
     */
    private int systemMsgNum = 0;
    private int officialMsgNum = 0;
    private int bugMsgNum = 0;
    private int replyMeMsgNum = 0;
    /**
     * True from a swipe until the load ends; makes setupAdapter() notify the existing adapter
     * instead of setting it on the RecyclerView again.
     */
    private boolean isRefreshing = false;


    /**
     * Opens the screen for a result from a fragment, passing the four counts under the keys
     * readIntentExtras() reads; finish() returns the updated counts under the same keys to the
     * fragment with requestCode.
     */
    public static void start(Fragment fragment, int requestCode, int systemMsgNum, int officialMsgNum, int bugMsgNum, int replyMeNum) {
        Intent starter = new Intent(fragment.getActivity(), MsgDetailActivity.class);

        starter.putExtra("system_msg_num", systemMsgNum);
        starter.putExtra("official_msg_num", officialMsgNum);
        starter.putExtra("bug_msg_num", bugMsgNum);
        starter.putExtra("reply_me_num", replyMeNum);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initTitle() {
        // When the msg_type extra is absent, as with start(), tab 1 is selected.
        this.msgType = getIntent().getIntExtra("msg_type", 1);

        initTitleBar();
        setTitleText("我的消息");
    }

    @Override
    public void initView() {
        // The counts must be read before updateTabViews(), which decides the badge icons from
        // them.
        readIntentExtras();
        updateTabViews();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Listeners are bound before the first load, which runs with showLoading true.
        bindListeners();
        loadMessages(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Without an intent every count stays 0 and no badge shows.
        if (intent != null) {
            this.systemMsgNum = intent.getIntExtra("system_msg_num", 0);
            this.officialMsgNum = intent.getIntExtra("official_msg_num", 0);
            this.bugMsgNum = intent.getIntExtra("bug_msg_num", 0);
            this.replyMeMsgNum = intent.getIntExtra("reply_me_num", 0);
        }
    }

    private void bindListeners() {
        // Each tab row goes through SafeClickListener to _onClick() below.
        findViewById(R.id.official_notice_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.system_message_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.feed_back_reply_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.reply_me_layout).setOnClickListener(new SafeClickListener(this));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Set before loading so setupAdapter() takes the notify path when the answer
                // arrives; showLoading is false because the swipe spinner already shows progress.
                isRefreshing = true;
                loadMessages(false);
            }
        });
    }

    @Override
    public void _onClick(View v) {
        // Picks the tab from the clicked row and reloads it; a click on the selected tab reloads
        // it too, and any other id keeps msgType. The highlight and badge only change when
        // onSuccess() calls updateTabViews().
        switch (v.getId()) {
            case R.id.official_notice_layout:
                this.msgType = 1;
                break;
            case R.id.system_message_layout:
                this.msgType = 2;
                break;
            case R.id.feed_back_reply_layout:
                this.msgType = 3;
                break;
            case R.id.reply_me_layout:
                this.msgType = 4;
                break;
        }

        loadMessages(true);
    }

    @Override
    public void onMessageClick(MyMessageInfo entity) {
        // Null rows are ignored; otherwise the thread opens from the row's uid, did, cid and
        // commentType.
        if (null != entity) {
            SecondaryDiscussActivity.start(this, entity.uid, entity.did, entity.cid, entity.commentType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(messageList);
    }

    @Override
    public void finish() {
        // The counts are returned as they stand with RESULT_OK. For example, official 1, system 3
        // and reply 2 in, with only the reply tab opened after the first load of tab 1, gives
        // official 0, system 3 and reply 0 back.
        Intent data = new Intent();
        data.putExtra("system_msg_num", systemMsgNum);
        data.putExtra("official_msg_num", officialMsgNum);
        data.putExtra("bug_msg_num", bugMsgNum);
        data.putExtra("reply_me_num", replyMeMsgNum);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void updateTabViews() {
        // All four tabs are first reset to the opaque ARGB color 0xFF333333 with dividers hidden.
        // Then only the selected tab gets color_base and its divider, and a msgType outside 1 to 4
        // highlights none.
        noticeTv.setTextColor(0xFF333333);
        systemTv.setTextColor(0xFF333333);
        feedBackTv.setTextColor(0xFF333333);
        replyMeTv.setTextColor(0xFF333333);

        noticeDivideView.setVisibility(View.GONE);
        systemDivideView.setVisibility(View.GONE);
        replyMeDivideView.setVisibility(View.GONE);
        feedBackDivideView.setVisibility(View.GONE);

        if (msgType == 1) {
            noticeTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
            noticeDivideView.setVisibility(View.VISIBLE);
        } else if (msgType == 2) {
            systemTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
            systemDivideView.setVisibility(View.VISIBLE);
        } else if (msgType == 3) {
            feedBackTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
            feedBackDivideView.setVisibility(View.VISIBLE);
        } else if (msgType == 4) {
            replyMeTv.setTextColor(AppUtils.getColorValue(R.color.color_base));
            replyMeDivideView.setVisibility(View.VISIBLE);
        }

        // Each badge follows its own count, so a count set to 0 hides its badge on the next call.
        if (this.systemMsgNum > 0) {
            systemIv.setVisibility(View.VISIBLE);
        } else {
            systemIv.setVisibility(View.GONE);
        }

        if (this.officialMsgNum > 0) {
            noticeIv.setVisibility(View.VISIBLE);
        } else {
            noticeIv.setVisibility(View.GONE);
        }

        if (this.bugMsgNum > 0) {
            feedBackIv.setVisibility(View.VISIBLE);
        } else {
            feedBackIv.setVisibility(View.GONE);
        }

        if (this.replyMeMsgNum > 0) {
            replyMeIv.setVisibility(View.VISIBLE);
        } else {
            replyMeIv.setVisibility(View.GONE);
        }
    }


    private void setupAdapter() {
        // Any status page is replaced by the list before the adapter is filled.
        statusView.showContent(refreshLayout);
        // The first answer builds the adapter. Later answers reuse it: after a swipe it is
        // notified in place, otherwise, as after a tab change, it is set on the RecyclerView
        // again, which rebinds every row.
        if (adapter == null) {
            adapter = new MyMessageAdapter(this, messageList, this);
            adapter.setMode(msgType);
            recyclerView.setAdapter(adapter);
        } else {
            if (isRefreshing) {
                adapter.setMode(msgType);
                adapter.setMessages(messageList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setMode(msgType);
                adapter.setMessages(messageList);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    private void loadMessages(boolean showLoading) {
        // Captures the tab this request is for, since a tab click can change msgType before the
        // answer arrives.
        final int requestType = msgType;
        ApiClient.getInstance()
                .create(AppApi.class)
                .getMessages(AccountManager.getUserId(), msgType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<ArrayList<MyMessageInfo>>(this, showLoading) {

                    @Override
                    public void onSuccess(ArrayList<MyMessageInfo> messages) {
                        // An answer for a tab left before it arrived is dropped; the new tab's own
                        // load follows.
                        if (requestType != msgType) {
                            return;
                        }

                        // Reading a tab clears its unread count; updateTabViews() then moves the
                        // highlight to this tab and hides its badge.
                        if (msgType == 1) {
                            officialMsgNum = 0;
                        } else if (msgType == 2) {
                            systemMsgNum = 0;
                        } else if (msgType == 3) {
                            bugMsgNum = 0;
                        } else if (msgType == 4) {
                            replyMeMsgNum = 0;
                        }
                        updateTabViews();


                        // A null or empty answer shows the no-message status without retry, while
                        // messageList and the adapter keep the earlier data.
                        if (messages != null && messages.size() > 0) {
                            messageList = messages;
                            setupAdapter();
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_no_msg, R.string.no_msg, null);
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Both onFinish() and onFailure() clear the flag, so a later load is not
                        // handled as a refresh.
                        isRefreshing = false;
                        // Only a swipe starts the spinner, so for other loads this check does
                        // nothing.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isRefreshing = false;
                        // The spinner stops even for a failure on a tab that was left, since there
                        // is a single spinner.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A failure for a tab left before it arrived leaves the new tab's list.
                        if (requestType != msgType) {
                            return;
                        }

                        // A message equal to the net_error string selects the network image; any
                        // other failure shows the reload image, both with the retry listener.
                        if (AppUtils.getStringValue(R.string.net_error).equals(e.getMessage())) {
                            statusView.showStatus(refreshLayout, R.drawable.status_net_error, R.string.net_error, retryListener);
                        } else {
                            statusView.showStatus(refreshLayout, R.drawable.status_reload, R.string.reload, retryListener);
                        }
                    }
                });
    }
}
