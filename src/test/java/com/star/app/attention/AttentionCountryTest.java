/*
 * Tests HomeActivity's attention tab. The tab shows the logged-in user's followed countries as a
 * strip, a header for the selected country, and three pages (news, matches, profile) in a
 * ViewPager. The static helpers open the tab, find its fragment by the tag "tag_attention" and its
 * child pages, read texts and dialogs, and change follows directly on the server; the other
 * attention tests import them. Tests often change follows with follow first, then act in the UI
 * and wait on the views until the change shows. The @After method logs out so the next test starts
 * logged out.
 */
package com.star.app.attention;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.StarApi;
import com.star.app.network.ApiClient;
import com.star.app.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attention tab (HomeActivity tab 2): login, followed countries, header, follow and sign-in, the three tabs. */
public class AttentionCountryTest extends JobTest {

    @After
    public void logout() {
        AccountManager.clearLogin();
    }

    /**
     * A null countryName adds no extra, leaving the tab on its default selection. A name is passed
     * as search_country_name to select that country on open.
     */
    static HomeActivity openTab(String countryName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("navigateType", 2);
        if (countryName != null) {
            intent.putExtra("search_country_name", countryName);
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * The tab is the fragment tagged "tag_attention". If it was never added, the lookup is null
     * and this throws a NullPointerException.
     */
    static View tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("tag_attention").getView();
    }

    /** The view of the tab's page of the given type. */
    static View page(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("tag_attention")
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Calls follow or unfollow on the server and blocks for the first answer, so the server's
     * state has changed before the caller goes on. ids is a comma-separated list such as "17,33".
     */
    static void follow(String phone, String ids, boolean on) {
        StarApi api = ApiClient.getInstance().create(StarApi.class);
        (on ? api.followStars(phone, ids) : api.unfollowStars(phone, ids)).toBlocking().first();
    }

    /**
     * Returns an empty string, not null, when no dialog is showing. Callers can call contains on
     * it directly and get a plain false.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void loggedOutTabOffersLoginAndKeepsTheChoiceAfterIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 2);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        final View root = tab(home);
        // Logged out, the tab shows only the login layout and hides the content.
        assertEquals(View.VISIBLE, root.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.content_layout).getVisibility());
        tap(root.findViewById(R.id.login_btn));
        assertEquals(PhoneNumberActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The login is followed by a full stop and restart of the activity, as when coming back
        // from the login screen. The header must then show the first followed country.
        login("13800138000", "star2018");
        controller.pause().stop().restart().start().resume();
        final View header = root.findViewById(R.id.info_layout);
        waitFor("the header of 阿根廷", () -> "阿根廷".equals(text(header, R.id.name_tv)));
        assertEquals(View.GONE, root.findViewById(R.id.login_layout).getVisibility());
        tap(find(root.findViewById(R.id.attent_country_rv), "巴西"));
        waitFor("the header of 巴西", () -> "巴西".equals(text(header, R.id.name_tv)));
        // Back from another screen, the chosen country stays.
        controller.pause().stop().restart().start().resume();
        // Waits for the load started by this resume to answer, so the assertion below checks the
        // header after that load and not before it.
        waitForAnswer("the loading of the resume");
        assertEquals("巴西", text(header, R.id.name_tv));
    }

    @Test
    public void namedCountryIsSelectedWithItsNewsMatchesAndProfile() {
        login("13800138000", "star2018");
        HomeActivity home = openTab("巴西");
        final View root = tab(home);
        // With search_country_name set, the header shows the named country rather than the first
        // one in the strip.
        waitFor("the header of 巴西", () -> "巴西".equals(text(root.findViewById(R.id.info_layout), R.id.name_tv)));
        // Runs main looper tasks posted with up to 100 ms of delay before the strip's text sizes
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View strip = root.findViewById(R.id.attent_country_rv);
        assertTrue(texts(strip), texts(strip).startsWith("阿根廷\n巴西\n"));
        // getTextSize is in pixels, and dividing by scaledDensity gives sp. The selected country's
        // text must therefore be 23sp within 0.1; for example, 69px at a scaledDensity of 3 gives
        // 23.
        assertEquals(23f, find(strip, "巴西").getTextSize() / root.getResources().getDisplayMetrics().scaledDensity, 0.1f);
        assertEquals("Brazil", text(root, R.id.english_name_tv));
        assertTrue(text(root, R.id.attent_num_tv).startsWith("关注人数："));
        assertEquals("LV1", text(root, R.id.lv_tv));
        assertEquals("签到", text(root, R.id.attent_btn));
        final View pages = root.findViewById(R.id.view_pager);
        final View news = page(home, StatusFragment.class);
        waitFor("the news of 巴西", () -> texts(news).contains("巴西"));
        View item = ((ViewGroup) news.findViewById(R.id.recyler_view)).getChildAt(0);
        // A news item uses either a text layout or an image layout, and the row is taken from
        // whichever one the item holds.
        View row = item.findViewById(R.id.status_layout) != null ? item.findViewById(R.id.status_layout)
                : item.findViewById(R.id.image_status_layout);
        String title = ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
        tap(row);
        // Tapping a news item opens WebViewActivity with the item's title as webview_lable and a
        // non-empty webview_url.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("webview_lable"));
        assertTrue(web.getStringExtra("webview_url"), web.getStringExtra("webview_url").length() > 0);

        ((ViewPager) pages).setCurrentItem(1);
        final View matches = page(home, MatchReportFragment.class);
        // The match is checked by its score line: both team names and the score, each a separate
        // text, in view order.
        waitFor("the matches of 巴西", () -> texts(matches).contains("巴西\n1\n:\n1\n瑞士"));
        ((ViewPager) pages).setCurrentItem(2);
        final View profile = page(home, ResourceFragment.class);
        waitFor("the profile of 巴西", () -> texts(profile).contains("巴西 Brazil") && texts(profile).contains("主教练"));

        // Another country of the strip: header and the shown tab follow it.
        tap(find(strip, "阿根廷"));
        waitFor("the header of 阿根廷", () -> "阿根廷".equals(text(root.findViewById(R.id.info_layout), R.id.name_tv)));
        // Choosing another country sends the pager back to its first page, the news page.
        assertEquals(0, ((ViewPager) pages).getCurrentItem());
        // The check requires the new country's news and none of the old country's, so a page still
        // showing old news does not pass.
        waitFor("the news of 阿根廷", () -> texts(page(home, StatusFragment.class)).contains("阿根廷")
                && !texts(page(home, StatusFragment.class)).contains("巴西"));
    }

    @Test
    public void emptyListRetriesThenFollowAndSignIn() {
        // Uses a second account, whose follows this test removes and restores on the server.
        login("13900139000", "star2018");
        // With both follows removed, the account follows nothing, so the tab has no country to
        // show and offers a reload.
        follow("13900139000", "17,33", false);
        HomeActivity home = openTab(null);
        final View root = tab(home);
        ViewGroup frame = (ViewGroup) root.findViewById(R.id.login_layout).getParent();
        // The status view is not looked up by id here; it is taken as the last child of the frame
        // that holds the login layout.
        final View status = frame.getChildAt(frame.getChildCount() - 1);
        waitFor("the reload view", () -> status.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.content_layout).getVisibility());
        assertTrue(texts(status), texts(status).contains(home.getString(R.string.reload)));

        // The follows are restored on the server before the reload tap, so the reload finds
        // countries.
        follow("13900139000", "17,33", true);
        tap(status);
        final View header = root.findViewById(R.id.info_layout);
        waitFor("the header of 巴西", () -> "巴西".equals(text(header, R.id.name_tv)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.content_layout).getVisibility());
        final TextView button = root.findViewById(R.id.attent_btn);
        assertEquals("签到", button.getText().toString());

        tap(button);
        waitFor("the sign-in result", () -> "已签到".equals(button.getText().toString()));
        String result = dialogText();
        // The sign-in answer is a dialog that reports success, today's rank 1, and a contribution
        // gain of 10.
        assertTrue(result, result.contains("签到成功!") && result.contains("今日第1名签到") && result.contains("贡献值+10"));
        assertEquals("LV1", text(header.getRootView(), R.id.lv_tv));
        int progress = ((ProgressBar) root.findViewById(R.id.lv_pb)).getProgress();
        // A progress strictly between 0 and 100 shows that the 10 points moved the bar without
        // filling the level.
        assertTrue("progress " + progress, progress > 0 && progress < 100);
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the header opens a dialog whose experience line starts at 10, the points from
        // the sign-in above.
        tap(header);
        assertTrue(dialogText(), dialogText().contains("经验值：10/"));
        ShadowDialog.getLatestDialog().dismiss();

        // 中国 was unfollowed elsewhere: its header offers the follow, then the sign-in.
        follow("13900139000", "33", false);
        tap(find(root.findViewById(R.id.attent_country_rv), "中国"));
        waitFor("the header of 中国", () -> "中国".equals(text(header, R.id.name_tv)));
        assertEquals("关注", button.getText().toString());
        tap(button);
        waitFor("the follow", () -> "签到".equals(button.getText().toString()));
        // Following from the header turns the button into the sign-in button and shows a toast.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The server refuses the sign-in of a country no longer followed.
        follow("13900139000", "33", false);
        tap(button);
        waitFor("the refusal", () -> "请先关注再签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到", button.getText().toString());
    }
}
