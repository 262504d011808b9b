/*
 * Tests AttentionFragment by adding it into HomeActivity's content frame over the hidden home
 * fragment. The home helper opens HomeActivity and waits out its update dialog first. host adds a
 * fresh fragment and returns its view. onRow sends raw touch events to tap a list row, or to swipe
 * it open and tap its delete action. Tests change state on the server or in shared preferences,
 * then check that a fresh or resumed fragment shows it. The @After method logs out and resets the
 * server setting, which the failed-load test points at a closed port.
 */
package com.star.app.attention;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.home.HomeFeedTest;
import com.star.app.network.ApiClient;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.AppUtils;
import com.star.app.utils.SpUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static com.star.app.attention.AttentionCountryTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The @Deprecated AttentionFragment ("我的关注"), hosted the way HomeActivity hosts its tab fragments. */
public class AttentionFragmentTest extends JobTest {

    @After
    public void logout() {
        AccountManager.clearLogin();
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
    }

    static View host(HomeActivity home) {
        // Each call adds a new fragment under the same tag. Calling host twice therefore gives a
        // second page that loads afresh from the server.
        AttentionFragment fragment = new AttentionFragment();
        // The home fragment is hidden so that the added fragment is the one shown in the content
        // frame.
        home.getSupportFragmentManager().beginTransaction()
                .hide(home.getSupportFragmentManager().findFragmentByTag("tag_home"))
                .add(R.id.fragment_content_layout, fragment, "tag_attention_stars").commitAllowingStateLoss();
        // commitAllowingStateLoss only schedules the transaction. Idling the main looper runs it,
        // so the fragment's view exists when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    static ActivityController<HomeActivity> home() {
        // navigateType 1 opens HomeActivity on its home fragment, which host later hides.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Home offers the server's update, once a day: a user has it before the dialogs that follow.
        waitFor("the update offer", () -> HomeFeedTest.updateDialogs() == 1);
        return home;
    }

