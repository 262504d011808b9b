/*
 * Exercises the four pager tabs of the star home page under Robolectric: the important tab, the
 * paged status news list with its refresh, and the match and trip month strips. Each test opens
 * the page through StarHomePageTest.open, selects a tab with page(), waits for rendered text, then
 * taps items and checks the web view intent each tap starts. news() builds card JSON that the
 * tests hand to a stub HTTP server. Some tests change ApiClient's server setting system property,
 * and the @After step resets it so the next test reaches the shared backend again.
 */
package com.star.app.starhomepage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.network.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StarPageTabsTest extends JobTest {

    @After
    public void backToTheServer() {
        // Runs after every test, even a failed one, so a test that pointed the setting at a stub
        // or a closed port cannot leave the next test talking to it.
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
    }

    /** The star's news cards from number to number, of type 0 (one cover) or 2 (three covers), as a JSON list's items. */
    static String news(String type, String comments, int from, int to) {
        // Builds the cards without the enclosing brackets, so callers can join several calls
        // inside one "[...]"; the range is inclusive and from greater than to yields an empty
        // string.
        StringBuilder out = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // The comma goes before every card but the first. For example, news("0", "1", 1, 2)
            // gives two objects with ids 9001 and 9002 and titles ending in 1 and 2.
            out.append(i > from ? "," : "").append("{\"id\":\"").append(9000 + i).append("\",\"type\":\"").append(type)
                    .append("\",\"name\":\"星球体育\",\"title\":\"新闻").append(i).append("\",\"commentNum\":\"").append(comments)
                    .append("\",\"image\":\"a.jpg,b.jpg,c.jpg\",\"label\":\"世界杯\",\"url\":\"http://www.newsportal.example/app/index.html?did=")
                    .append(9000 + i).append("\"}");
        }
        return out.toString();
    }

    /**
     * Reads the view of the fragment that getItem returns for that index.
     */
    static View page(StarHomePageActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.star_home_page_view_pager);
        pager.setCurrentItem(index);
        // Idling the main looper lets the pager create and attach the fragment's view; without it
        // getView could still be null.
        shadowOf(getMainLooper()).idle();
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    static Intent webIntent(StarHomePageActivity activity) {
        // Takes the next started activity off the shadow's queue, so each tap must be matched by
        // exactly one webIntent call, or a later call reads a stale intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.star.app.webview.WebViewActivity", intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void importantTabOpensIntroAndNews() {
        StarHomePageActivity activity = StarHomePageTest.open("104", "卢卡·费兰特").get();
        View important = page(activity, 0);
        waitFor("the important page", () -> texts(important).contains("明星简介"));
        // The intro block comes first: its heading, then the "more" link, then the intro text.
        assertTrue(texts(important), texts(important).startsWith("明星简介\n更多 >\n费兰特左脚技术出众"));
        assertTrue(texts(important), texts(important).contains("最近行程\n赛前新闻发布会\n"));
        assertTrue(texts(important), texts(important).contains("最近比赛\n阿根廷-克罗地亚\n"));

        tap(important, "更多 >");
        Intent more = webIntent(activity);
        // The "more" link opens web view type 0, with the star's name as title and a URL that
        // carries starIds=104.
        assertEquals(0, more.getIntExtra("webview_type", -1));
        assertEquals("卢卡·费兰特", more.getStringExtra("webview_title"));
        assertEquals("http://www.appserver.example/sports/info.html?starIds=104", more.getStringExtra("webview_url"));

        RecyclerView list = important.findViewById(R.id.star_important_rv);
        // The news card is the list's last row, so the list scrolls there before its text can be
        // bound and found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the news card", () -> texts(important).contains("费兰特点球罚失，阿根廷1-1遭冰岛逼平"));
        tap(important, "费兰特点球罚失，阿根廷1-1遭冰岛逼平");
        Intent news = webIntent(activity);
        // A news card opens type 1 and passes the card's id, 2004, both as status id and inside
        // the URL.
        assertEquals(1, news.getIntExtra("webview_type", -1));
        assertEquals("2004", news.getStringExtra("webview_status_id"));
        assertEquals("http://www.newsportal.example/app/index.html?did=2004", news.getStringExtra("webview_url"));
    }

    @Test
    public void statusTabPagesToTheEndAndRefreshes() throws Exception {
        StarHomePageActivity activity = StarHomePageTest.open("104", "卢卡·费兰特").get();
        View status = page(activity, 1);
        // The first page holds the star's one news card; the next page comes back empty.
        waitFor("the last page", () -> texts(status).contains("没有更多了"));
        // Once paging stops, the star's single card is still the first row.
        assertTrue(texts(status), texts(status).startsWith("费兰特点球罚失，阿根廷1-1遭冰岛逼平\n"));

        SwipeRefreshLayout refresh = status.findViewById(R.id.star_status_refresh_layout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh ends when its answer arrives; the list must then start with the same card
        // again.
        waitFor("the refresh", () -> !refresh.isRefreshing());
        assertTrue(texts(status), texts(status).startsWith("费兰特点球罚失，阿根廷1-1遭冰岛逼平\n"));
    }

    @Test
    public void cardsWithoutANumericCountOrImageOpenTheirNews() throws Exception {
        StarHomePageActivity activity = StarHomePageTest.open("104", "卢卡·费兰特").get();
        // Card 3 is a three-cover card whose image key is removed entirely.
        String noImage = news("2", "1", 3, 3).replace("\"image\":\"a.jpg,b.jpg,c.jpg\",", "");
        // Card 1 has an empty comment count and card 2 a non-numeric one; the second body is an
        // empty list.
        HttpServer answers = answering("queryStarNews.php", "[" + news("0", "", 1, 1) + "," + news("2", "多", 2, 2) + "," + noImage + "]", "[]");
        View status = page(activity, 1);
        waitFor("the cards", () -> texts(status).contains("新闻2"));
        // The stub stops at once; the taps that follow need no network.
        answers.stop(0);
        tap(status, "新闻1");
        assertEquals("9001", webIntent(activity).getStringExtra("webview_status_id"));
        tap(status, "新闻2");
        assertEquals("9002", webIntent(activity).getStringExtra("webview_status_id"));
        ((RecyclerView) status.findViewById(R.id.star_status_recyler_view)).scrollToPosition(2);
        // Scrolling alone only requests layout; idling binds the third card so its text can be
        // tapped.
        shadowOf(getMainLooper()).idle();
        tap(status, "新闻3");
        assertEquals("9003", webIntent(activity).getStringExtra("webview_status_id"));
    }

    @Test
    public void aFailedNextPageIsAskedAgain() throws Exception {
        StarHomePageActivity activity = StarHomePageTest.open("104", "卢卡·费兰特").get();
        // Each body holds ten cards: ids 9001 to 9010, then 9011 to 9020.
        HttpServer answers = answering("queryStarNews.php", "[" + news("0", "1", 1, 10) + "]", "[" + news("0", "1", 11, 20) + "]");
        // Read after answering(), so the restore later in this test returns to whatever address is
        // in effect here.
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        View status = page(activity, 1);
        RecyclerView list = status.findViewById(R.id.star_status_recyler_view);
        waitFor("the first page", () -> texts(status).contains("新闻1"));
        // Port 0 picks a free port; closing the socket at the end of the block leaves nothing
        // listening there, so the next-page request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + closed.getLocalPort());
        }
        // Reaching row 10, the end of the first ten cards, asks for the next page.
        list.scrollToPosition(10);
        waitFor("the failed next page", () -> "网络访问失败！".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(ApiClient.SERVER_SETTING, setting);
        // Back to the top and down again: the same page is asked for.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        list.scrollToPosition(10);
        // 21 rows: the ten cards of each body and one more row. Reaching it proves the page that
        // failed was requested again rather than skipped.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
        answers.stop(0);
    }

    /** The month strip's label for a day: "本月" or "M月". */
    static String monthOf(LocalDate day) {
        // Only the year and month are compared: a day in the current month gives "本月", and a day
        // in, say, July of another month gives "7月".
        return YearMonth.from(day).equals(YearMonth.now()) ? "本月" : day.getMonthValue() + "月";
    }

    @Test
    public void matchesAndTripsByMonth() {
        StarHomePageActivity activity = StarHomePageTest.open("104", "卢卡·费兰特").get();
        // Seed: the star's team plays 阿根廷-克罗地亚 tomorrow; his press conference is in two days.
        String empty = LocalDate.now().plusMonths(2).getMonthValue() + "月";
        View matches = page(activity, 2);
        waitFor("the month strip", () -> texts(matches).contains("本月\n"));
        // Tomorrow can fall in the next month at a month's end, so the label is derived from the
        // date, not fixed.
        tap(matches, monthOf(LocalDate.now().plusDays(1)));
        // The month shown already may be the one tapped: wait for its own answer.
        waitForAnswer("the month's answer");
        waitFor("the month's matches", () -> texts(matches).contains("阿根廷-克罗地亚"));
        // The month's last row ends the list with room below it.
        RecyclerView rows = matches.findViewById(R.id.match_rv);
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        shadowOf(getMainLooper()).idle();
        // The last row's root layout must have bottom padding greater than zero.
        assertTrue(rows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.root_layout).getPaddingBottom() > 0);
        // The month two ahead must show the empty-matches text.
        tap(matches, empty);
        waitFor("no matches", () -> texts(matches).contains("暂无比赛"));

        View trips = page(activity, 3);
        waitFor("the month strip", () -> texts(trips).contains("本月\n"));
        // The trips tab repeats the same steps, two days ahead.
        tap(trips, monthOf(LocalDate.now().plusDays(2)));
        waitForAnswer("the month's answer");
        waitFor("the month's trips", () -> texts(trips).contains("赛前新闻发布会"));
        tap(trips, empty);
        waitFor("no trips", () -> texts(trips).contains("暂无行程"));
    }
}
