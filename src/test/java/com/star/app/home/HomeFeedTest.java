/*
 * Robolectric tests drive HomeActivity on its feed tab against the backend the JobTest base
 * serves, and judge it by the texts it renders, the intents its rows start, its dialogs and its
 * status view. Each test opens the home screen through the shared opener, which waits until rows
 * are laid out. It then acts through view clicks and reads each started activity back, one intent
 * at a time, checking the component class and extras. Tests that point ApiClient.SERVER_SETTING
 * elsewhere keep the earlier value and put it back before going on, so later openings reach the
 * usual backend.
 */
package com.star.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.AppApi;
import com.star.app.bean.HomeListInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.attention.SelectAttentStarActivity;
import com.star.app.home.viewholder.HomeAdViewHolder;
import com.star.app.home.viewholder.HomeImageStatusViewHolder;
import com.star.app.home.viewholder.HomeTabReportViewHolder;
import com.star.app.home.viewholder.HotInformationViewHolder;
import com.star.app.home.viewholder.HotStarItemViewHolder;
import com.star.app.listener.HomeActionListener;
import com.star.app.live.player.LiveActivity;
import com.star.app.network.ApiClient;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed tab (HomeFragment in HomeActivity, tab 1): rows, the pages they open, ads, errors. */
@Config(qualifiers = "w360dp-h3000dp")
public class HomeFeedTest extends JobTest {

    /** Opens the home tab as the app does and waits for the feed. */
    static HomeActivity openHome() {
        // navigateType 1 puts HomeActivity on the feed tab; the other tests pass 5 for Mine, and
        // the search screen sends 2 for the attention tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView feed = home.findViewById(R.id.home_recyler_view);
        // An adapter alone does not mean rows exist, since rows bind at a later layout. More than
        // three attached children is the sign that the answer has been laid out, so callers can
        // look up rows and texts at once.
        waitFor("the feed", () -> feed.getAdapter() != null && feed.getChildCount() > 3);
        return home;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so successive calls check starts in
     * the order they happened. A start that never happened fails with the expected class's simple
     * name.
     */
    static Bundle started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // An intent without extras yields an empty Bundle, so callers can read keys and compare
        // them without a null check.
        return intent.getExtras() == null ? new Bundle() : intent.getExtras();
    }

