/*
 * Drives the live tab of HomeActivity (opened on tab 3) against the test backend and checks the
 * seven-day date strip, the match list and its status views. Each test starts with openTab, which
 * waits until the match list has rows. After every tap that moves the strip, settle runs the main
 * looper so the strip's delayed scroll and its requests finish before any check. The assertions
 * read the whole screen through shown() and compare it with strings built by week() and day(). The
 * last test binds one row holder directly, without the activity.
 */
package com.star.app.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.bean.LiveMatchInfo;
import com.star.app.data.DataTabTest;
import com.star.app.live.viewholder.MatchLiveViewHolder;
import com.star.app.network.ApiClient;
import com.star.app.widgets.pickerview.WheelView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live tab (LiveFragment, tab 3 of HomeActivity): the server's dates are today and the weeks around it. */
public class LiveTabTest extends JobTest {

    private HomeActivity home;
    private RecyclerView strip;
    private RecyclerView matches;

    @Test
    public void weeksPageByArrowsAndSwipeAndTheTabComesBackToToday() {
        openTab();
        LocalDate today = LocalDate.now();
        assertEquals(week(today), texts(strip));
        assertTrue(shown().startsWith(today.getMonthValue() + "月\n直播\n"));
        assertTrue(shown().contains(day(today)));
        // Skipped in the first 40 minutes after midnight, when a match that started 40 minutes ago
        // would belong to the previous day.
        if (LocalDateTime.now().minusMinutes(40).toLocalDate().equals(today)) {
            assertTrue(shown().contains("乌拉圭\n1\n:\n0\n沙特阿拉伯\n直播"));
        }
        home.findViewById(R.id.week_day_layout2).performClick();
        waitFor("tomorrow's matches", () -> shown().contains(day(today.plusDays(1))) && !shown().contains(day(today)));
        // A row whose two scores are both "-", followed by a status line, is the not-started form.
        assertTrue(shown().matches("(?s).*\n-\n:\n-\n[^\n]+\n未开始\n.*"));

        // The page starting today is the strip's last page, so the next arrow leaves it unchanged.
        home.findViewById(R.id.next_match_layout).performClick();
        settle();
        assertEquals(week(today), texts(strip));
        home.findViewById(R.id.pre_match_layout).performClick();
        settle();
        assertEquals(week(today.minusDays(7)), texts(strip));
        // Tomorrow stayed selected, at position 1 of its page, so the earlier page selects
        // position 1 too: today-7+1 = today-6, and that day's month heads the list.
        assertTrue(shown().startsWith(today.minusDays(6).getMonthValue() + "月\n"));
        waitFor("no matches that day", () -> shown().contains("亲，暂无赛事！"));

        // A swipe that ends on the next page selects the same weekday there.
        strip.scrollToPosition(1);
        settle();
        assertEquals(week(today), texts(strip));
        waitFor("tomorrow's matches again", () -> shown().contains(day(today.plusDays(1))));

        idle(600);
        home.findViewById(R.id.pre_match_layout).performClick();
        settle();
        // That day's answer comes before a user leaves the tab (its loading dialog is modal).
        waitFor("no matches that day", () -> shown().contains("亲，暂无赛事！"));
        // Leaving the tab and coming back resets the strip to today's page and today's matches.
        home.onNavigate(1);
        idle(100);
        home.onNavigate(3);
        settle();
        assertEquals(week(today), texts(strip));
        waitFor("today's matches", () -> shown().contains(day(today)));
    }