    static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state 0 means no modifier keys.
        // The event goes through the list's dispatchTouchEvent, as a finger's would.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // The event came from the obtain pool and goes back to it once dispatched.
        event.recycle();
    }

    /** Taps the row, or swipes it open and taps its delete action. */
    static void onRow(RecyclerView list, String name, boolean delete) {
        View row = find(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // getTop is relative to the list, so y is the row's vertical center in list coordinates. x
        // is 10 pixels in from the list's right edge, where the delete action is tapped.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        if (delete) {
            // A 300-pixel drag to the left, then released, swipes the row open. The second down
            // and the final up then tap the revealed action at the same point. Without delete, one
            // down and one up at a single point make a plain tap.
            touch(list, MotionEvent.ACTION_MOVE, x - 300, y);
            touch(list, MotionEvent.ACTION_UP, x - 300, y);
            touch(list, MotionEvent.ACTION_DOWN, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Idling runs the work posted by the touch, so the caller then sees the started activity
        // or the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followedStarsGuessesAdAndUnfollow() {
        login("13800138000", "star2018");
        HomeActivity home = home().get();
        // Fetches the server's switch config into preferences. The test waits for this key to read
        // 1 before hosting, because the ad's close button is checked right after.
        AppUtils.fetchSwitchConfig(home);
        waitFor("the switches", () -> AppUtils.getIntPref("sp_key_colse_ad_attent") == 1);
        final View root = host(home);
        final RecyclerView list = root.findViewById(R.id.attent_recylerview);
        waitFor("my stars", () -> list.getAdapter() != null);
        String shown = texts(root);
        assertTrue(shown, shown.contains("我的关注") && shown.contains("卢卡·费兰特") && shown.contains("马特奥·席尔瓦")
                && shown.contains("查看更多"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.close_layout).getVisibility());

        tap(root.findViewById(R.id.ad_layout));
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad opens WebViewActivity with webview_type 5 and a url carrying a did= parameter.
        assertEquals(5, ad.getIntExtra("webview_type", 0));
        assertTrue(ad.getStringExtra("webview_url"), ad.getStringExtra("webview_url").contains("did="));
        tap(root.findViewById(R.id.close_layout));
        assertEquals(View.GONE, root.findViewById(R.id.ad_layout).getVisibility());
        // The close goes to the server with no dialog to wait on; a page opened later asks the server.
        waitFor("the closed ad on the server", () -> ApiClient.getInstance().create(StarApi.class)
                .getMyFollows(AccountManager.getPhoneNum(), AccountManager.getUserId()).toBlocking().first().adver == null);

        onRow(list, "卢卡·费兰特", false);
        Intent star = shadowOf(home).getNextStartedActivity();
        assertEquals(StarHomePageActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("卢卡·费兰特", star.getStringExtra("starName"));
        // Tapping a star's name text, rather than the whole row through onRow, also starts the
        // star page with that name.
        tap(find(list, "若昂·门德斯"));
        assertEquals("若昂·门德斯", shadowOf(home).getNextStartedActivity().getStringExtra("starName"));
        // Both the more row and the search bar's add button start AddAttentionActivity.
        tap(find(list, "查看更多"));
        assertEquals(AddAttentionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(root.findViewById(R.id.search_bar_add_tv));
        assertEquals(AddAttentionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        onRow(list, "卢卡·费兰特", true);
        // The swipe's delete action asks first, with a dialog naming the star; pos_tv confirms.
        assertTrue(dialogText(), dialogText().contains("不再关注“卢卡·费兰特”"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv));
        waitFor("the unfollow", () -> !texts(list).contains("卢卡·费兰特"));

        // The server holds both: a new page shows neither the closed ad nor the unfollowed star.
        final View again = host(home);
        final RecyclerView list2 = again.findViewById(R.id.attent_recylerview);
        waitFor("my stars", () -> list2.getAdapter() != null);
        assertEquals(View.GONE, again.findViewById(R.id.ad_layout).getVisibility());
        assertTrue(texts(list2), texts(list2).contains("马特奥·席尔瓦") && !texts(list2).startsWith("卢卡·费兰特"));
    }

    @Test
    public void failedLoadRetriesAndLastUnfollowLeavesTheAddRow() throws Exception {
        login("13900139000", "star2018");
        HomeActivity home = home().get();
        // The port is bound and released at once, leaving an address that refuses connections, so
        // the first load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + closed.getLocalPort());
        }
        final View root = host(home);
        final View status = root.findViewById(R.id.status_view);
        waitFor("the reload view", () -> status.getVisibility() == View.VISIBLE);
        assertTrue(texts(status), texts(status).contains(home.getString(R.string.reload)));
        // The working server is set back before the tap, so the reload succeeds.
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
        tap(status);
        final RecyclerView list = root.findViewById(R.id.attent_recylerview);
        waitFor("my stars", () -> list.getAdapter() != null && status.getVisibility() == View.GONE);
        assertTrue(texts(list), texts(list).startsWith("马特奥·席尔瓦"));

        // Unfollowing this account's last star leaves the list with the add row, whose
        // go_attent_iv image starts AddAttentionActivity.
        onRow(list, "马特奥·席尔瓦", true);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv));
        waitFor("the unfollow", () -> !texts(list).contains("马特奥·席尔瓦"));
        tap(list.findViewById(R.id.go_attent_iv));
        assertEquals(AddAttentionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadShowsTheNewGuesses() {
        login("13800138000", "star2018");
        ActivityController<HomeActivity> home = home();
        final RecyclerView list = host(home.get()).findViewById(R.id.attent_recylerview);
        waitFor("my stars", () -> list.getAdapter() != null);
        // Item count before the reload; following the guessed star must add exactly one row to it.
        final int rows = list.getAdapter().getItemCount();
        // The first child of the first child of flex_box_layout is taken as the first guess's name
        // text.
        TextView guess = (TextView) ((ViewGroup) ((ViewGroup) list.findViewById(R.id.flex_box_layout)).getChildAt(0)).getChildAt(0);
        String name = guess.getText().toString();
        tap(guess);
        // The tap starts a star page, and its starId extra gives the id to follow on the server.
        String id = shadowOf(home.get()).getNextStartedActivity().getStringExtra("starId");
        // The first guess is followed elsewhere; back on this page, the list loads again.
        AttentionCountryTest.follow("13800138000", id, true);
        // The flag is set together with the server-side follow, before the pause and resume; the
        // wait below then expects one more row.
        SpUtils.putBoolean("sp_key_attent_opeation", true);
        home.pause().resume();
        waitFor("the reload", () -> list.getAdapter().getItemCount() == rows + 1);
        // The last position is scrolled into view and laid out so that its view holder exists to
        // be read.
        list.scrollToPosition(rows);
        shadowOf(Looper.getMainLooper()).idle();
        String guesses = texts(list.findViewHolderForAdapterPosition(rows).itemView);
        // The follow is undone before the assertion, so the server is back to its earlier state
        // even when the assertion fails.
        AttentionCountryTest.follow("13800138000", id, false);
        assertFalse(guesses, guesses.contains(name));
    }
}
