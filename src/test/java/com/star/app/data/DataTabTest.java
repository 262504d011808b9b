/*
 * Checks the data tab of HomeActivity, opened with navigateType 4, whose view pager holds four
 * pages: standings, scorers, assists and match reports by round. The expected text of each page is
 * built from the same API calls, fetched blocking through ApiClient, and compared with the
 * flattened text of the page, so the tests follow whatever the server serves. openDataTab must run
 * first, since it sets the home field that page() and select() read; select() switches the tab and
 * returns that page's root view. Further tests cover round navigation, a failed refresh and its
 * retry, an empty season, and a reused report row. The tall screen qualifier keeps many list rows
 * laid out at once, so they can be read as children.
 */
package com.star.app.data;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.api.AppApi;
import com.star.app.bean.MatchReportInfo;
import com.star.app.bean.ScoreInfo;
import com.star.app.bean.ScoreListInfo;
import com.star.app.bean.ShotAssistInfo;
import com.star.app.network.ApiClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data tab (HomeActivity tab 4): standings, scorers, assists and match reports by round. */
@Config(qualifiers = "w360dp-h3000dp")
public class DataTabTest extends JobTest {

    /**
     * Round labels indexed by round number, which the report API takes as a string: round "3"
     * shows the fourth label. The round popup lists them in this order.
     */
    private static final String[] ROUNDS = {"小组赛第1轮", "小组赛第2轮", "小组赛第3轮", "1/8决赛", "1/4决赛", "半决赛", "三四名决赛", "决赛"};

    /**
     * Set by openDataTab and read by page() and select(); calling those first would hit a null
     * activity.
     */
    private HomeActivity home;

    @Test
    public void tabShowsStandingsScorersAssistsAndReports() {
        openDataTab();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"积分榜", "射手榜", "助攻榜", "赛况"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        View standings = select(0);
        ScoreListInfo table = api().getScoreList().toBlocking().first().data;
        // The eight group lists are raw ArrayLists, so each element is cast to ScoreInfo below.
        ArrayList[] groups = {table.A, table.B, table.C, table.D, table.E, table.F, table.G, table.H};
        for (int g = 0; g < 8; g++) {
            // Adding g to 'A' gives the group letter, so g = 2 gives the block for group C.
            StringBuilder block = new StringBuilder((char) ('A' + g) + "组\n");
            for (int r = 0; r < groups[g].size(); r++) {
                ScoreInfo s = (ScoreInfo) groups[g].get(r);
                // Each team is expected as rank, name, played, won, drawn, lost, goals for/against
                // and points, one per line; the second team of a group starts with rank 2.
                block.append(r + 1).append('\n').append(s.name).append('\n').append(s.matchSum).append('\n').append(s.winNum)
                        .append('\n').append(s.drawNum).append('\n').append(s.loseNum).append('\n')
                        .append(s.goal).append('/').append(s.loseGoal).append('\n').append(s.point).append('\n');
            }
            // Containment rather than equality, because the page text also holds the column
            // headers and the other groups.
            assertTrue(block.toString(), texts(standings).contains(block));
        }
        // The first two of a group are marked, the others are not.
        RecyclerView list = standings.findViewById(R.id.recyler_view);
        int[] tints = {0xFFDFECF3, 0xFFDFECF3, 0xFFFFFFFF, 0xFFFFFFFF};
        for (int r = 0; r < 4; r++) {
            // Children 6 to 9 are taken as the four team rows of one group; only the first two
            // carry the 0xFFDFECF3 tint, the last two are white.
            View row = list.getChildAt(6 + r).findViewById(R.id.root_layout);
            assertEquals(tints[r], ((ColorDrawable) row.getBackground()).getColor());
        }

        String[] heads = {"进球", "助攻"};
        // Type 1 asks for scorers and type 2 for assists, which are also tab indices 1 and 2, so
        // select(type) opens the matching page.
        for (int type = 1; type <= 2; type++) {
            StringBuilder rows = new StringBuilder("排名\n球员\n国家\n" + heads[type - 1] + "\n");
            List<ShotAssistInfo> players = api().getPlayerInfo(type).toBlocking().first().data;
            for (int i = 0; i < players.size(); i++) {
                ShotAssistInfo p = players.get(i);
                // Each player line is rank with a dot, then name, nation and count.
                rows.append(i + 1).append(".\n").append(p.playerName).append('\n').append(p.nationName).append('\n').append(p.num).append('\n');
            }
            // Equality here: a player page holds nothing but its header row and the players, in
            // order.
            assertEquals(rows.toString(), texts(select(type)));
        }

        View reports = select(3);
        // Passing null asks the server for its default round; the round number it returns lets
        // reportTexts fetch that round and build the expected text.
        String round = api().getMatchReport(null).toBlocking().first().data.round;
        assertEquals(reportTexts(round), texts(reports));
    }