    @Test
    public void calendarPickerJumpsToTheDatePicked() {
        openTab();
        LocalDate today = LocalDate.now();
        home.findViewById(R.id.search_bar_calendar_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView year = picker.findViewById(R.id.options1);
        WheelView month = picker.findViewById(R.id.options2);
        WheelView day = picker.findViewById(R.id.options3);
        // The wheels count from 0, so the year item is the offset from 2017, and the month and day
        // items are one less than their values; for 2019, item 2.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                (2017 + year.getCurrentItem()) + "年" + (month.getCurrentItem() + 1) + "月" + (day.getCurrentItem() + 1) + "日");

        LocalDate picked = today.minusDays(4);
        year.setCurrentItem(picked.getYear() - 2017);
        month.setCurrentItem(picked.getMonthValue() - 1);
        day.setCurrentItem(picked.getDayOfMonth() - 1);
        picker.findViewById(R.id.ensure_layout).performClick();
        settle();
        assertEquals(week(today.minusDays(7)), texts(strip));
        waitFor("that day's matches", () -> shown().contains(day(picked)) && !shown().contains(day(today)));
        assertTrue(shown().contains("俄罗斯\n5\n:\n0\n沙特阿拉伯\n已结束"));
        assertTrue(shown().startsWith(picked.getMonthValue() + "月\n"));
    }

    @Test
    public void unreachableServerShowsReloadAndARowOpensTheRoom() {
        openTab();
        home.findViewById(R.id.pre_match_layout).performClick();
        waitFor("no matches that day", () -> shown().contains("亲，暂无赛事！"));
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        // Switches the client to an unreachable setting so that the next-week request fails. The
        // saved setting is restored before the reload tap, so that reload reaches the working
        // backend.
        System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:1:1");
        home.findViewById(R.id.next_match_layout).performClick();
        waitFor("reload view", () -> shown().contains("加载失败，点击重新加载"));
        System.setProperty(ApiClient.SERVER_SETTING, setting);
        home.findViewById(R.id.status_view).performClick();
        waitFor("today's matches", () -> shown().contains(day(LocalDate.now())));

        idle(600);
        matches.getChildAt(0).performClick();
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals("com.star.app.live.player.LiveActivity", room.getComponent().getClassName());
        // The room is opened with the tapped row's match id, which here is four digits starting
        // with 40.
        assertTrue(room.getStringExtra("match_id").matches("40\\d\\d"));
    }

    @Test
    public void aRefreshThatGetsNoDatesStopsItsSpinner() throws Exception {
        openTab();
        // A backend whose answer holds no dates.
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        HttpServer empty = answering("", "{\"data\":[]}");
        try {
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) matches.getParent();
            DataTabTest.pull(refresh);
            waitFor("the empty answer", () -> "数据获取失败！".equals(ShadowToast.getTextOfLatestToast()));
            // An answer without dates must still end the pull-to-refresh spinner, not only show
            // the failure toast.
            assertFalse(refresh.isRefreshing());
        } finally {
            System.setProperty(ApiClient.SERVER_SETTING, setting);
            // The finally block restores the server setting and stops the server at once, even if
            // an assertion failed.
            empty.stop(0);
        }
    }

    @Test
    public void aRecycledRowShowsNoScoreForAMatchWithoutOne() {
        View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_match_live, null);
        MatchLiveViewHolder row = new MatchLiveViewHolder(item, null);
        LiveMatchInfo match = new LiveMatchInfo();
        match.result = "2:1";
        // Binding a scored match and then one with an empty result into the same holder checks
        // that the old score does not stay in a recycled row.
        row.bind(RuntimeEnvironment.getApplication(), match);
        match = new LiveMatchInfo();
        match.result = "";
        row.bind(RuntimeEnvironment.getApplication(), match);
        assertEquals("-", ((TextView) item.findViewById(R.id.team1_score_tv)).getText().toString());
        assertEquals("-", ((TextView) item.findViewById(R.id.team2_score_tv)).getText().toString());
    }

    private void openTab() {
        // navigateType 3 makes HomeActivity open directly on the live tab.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("navigateType", 3)).setup().get();
        strip = home.findViewById(R.id.date_rv);
        matches = home.findViewById(R.id.match_rv);
        waitFor("matches", () -> matches.getChildCount() > 0);
        settle();
    }

    /** Lets the strip's delayed scroll and the requests it starts run. */
    private static void settle() {
        idle(100);
        waitFor("requests", () -> true);
    }

    private static void idle(int ms) {
        // Advances the paused main looper by the given time, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String shown() {
        // The patterns above treat this as the screen's texts joined by newlines, in order.
        return texts(home);
    }

    /** A match row's day, as in its kick-off time. */
    private static String day(LocalDate date) {
        // The pattern "MM-dd " gives "06-05 " for the fifth of June, including the trailing space.
        return date.format(DateTimeFormatter.ofPattern("MM-dd "));
    }

    /** The strip's day numbers for the seven days from the given one. */
    private static String week(LocalDate first) {
        // Starting on the 29th of a 30-day month, this gives "29\n30\n1\n2\n3\n4\n5\n", so month
        // ends wrap to 1.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            out.append(first.plusDays(i).getDayOfMonth()).append('\n');
        }
        return out.toString();
    }
}
