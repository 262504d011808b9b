/*
 * Robolectric tests drive the collection, browse history, feedback and message screens against the
 * server that ApiClient reaches, and seed that data through AppApi calls before the activities are
 * built. Three helpers serve all the tests: shown polls a condition while advancing the main
 * looper, collect adds collections for a range of ids, and network switches the shadowed active
 * connection off and back on. Paging checks count the adapter as rows plus one trailing item, so a
 * first page of ten reads 11. Each test logs in as one of two accounts, and the tests choose which
 * account gets which data so that each one starts from a known state.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.bean.MyMessageInfo;
import com.star.app.network.ApiClient;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My collections and browse history (J18, J19), feedback (J17), the unhosted MyMessageActivity (J21). */
public class ListsTest extends JobTest {

    /** Like waitFor, with the clock moving so lists lay out their new rows. */
    private static void shown(String what, Callable<Boolean> condition) {
        // Each poll idles the main looper for 50 ms of virtual time before checking, so that work
        // posted to the main thread, such as laying out newly bound rows, runs between checks.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /**
     * The range is inclusive and each call blocks until it answers. For example, 2001 to 2011 adds
     * 11 collections, which is one more than a page of ten.
     */
    private static void collect(String phone, int from, int to) {
        AppApi api = ApiClient.getInstance().create(AppApi.class);
        for (int i = from; i <= to; i++) {
            api.collectDyn(phone, String.valueOf(i), "1").toBlocking().first();
        }
    }

    /**
     * network(false) saves the active connection info here so that network(true) can restore it.
     * Calling network(true) before any network(false) sets null, which reports no connection.
     */
    private static NetworkInfo connected;

    private static void network(boolean on) {
        // Setting the shadowed active network info to null makes ConnectivityManager report no
        // connection until it is set back.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            connected = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
    }

    @Test
    public void collectionsInPagesOfTenOpenTheWebViewAndRefresh() {
        login("13800138000", "star2018");
        // This account has no collections yet at this point, so the screen shows its empty-state
        // text.
        Activity empty = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        shown("the empty state", () -> texts(empty).contains("暂无收藏"));

        // Eleven collections fill one page of ten and leave a single row for page two.
        collect("13800138000", 2001, 2011);
        Activity list = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.collect_recyler_view);
        shown("page 1", () -> rv.getAdapter() != null);
        // Scrolling far past the bottom asks for the next page. The expected count of 11 + 1 is
        // the 11 rows plus the trailing item.
        rv.scrollBy(0, 100000);
        shown("page 2", () -> rv.getAdapter().getItemCount() == 11 + 1);
        // A second scroll finds no further page, and the end-of-list text appears.
        rv.scrollBy(0, 100000);
        shown("the end", () -> texts(list).contains("已经到底啦"));

        // Position 10 is the last of the 11 rows and holds 2001, the first id collected, so rows
        // run newest first. The intent carries that id, type 1, and a URL ending in its did
        // parameter.
        tap(rv.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.status_layout));
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("2001", web.getStringExtra("webview_status_id"));
        assertEquals(1, web.getIntExtra("webview_type", 0));
        assertTrue(web.getStringExtra("webview_url").endsWith("did=2001"));