    /**
     * Counts the shown dialogs whose window text holds the update title. ShadowDialog keeps every
     * dialog shown during the test, so the count adds up over repeated openings: a second update
     * dialog would make it 2.
     */
    public static int updateDialogs() {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            n += texts(dialog.getWindow().getDecorView()).contains("版本更新") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void feedShowsItsRowsAndTheBell() throws Exception {
        // With this account logged in, the bell is expected in its red form; MessagesTest reads
        // the same account's unread counts behind it.
        login("13900139000", "star2018");
        // a build of the "store" channel, which the server has an optional update for
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.star.app")
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "store");
        // The channel metadata has to be in place before the activity starts, because the version
        // check runs while the feed opens.
        HomeActivity home = openHome();
        String shown = texts(home);
        // banners, the rolling lines, the hot-star strip with the followed star first, news of each kind, the list ad
        for (String part : new String[]{"今日焦点：乌拉圭 vs 沙特阿拉伯", "杜邦：法国队的目标只有冠军", "热门明星",
                "马特奥·席尔瓦", "999+人喜欢", "王一鸣：每一次扑救都为了国家队的荣誉", "组图：莫雷诺领衔西班牙备战训练", "广告"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }
        // This compares positions in the flattened text. If the second name were missing, indexOf
        // would give -1 and any real position of the first name would be larger, so the assertion
        // would fail.
        assertTrue(shown.indexOf("马特奥·席尔瓦") < shown.indexOf("若昂·门德斯"));
        ImageView bell = home.findViewById(R.id.search_bar_right_iv);
        // getCreatedFromResId reports which drawable resource the image was built from:
        // home_notice_red here, home_notice once the messages are read.
        assertEquals(R.drawable.home_notice_red, shadowOf(bell.getDrawable()).getCreatedFromResId());
        // Exactly one dialog: the optional update offered to the "store" channel.
        waitFor("the update dialog", () -> updateDialogs() == 1);

        // the same day a second opening of the feed checks again but shows no dialog
        openHome();
        // The sleep and the always-true wait give the second opening's version check time to
        // answer. Only then can the count staying at 1 show that no new dialog came on the same
        // day.
        Thread.sleep(1000);
        waitFor("the second check", () -> true);
        assertEquals(1, updateDialogs());
    }

    /** The item view of the first shown row held by a holder of the given type. */
    static View row(HomeActivity home, Class<?> holder) {
        RecyclerView feed = home.findViewById(R.id.home_recyler_view);
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (holder.isInstance(feed.getChildViewHolder(feed.getChildAt(i)))) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError("no " + holder.getSimpleName());
    }

    /**
     * Only the end of the URL is compared, so the host and path before the query are not pinned;
     * the failure message shows the whole URL received.
     */
    static void assertWeb(Activity from, int type, String title, String url, String id) {
        Bundle web = started(from, WebViewActivity.class);
        assertEquals(type, web.getInt("webview_type"));
        assertEquals(title, web.getString("webview_title"));
        assertTrue(web.getString("webview_url"), web.getString("webview_url").endsWith(url));
        assertEquals(id, web.getString("webview_status_id"));
    }

    @Test
    public void rowsOpenTheirPages() {
        HomeActivity home = openHome();
        // banners: a match opens its live room, a page opens the web view
        tap(home.findViewById(R.id.home_recyler_view), "今日焦点：乌拉圭 vs 沙特阿拉伯");
        // 4018 is the match LiveRoomTest treats as live.
        assertEquals("4018", started(home, LiveActivity.class).getString("match_id"));
        tap(home, "门德斯帽子戏法全记录");
        // A banner page opens as type 2, and both its URL and its status id carry the comment
        // marker after the item id 2003.
        assertWeb(home, 2, "门德斯帽子戏法全记录", "did=2003&comment=1", "2003comment");
        // news rows: a plain one by its source name, an image set as type 6
        tap(home, "王一鸣：每一次扑救都为了国家队的荣誉");
        // A plain news row titles the web view with its source name, not with its headline.
        assertWeb(home, 1, "中国足球", "did=2014", "2014");
        tap(home, "组图：莫雷诺领衔西班牙备战训练");
        assertWeb(home, 6, "图说足球", "did=2013", "2013");
        // rolling lines open under their article's title; an image set's line carries type=2
        tap(home, "莫雷诺领衔西班牙备战训练");
        assertWeb(home, 6, "组图：莫雷诺领衔西班牙备战训练", "did=2013&type=2", "2013");
        tap(home, "国足集训名单公布");
        assertWeb(home, 1, "国足集训名单公布，张子航陈海洋领衔", "did=2010", "2010");
        // the list ad and the ad beside the rolling lines open as ads (type 5) under their titles
        row(home, HomeAdViewHolder.class).findViewById(R.id.ad_iv).performClick();
        // Ads open as type 5; the URL ends in the ad's page name followed by its id as did.
        assertWeb(home, 5, "世界杯观赛套餐，啤酒炸鸡免费送", "6102.html?did=6102", "6102");
        row(home, HomeTabReportViewHolder.class).findViewById(R.id.ad_layout).performClick();
        assertWeb(home, 5, "观赛装备季", "6101.html?did=6101", "6101");
        // the hot-star strip: a star opens its page, the empty slot the star picker
        RecyclerView strip = home.findViewById(R.id.hot_star_rv);
        tap(strip, "马特奥·席尔瓦");
        assertEquals("105", started(home, StarHomePageActivity.class).getString("starId"));
        // After the scroll to the last position, the last attached child is the empty slot; the
        // wait lets the scroll's layout happen before that child is read.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        waitFor("the strip's end", () -> true);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        started(home, SelectAttentStarActivity.class);
        // the title bar: search, and the bell asks a logged-out user to log in
        home.findViewById(R.id.search_bar_search_layout).performClick();
        started(home, SearchStarActivity.class);
        // No login in this test, so the bell sends the user to the phone-number login instead of
        // the messages.
        home.findViewById(R.id.search_bar_right_iv).performClick();
        started(home, PhoneNumberActivity.class);
    }

    @Test
    public void rowsWithoutACountOrImageOpenTheirOwnItem() {
        // Rows are built outside any feed: a bare Activity supplies the context, and each holder
        // is inflated and bound directly.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> opened = new ArrayList<>();
        // The proxy stands in for every listener method and records the first argument of each
        // call. A holder that reported the wrong item, or more than one item per tap, would change
        // the recorded list.
        HomeActionListener listener = (HomeActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HomeActionListener.class}, (proxy, method, args) -> opened.add(args[0]));
        LayoutInflater inflater = LayoutInflater.from(screen);
        Gson gson = new Gson();
        // Gson's fromJson reads this relaxed JSON (unquoted names, single quotes). The bare item
        // leaves commentNum, image and the other fields null.
        HotInformation shown = gson.fromJson("{id:'1',commentNum:'5',image:'a.png',headImage:'b.png'}", HotInformation.class);
        HotInformation bare = gson.fromJson("{id:'2'}", HotInformation.class);
        HotInformationViewHolder plain = new HotInformationViewHolder(screen, inflater.inflate(R.layout.item_nomal_status, null), listener);
        // Each holder is bound first to the full item and then to the bare one, so the click must
        // report the latest binding and cope with the null fields. The expected list is therefore
        // bare, bare, bareStar.
        plain.bind(shown, false);
        plain.bind(bare, false);
        tap(plain.itemView.findViewById(R.id.status_layout));
        HomeImageStatusViewHolder images = new HomeImageStatusViewHolder(screen, inflater.inflate(R.layout.item_image_status, null), listener);
        images.bind(shown, false);
        images.bind(bare, false);
        tap(images.itemView.findViewById(R.id.image_status_layout));
        HotStarInfo bareStar = gson.fromJson("{id:'2'}", HotStarInfo.class);
        HotStarItemViewHolder star = new HotStarItemViewHolder(inflater.inflate(R.layout.item_hot_star_adapter, null), listener);
        star.bindData(screen, gson.fromJson("{id:'1',fans:'5',follow:'1',sign:'1'}", HotStarInfo.class));
        star.bindData(screen, bareStar);
        tap(star.itemView.findViewById(R.id.hot_star_layout));
        assertEquals(Arrays.asList(bare, bare, bareStar), opened);
    }

