/*
 * Drives AddAttentionActivity against the test server through Robolectric. It opens the activity
 * from HomeActivity's attention tab and reads its country list row by row. Follows and unfollows
 * go through each row's button, and a followed row opens HomeActivity again on that country. The
 * row helper scrolls the RecyclerView until a named country is laid out, because only rows in view
 * have child views to search. The second test points ApiClient at a closed port to reach the
 * reload view, so the @After method must reset both the login and the server setting.
 */
package com.star.app.attention;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.network.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.star.app.attention.AttentionCountryTest.dialogText;
import static com.star.app.attention.AttentionCountryTest.tab;
import static com.star.app.attention.AttentionCountryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AddAttentionActivity: countries by continent, follow, unfollow after the confirm, a followed one opens the tab. */
public class AddAttentionTest extends JobTest {

    /**
     * Runs after each test. The server property is set back because the failed-load test leaves it
     * at a dead port, and a later test's first request would fail.
     */
    @After
    public void logout() {
        AccountManager.clearLogin();
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
    }

    /** The row of the named country, scrolled into view. */
    static View row(RecyclerView list, String name) {
        // Only laid-out rows can be searched. Each adapter position is scrolled to in turn, and
        // the main looper is idled so that layout runs before the search.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = find(list, name);
            if (found != null) {
                View row = found;
                // The match is the name's TextView. Climbing until the parent is the list itself
                // gives the row's item view, which taps and row-level findViewById need.
                while (row.getParent() != list) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        // Reached only after every position was shown without a match, so a missing country fails
        // the test with its name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void followUnfollowAndOpenTheTabOnAFollowedCountry() {
        login("13800138000", "star2018");
        // navigateType 2 opens HomeActivity on its attention tab, the tab that holds the add
        // button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 2);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        final View tab = tab(home.get());
        final View header = tab.findViewById(R.id.info_layout);
        waitFor("the header of 阿根廷", () -> "阿根廷".equals(text(header, R.id.name_tv)));
        tap(tab.findViewById(R.id.add_attention_layout));
        // The add screen is started by home, so startNext is asked for what home launched.
        final Activity add = startNext(home.get());
        assertEquals(AddAttentionActivity.class, add.getClass());
        final RecyclerView list = add.findViewById(R.id.recyler_view);
        waitFor("the countries", () -> list.getAdapter() != null);
        assertTrue(texts(add), texts(add).contains("选择你要关注的球队"));
        assertTrue(texts(list), texts(list).startsWith("北美洲\n哥斯达黎加\n"));
        // The row call scrolls the later continent into view first. The assertion then reads the
        // list's visible text and expects the continent header directly above its country.
        assertTrue(texts(row(list, "澳大利亚")), texts(list).contains("大洋洲\n澳大利亚\n"));

        // Unfollowed: the row opens nothing, its button follows.
        View costaRica = row(list, "哥斯达黎加");
        // An unfollowed row's tap must start nothing; only its button acts.
        tap(costaRica);
        assertNull(shadowOf(add).getNextStartedActivity());
        tap(costaRica.findViewById(R.id.attent_tv));
        waitFor("the follow", () -> "已关注".equals(text(row(list, "哥斯达黎加"), R.id.attent_tv)));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());

        // Followed: the button asks first, then unfollows.
        tap(row(list, "阿根廷").findViewById(R.id.attent_tv));
        // A followed country's button opens a confirm dialog instead of unfollowing at once;
        // pos_tv is that dialog's confirm button.
        assertTrue(dialogText(), dialogText().contains("取消关注？"));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv));
        waitFor("the unfollow", () -> "+ 关注".equals(text(row(list, "阿根廷"), R.id.attent_tv)));

        // Back on the tab the strip shows the change.
        home.pause().stop().restart().start().resume();
        waitFor("the new strip", () -> texts(tab.findViewById(R.id.attent_country_rv)).startsWith("巴西\n哥斯达黎加\n"));

        // A followed country opens the attention tab on it.
        tap(row(list, "哥斯达黎加"));
        Activity opened = startNext(add);
        assertEquals(2, opened.getIntent().getIntExtra("navigateType", 0));
        final View header2 = tab((HomeActivity) opened).findViewById(R.id.info_layout);
        waitFor("the header of 哥斯达黎加", () -> "哥斯达黎加".equals(text(header2, R.id.name_tv)));
    }

    @Test
    public void failedLoadOffersReloadAndFollowAsksForLogin() throws Exception {
        // Binding port 0 takes a free port from the system. Closing the socket at the end of the
        // block leaves a port nothing listens on, so the activity's load fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + closed.getLocalPort());
        }
        // No login is made in this test, so the follow at the end comes from a logged-out user.
        Activity add = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
        final View status = add.findViewById(R.id.status_view);
        waitFor("the reload view", () -> status.getVisibility() == View.VISIBLE);
        assertTrue(texts(status), texts(status).contains(add.getString(R.string.reload)));
        // The working server is restored before the tap, so the reload started by the status view
        // succeeds.
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
        tap(status);
        final RecyclerView list = add.findViewById(R.id.recyler_view);
        // Both conditions are needed: the status view hides and the adapter is set once the
        // countries arrive.
        waitFor("the countries", () -> status.getVisibility() == View.GONE && list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(texts(list), texts(list).startsWith("北美洲\n哥斯达黎加\n"));

        // Without a login the follow button starts the phone number screen instead of following.
        tap(row(list, "哥斯达黎加").findViewById(R.id.attent_tv));
        assertEquals(PhoneNumberActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }
}