        // A page collected in the web view comes first after a refresh.
        WebViewActivity.startWebView(list, 1, 1, "足坛观察", "杜邦：法国队的目标只有冠军",
                "http://www.newsportal.example/app/index.html?did=2012", null, "2012");
        // The web view built from the just-started intent belongs to the logged-in account, so
        // tapping its collect button adds 2012 to this account's collections.
        Activity page = startNext(list);
        tap(page.findViewById(R.id.collect_layout));
        waitFor("collected", () -> "已收藏！".equals(ShadowToast.getTextOfLatestToast()));
        SwipeRefreshLayout refresh = list.findViewById(R.id.collect_refresh_layout);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly. This is the same call that a pull-down gesture makes.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        shown("the refreshed list", () -> !refresh.isRefreshing());
        // The newest row sits at the top, so the list is scrolled there to lay out that row before
        // its text is looked for.
        rv.scrollToPosition(0);
        shown("the page collected first", () -> texts(list).contains("杜邦：法国队的目标只有冠军"));
    }

    @Test
    public void aFailedPageCanBeLoadedAgain() {
        login("13900139000", "star2018");
        // The collections go to the second account, which keeps the first account's collections
        // empty for the test that begins with its empty state.
        collect("13900139000", 2001, 2011);
        failedPageLoadedAgain(MyCollectionActivity.class, R.id.collect_recyler_view, 11);
        // Pages opened in the web view ask for their collect state, which records the visit (the
        // other user: this one's history is empty for another test).
        login("13800138000", "star2018");
        AppApi api = ApiClient.getInstance().create(AppApi.class);
        // Asking the collect state for ids 2001 to 2011 records up to 11 visits, so the history is
        // long enough to have a second page.
        for (int i = 2001; i <= 2011; i++) {
            api.getStarDynState("13800138000", String.valueOf(i), "1").toBlocking().first();
        }
        // The expected row count is ten for page one plus whatever the server returns for page 2
        // with size 10. Reading it from the server makes the check hold however many entries the
        // history already had.
        failedPageLoadedAgain(MyBrowseActivity.class, R.id.browse_rv, 10 + api.getBrowseHistory("13800138000", 2, 10).toBlocking().first().size());
    }

    /**
     * The list must hold more than ten entries. With the network off, the scroll to the bottom
     * fails to load, and the count stays at 10 + 1. Once the network is back, the list is moved up
     * and then scrolled down again to reach the bottom anew, and page two brings the count to rows
     * + 1.
     */
    private static void failedPageLoadedAgain(Class<? extends Activity> screen, int listId, int rows) {
        Activity list = Robolectric.buildActivity(screen).setup().get();
        RecyclerView rv = list.findViewById(listId);
        shown("page 1", () -> rv.getAdapter() != null);
        network(false);
        rv.scrollBy(0, 100000);
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        network(true);
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        shown("page 2", () -> rv.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void browseHistoryRecordsWebPagesAndRetriesAfterANetworkError() {
        // The second account has no recorded visits when this test starts, so the empty-state text
        // shows first.
        login("13900139000", "star2018");
        Activity empty = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        shown("the empty state", () -> texts(empty).contains("暂无浏览记录"));

        // Opening a page in the web view records it.
        WebViewActivity.startWebView(empty, 6, 1, "图说足球", "组图：冰岛球迷维京战吼响彻莫斯科",
                "http://www.newsportal.example/app/imgNew.html?did=2005", null, "2005");
        startNext(empty);
        // The visit is recorded by a request the web view makes, so the first history page is
        // polled until it holds an entry.
        waitFor("the visit recorded", () -> !ApiClient.getInstance().create(AppApi.class)
                .getBrowseHistory("13900139000", 1, 10).toBlocking().first().isEmpty());
        network(false);
        // Built while offline, the list opens on the network-unavailable message in status_view.
        // Tapping that view after the network returns loads the history.
        Activity list = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        shown("the network error", () -> texts(list).contains("网络不可用，请检查网络设置"));
        network(true);
        tap(list.findViewById(R.id.status_view));
        shown("the history", () -> texts(list).contains("组图：冰岛球迷维京战吼响彻莫斯科"));
        // Row 0 is the page opened above, so its image layout reopens the web view with id 2005
        // and type 6, the values given to startWebView.
        tap(((RecyclerView) list.findViewById(R.id.browse_rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_status_layout));
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals("2005", web.getStringExtra("webview_status_id"));
        assertEquals(6, web.getIntExtra("webview_type", 0));
    }

    @Test
    public void feedbackEmptyRefusedThenSent() {
        // Tapping commit before any text is entered is refused with a toast and sends nothing.
        login("13800138000", "star2018");
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(screen.findViewById(R.id.commit_btn));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.rb_optimize));
        ((EditText) screen.findViewById(R.id.feedback_et)).setText("希望增加比赛提醒");
        // The counter counts characters: the feedback text is eight characters long, out of a
        // limit of 200.
        assertTrue(texts(screen).contains("8/200"));
        tap(screen.findViewById(R.id.commit_btn));
        waitFor("sent", screen::isFinishing);
        assertEquals("反馈已提交！", ShadowToast.getTextOfLatestToast());
        // The sent feedback comes back as the first entry of getMessages for the user with
        // argument 3, and its content quotes the chosen type label and the text.
        MyMessageInfo reply = ApiClient.getInstance().create(AppApi.class).getMessages(AccountManager.getUserId(), 3).toBlocking().first().get(0);
        assertTrue(reply.getContent(), reply.getContent().contains("（优化建议）：“希望增加比赛提醒”"));
    }

    /** MyMessageActivity is @Deprecated and nothing starts it: started here with the counts MineFragment passes on. */
    @Test
    public void deprecatedMyMessageClearsTheTappedBadge() {
        // Nonzero counts show their badge and a zero count leaves it hidden. The checks read
        // system_iv and reply_iv.
        Intent counts = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)
                .putExtra("system_msg_num", 2).putExtra("official_msg_num", 1).putExtra("bug_msg_num", 0).putExtra("reply_me_num", 3);
        Activity screen = Robolectric.buildActivity(MyMessageActivity.class, counts).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.system_iv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.reply_iv).getVisibility());
        // Tapping the reply entry hides its badge and zeroes its count. The result intent, read
        // after finish, carries every count, so reply_me_num comes back as 0 and system_msg_num
        // keeps its 2.
        tap(screen.findViewById(R.id.reply_me_layout));
        assertEquals(View.GONE, screen.findViewById(R.id.reply_me_iv).getVisibility());
        screen.finish();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(0, result.getIntExtra("reply_me_num", -1));
        assertEquals(2, result.getIntExtra("system_msg_num", -1));
    }
}
