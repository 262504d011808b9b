/*
 * Robolectric tests of SearchStarActivity: hot keywords with their refresh, refused blank input,
 * results split into stars and articles, a history kept across visits, and following a star with a
 * login in between. The screen's single RecyclerView shows, in turn, history and hot keywords,
 * results, or the not-found text. The helpers therefore read the list's whole text and wait for it
 * to change, rather than holding on to particular rows. A search is typed into the edit field and
 * sent with the keyboard's search action, in the same way as a user.
 */
package com.star.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.network.ApiClient;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search screen (SearchStarActivity), opened from the feed's search box. */
@Config(qualifiers = "w360dp-h3000dp")
public class SearchTest extends JobTest {

    /**
     * The refresh label appears only with the hot-keyword block, so waiting for it means the first
     * answer has been shown.
     */
    static ActivityController<SearchStarActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStarActivity.class);
        ActivityController<SearchStarActivity> controller = Robolectric.buildActivity(SearchStarActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.search_recyler_view);
        waitFor("the hot keywords", () -> texts(list).contains("换一换"));
        return controller;
    }

    /** Types the keyword and presses the keyboard's search key. */
    static String search(SearchStarActivity page, String keyword) {
        RecyclerView list = page.findViewById(R.id.search_recyler_view);
        EditText input = page.findViewById(R.id.search_edit);
        String before = texts(list);
        input.requestFocus();
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results for " + keyword, () -> !texts(list).equals(before)
                && (texts(list).contains("没有找到") || texts(list).contains("相关明星")));
        return texts(list);
    }

    /** The list row that shows the text. */
    static View row(RecyclerView list, String text) {
        // Walks up from the matching text view until its parent is the list itself, giving the
        // whole row, so buttons inside it can be found by id.
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void historyHotKeywordsAndResults() {
        SearchStarActivity page = open().get();
        RecyclerView list = page.findViewById(R.id.search_recyler_view);
        // One line per text: the header and the refresh label, then eight keywords, ten lines in
        // all.
        String[] hot = texts(list).split("\n");
        assertEquals("热门搜索 换一换", hot[0] + " " + hot[1]);
        assertEquals(10, hot.length);
        tap(list, "换一换");
        // The next batch must drop both the first and the last keyword shown before.
        waitFor("the next hot keywords", () -> !texts(list).contains(hot[2]) && !texts(list).contains(hot[9]));

        // blank input is refused
        EditText input = page.findViewById(R.id.search_edit);
        // Input of spaces only counts as blank and is refused with a toast, with no search.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the refusal", () -> "请输入要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));

        String found = search(page, "巴");
        // Stars come first, each as name, description and follow label; the articles follow, then
        // the suggestions.
        assertTrue(found, found.startsWith("相关明星\n巴西\n五星巴西，桑巴军团\n 关  注 \n巴拿马\n"));
        assertTrue(found, found.contains("相关文章\n巴西1-1瑞士，席尔瓦遭多次犯规\n猜你喜欢\n"));
        tap(list, "巴西1-1瑞士，席尔瓦遭多次犯规");
        Bundle web = HomeFeedTest.started(page, WebViewActivity.class);
        assertEquals(1, web.getInt("webview_type"));
        assertEquals("星球体育", web.getString("webview_title"));
        assertEquals("2006", web.getString("webview_status_id"));
        assertTrue(search(page, "火星").startsWith("没有找到与“火星”相关的球星\n猜你喜欢\n"));

        // the history keeps the last ten, newest first, without repeats
        for (int i = 1; i <= 10; i++) {
            search(page, "k" + i);
        }
        search(page, "k5");
        // clear_layout brings the list back from results to history and hot keywords.
        page.findViewById(R.id.clear_layout).performClick();
        waitFor("the history", () -> texts(list).startsWith("历史搜索"));
        String history = texts(list);
        assertTrue(history, history.startsWith("历史搜索\nk5\nk10\nk9\nk8\nk7\nk6\nk4\nk3\nk2\nk1\n热门搜索\n"));
        // a kept keyword searches again; the clearing empties the history, also for the next visit
        tap(list, "k9");
        waitFor("k9's results", () -> texts(list).contains("没有找到与“k9”相关的球星"));
        page.findViewById(R.id.clear_layout).performClick();
        waitFor("the history", () -> texts(list).startsWith("历史搜索\nk9\nk5\n"));
        row(list, "历史搜索").findViewById(R.id.clear_history_iv).performClick();
        waitFor("no history", () -> texts(list).startsWith("热门搜索\n"));
        // A new screen opens straight to the hot keywords, so clearing the history also reached
        // what the next visit reads.
        assertTrue(texts(open().get().findViewById(R.id.search_recyler_view)).startsWith("热门搜索\n"));
    }

    @Test
    public void followAStarFromTheResults() {
        ActivityController<SearchStarActivity> controller = open();
        SearchStarActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.search_recyler_view);
        search(page, "巴");
        // logged out: the follow asks to log in; back from there the search runs again
        row(list, "巴拿马").findViewById(R.id.search_attent_tv).performClick();
        HomeFeedTest.started(page, PhoneNumberActivity.class);
        login("13800138000", "star2018");
        // Pausing and resuming stands for the return from the login screen; the search runs again,
        // and this account already follows the first star.
        controller.pause().resume();
        waitFor("the search again", () -> texts(list).contains("巴西\n五星巴西，桑巴军团\n已关注\n"));

        row(list, "巴拿马").findViewById(R.id.search_attent_tv).performClick();
        waitFor("the follow", () -> texts(row(list, "巴拿马")).contains("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A followed row drops its click listener, so it cannot be followed twice.
        assertFalse(row(list, "巴拿马").findViewById(R.id.search_attent_tv).hasOnClickListeners());

        // the server holds it; a followed star opens the attention tab on it
        SearchStarActivity next = open().get();
        assertTrue(search(next, "巴拿马").contains("巴拿马\n首次参加世界杯的新军\n已关注\n"));
        tap(next.findViewById(R.id.search_recyler_view), "巴拿马");
        Bundle tab = HomeFeedTest.started(next, HomeActivity.class);
        // A followed star opens HomeActivity on the attention tab (navigateType 2), named by the
        // country.
        assertEquals(2, tab.getInt("navigateType"));
        assertEquals("巴拿马", tab.getString("search_country_name"));
    }

    @Test
    public void searchAfterTheHotKeywordsFailed() {
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        // The hot keywords fail against a port that refuses the connection, and the screen reports
        // it with a toast.
        System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:1");
        SearchStarActivity page = Robolectric.buildActivity(SearchStarActivity.class).setup().get();
        waitFor("the failure", () -> "网络访问失败！".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(ApiClient.SERVER_SETTING, setting);
        // After the setting is restored, a search still works even though the hot keywords never
        // loaded.
        assertTrue(search(page, "火星").startsWith("没有找到与“火星”相关的球星\n"));
    }
}