    @Test
    public void roundsChangeByPopupAndButtonsAndStopAtTheEnds() {
        openDataTab();
        View page = select(3);
        TextView label = page.findViewById(R.id.match_round_tv);

        tap(page.findViewById(R.id.match_round_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView roundList = popup.getContentView().findViewById(R.id.recyler_view);
        // The popup text is the current label followed by all eight rounds, one per line, in
        // ROUNDS order.
        assertEquals(label.getText() + "\n" + String.join("\n", ROUNDS) + "\n", texts(popup.getContentView()));
        // Picking the first row closes the popup and loads round 0.
        tap(roundList.getChildAt(0));
        assertFalse(popup.isShowing());
        waitForRound(page, 0);

        // Before the first round the page stays.
        tap(page.findViewById(R.id.pre_round_tv));
        assertEquals(reportTexts("0"), texts(page));

        // Steps to rounds 1 to 7 with the next button, waiting each time for the answer, since a
        // tap during loading would not count as the next pick.
        for (int i = 1; i < 8; i++) {
            tap(page.findViewById(R.id.next_round_tv));
            waitForRound(page, i);
        }
        // Knockout rounds without matches show the empty state, with no retry.
        View status = page.findViewById(R.id.status_view);
        assertEquals(View.GONE, page.findViewById(R.id.refresh_layout).getVisibility());
        assertFalse(status.isClickable());
        // Next at the last round leaves the label on the final round.
        tap(page.findViewById(R.id.next_round_tv));
        assertEquals("决赛", label.getText().toString());

        tap(page.findViewById(R.id.pre_round_tv));
        // Previous from round 7 goes back to round 6.
        waitForRound(page, 6);
        tap(page.findViewById(R.id.match_round_layout));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        roundList = popup.getContentView().findViewById(R.id.recyler_view);
        // The current round is the highlighted row.
        for (int i = 0; i < 8; i++) {
            View row = roundList.getChildAt(i).findViewById(R.id.tv);
            // Only the row of the current round, index 6, has the highlight colour; every other
            // row's background colour is 0.
            assertEquals(i == 6 ? 0xFFF2F2F2 : 0, ((ColorDrawable) row.getBackground()).getColor());
        }
        tap(roundList.getChildAt(2));
        waitForRound(page, 2);
    }

    @Test
    public void pagesRefreshAndRetryAfterAnError() {
        openDataTab();
        // Saved so the finally block restores it even when an assertion fails part-way through a
        // page.
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        try {
            for (int i = 0; i < 4; i++) {
                final View page = select(i);
                final String shown = texts(page);
                final SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
                final View status = page.findViewById(R.id.status_view);

                // Points the client at loopback port 1, where the refresh is expected to fail and
                // end in the retry state.
                System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:1");
                pull(refresh);
                waitFor("the retry state", () -> status.getVisibility() == View.VISIBLE);
                // A failed load hides the list, stops the spinner and shows the status view with
                // the empty-data text.
                assertEquals(View.GONE, refresh.getVisibility());
                assertFalse(refresh.isRefreshing());
                assertTrue(texts(status).contains("数据暂未更新"));

                System.setProperty(ApiClient.SERVER_SETTING, setting);
                tap(status);
                // The retry tap, now against the working server, must bring back exactly the text
                // the page showed before.
                waitFor("the page again", () -> texts(page).equals(shown));
                assertEquals(View.GONE, status.getVisibility());

                // A successful pull refreshes in place and leaves the page text unchanged.
                pull(refresh);
                waitFor("the refresh", () -> !refresh.isRefreshing());
                assertEquals(shown, texts(page));
            }
        } finally {
            System.setProperty(ApiClient.SERVER_SETTING, setting);
        }
    }

    @Test
    public void pagesShowTheEmptyStateForAnEmptySeason() throws IOException {
        // A backend whose season has no table, scorers or matches yet.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // getScores.php gets an empty object, getPlayerInfo.php an empty array, and any other
            // path a round-0 report with an empty list; each goes in a success envelope with
            // status _0000.
            String data = path.endsWith("getScores.php") ? "{}" : path.endsWith("getPlayerInfo.php") ? "[]" : "{\"round\":\"0\",\"list\":[]}";
            byte[] body = ("{\"status\":\"_0000\",\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, which is then written in full
            // before close ends the exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + empty.getAddress().getPort());
        try {
            openDataTab();
            // Each page shows its column headers followed by the empty-data text; the report page
            // starts on round 0, the first round label.
            String[] shown = {"排名\n球队\n场次\n胜\n平\n负\n进/失\n积分\n数据暂未更新\n", "排名\n球员\n国家\n进球\n数据暂未更新\n",
                    "排名\n球员\n国家\n助攻\n数据暂未更新\n", "上一轮\n小组赛第1轮\n▼\n下一轮\n数据暂未更新\n"};
            for (int i = 0; i < 4; i++) {
                View page = select(i);
                assertEquals(shown[i], texts(page));
                // The empty state is not clickable, unlike the retry state after a failed load.
                assertFalse(page.findViewById(R.id.status_view).isClickable());
            }
        } finally {
            System.setProperty(ApiClient.SERVER_SETTING, setting);
            empty.stop(0);
        }
    }

    @Test
    public void aRecycledReportRowShowsNoScoreForAReportWithoutOne() {
        View item = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_match_report, null);
        com.star.app.data.viewholder.MatchReportViewHolder row = new com.star.app.data.viewholder.MatchReportViewHolder(item, 0);
        MatchReportInfo report = new MatchReportInfo();
        report.result = "2:1";
        // Binding a scored report and then one with an empty result on the same holder checks that
        // the second bind overwrites both score fields with "-" instead of leaving 2 and 1 from
        // the first.
        row.bindData(RuntimeEnvironment.getApplication(), report);
        report = new MatchReportInfo();
        report.result = "";
        row.bindData(RuntimeEnvironment.getApplication(), report);
        assertEquals("-", ((TextView) item.findViewById(R.id.team1_score_tv)).getText().toString());
        assertEquals("-", ((TextView) item.findViewById(R.id.team2_score_tv)).getText().toString());
    }

    private void openDataTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 4);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Done when every page either has list rows or shows its status view. && binds tighter
        // than ||, so a page fails the check when it is null, or when it has no rows and no
        // visible status.
        waitFor("the four pages", () -> {
            for (int i = 0; i < 4; i++) {
                View page = page(i);
                if (page == null || ((RecyclerView) page.findViewById(R.id.recyler_view)).getChildCount() == 0
                        && page.findViewById(R.id.status_view).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
    }

    private View page(int i) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Reads the fragment's root view through the pager adapter; that view is null until the
        // fragment is created, which openDataTab's wait covers.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private View select(int i) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        tabs.getTabAt(i).select();
        // Idling the main looper lets the tab selection reach the pager and the page settle before
        // the current item is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(i, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        return page(i);
    }

    /**
     * Waits for the round's answer: its loading dialog closes once the page shows it (the label
     * changes at the tap), and only then can a user pick again.
     */
    private static void waitForRound(View page, int round) {
        waitForAnswer(ROUNDS[round]);
        waitFor(ROUNDS[round], () -> texts(page).equals(reportTexts(String.valueOf(round))));
    }

    /** What the report page shows for a round: its label, the buttons and the matches. */
    private static String reportTexts(String round) {
        // parseInt turns the round string into the ROUNDS index, so only "0" to "7" are valid
        // here; anything else throws.
        StringBuilder out = new StringBuilder("上一轮\n" + ROUNDS[Integer.parseInt(round)] + "\n▼\n下一轮\n");
        List<MatchReportInfo> list = api().getMatchReport(round).toBlocking().first().data.list;
        for (MatchReportInfo m : list) {
            // The result is split at ':' into the two scores, so "2:1" gives 2 and 1 around a ':'
            // line; seeded matches are expected to carry both sides.
            String[] score = m.result.split(":");
            out.append(m.matchDate).append('\n').append(m.player1).append('\n').append(score[0]).append("\n:\n")
                    .append(score[1]).append('\n').append(m.player2).append('\n');
        }
        // An empty round adds the empty-data text instead of match rows.
        if (list.isEmpty()) {
            out.append("数据暂未更新\n");
        }
        return out.toString();
    }

    private static AppApi api() {
        return ApiClient.getInstance().create(AppApi.class);
    }

    /** A finger pulling the list down far enough to refresh. */
    public static void pull(SwipeRefreshLayout refresh) {
        // All events share one down time; the moves follow 10 ms apart and the release comes at 50
        // ms.
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 10 to y 800, 790 pixels, so the drag is meant to pass the
        // refresh distance.
        float[] ys = {10, 60, 400, 800};
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        // The spinner's move ends in a draw, which the host does not run: end it as the draw would.
        try {
            // Reflection reaches View's onAnimationEnd, which is not public, and calls it on each
            // ImageView child, the spinner; the loop finds it by type.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < refresh.getChildCount(); i++) {
                if (refresh.getChildAt(i) instanceof ImageView) {
                    end.invoke(refresh.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure rather than a silently skipped
            // refresh.
            throw new AssertionError(e);
        }
        // Idling runs the work the refresh listener posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