    /** A pull on the feed: the layout shows its spinner and tells the listener the app gave it. */
    static void pullToRefresh(HomeActivity home) throws Exception {
        SwipeRefreshLayout layout = home.findViewById(R.id.home_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void closedAdsGoAwayAndStayAway() throws Exception {
        login("13800138000", "star2018");
        HomeActivity home = openHome();
        View tabReport = row(home, HomeTabReportViewHolder.class);
        // Before the switch config is fetched, neither ad offers its close button.
        assertEquals(View.GONE, tabReport.findViewById(R.id.close_layout).getVisibility());
        assertEquals(View.GONE, row(home, HomeAdViewHolder.class).findViewById(R.id.close_layout).getVisibility());

        // the switches the app fetches at launch allow closing; a pull to refresh rebuilds the rows
        AppUtils.fetchSwitchConfig(home);
        // The pref changes only once the switch answer has been stored. The rows pick it up only
        // when they are rebuilt, which is why the refresh follows.
        waitFor("the switches", () -> AppUtils.getIntPref("sp_key_colse_ad_home_list") == 1);
        pullToRefresh(home);
        SwipeRefreshLayout layout = home.findViewById(R.id.home_swipe_refresh_layout);
        RecyclerView feed = home.findViewById(R.id.home_recyler_view);
        // The new adapter's rows come at the next layout after the answer.
        waitFor("the refreshed feed", () -> !layout.isRefreshing() && feed.getChildCount() > 3 && row(home, HomeAdViewHolder.class).findViewById(R.id.close_layout).getVisibility() == View.VISIBLE);

        row(home, HomeAdViewHolder.class).findViewById(R.id.close_layout).performClick();
        // row throws while the ad is still shown; catching the AssertionError turns its absence
        // into success.
        waitFor("the list ad to go", () -> {
            try {
                row(home, HomeAdViewHolder.class);
                return false;
            } catch (AssertionError gone) {
                return true;
            }
        });
        String after = texts(home);
        // the row below the ad moved up in its place, shown once
        assertEquals(after.indexOf("前瞻：乌拉圭对阵沙特，罗查渴望破门"), after.lastIndexOf("前瞻：乌拉圭对阵沙特，罗查渴望破门"));
        row(home, HomeTabReportViewHolder.class).findViewById(R.id.close_layout).performClick();
        // Closing the tab-report ad hides its layout at once, with no wait for the server.
        assertEquals(View.GONE, row(home, HomeTabReportViewHolder.class).findViewById(R.id.ad_layout).getVisibility());

        // the server keeps both closed for this user
        waitFor("the reports", () -> {
            // Asks the server for this user's feed directly, outside the UI; toBlocking().first()
            // waits on the RxJava answer in the test thread. The call is repeated until both
            // closings are recorded.
            HomeListInfo info = ApiClient.getInstance().create(AppApi.class).getHome("13800138000", "10001").toBlocking().first();
            return info.ad == null && info.getNews().stream().noneMatch(n -> "6102".equals(n.getId()));
        });
        // A fresh opening gets the same answer, so neither ad returns.
        HomeActivity again = openHome();
        assertEquals(View.GONE, row(again, HomeTabReportViewHolder.class).findViewById(R.id.ad_layout).getVisibility());
        assertFalse(texts(again).contains("广告"));
    }

    /**
     * The status view and the swipe layout take each other's place: once the status is visible the
     * feed container must be gone. Returns the status text, one line per text view, which is why
     * the expected values end in a newline.
     */
    static String status(HomeActivity home) {
        View status = home.findViewById(R.id.status_view);
        waitFor("the status view", () -> status.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.home_swipe_refresh_layout).getVisibility());
        return texts(status);
    }

    @Test
    public void errorsAndEmptyAnswersOfferARetry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 1);
        // The current setting is kept so that each case below can restore it.
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        // a server that cannot be reached
        System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals("加载失败，点击重新加载\n", status(home));
        assertEquals("网络访问失败！", ShadowToast.getTextOfLatestToast());
        // a tap on the status retries
        System.setProperty(ApiClient.SERVER_SETTING, setting);
        // The setting is restored first, so the retry started by the tap reaches the working
        // backend.
        home.findViewById(R.id.status_view).performClick();
        waitFor("the feed", () -> texts(home).contains("热门明星"));
        assertEquals(View.GONE, home.findViewById(R.id.status_view).getVisibility());

        // an answer with nothing to show gives the server's message
        HttpServer empty = answering("", "{\"status\":\"_1008\",\"message\":\"暂无内容\"}");
        try {
            HomeActivity second = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            assertEquals("暂无内容\n", status(second));
        } finally {
            System.setProperty(ApiClient.SERVER_SETTING, setting);
            empty.stop(0);
        }

        // no network at all
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as no network at all, giving the third status
        // text without any request being made.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals("网络不可用，请检查网络设置\n", status(offline));
    }
}
