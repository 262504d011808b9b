/*
 * Drives the star-picking grid end to end against the test server. The first load is aimed at a
 * closed local port so it fails and shows the reload view; the setting is then restored and reload
 * is tapped. Selecting and deselecting cells must toggle the check mark and the button label, and
 * with nothing picked the button must start nothing. Two picks plus the button must open
 * HomeActivity with navigateType 1, and the server's follow list must then hold both names. The
 * @After hook resets the login and the server setting for the next test.
 */
package com.star.app.attention;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarApi;
import com.star.app.bean.AttentionListInfo;
import com.star.app.network.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The @Deprecated InitialAttentStarActivity (pick stars to follow in a grid), started directly. */
public class InitialAttentStarTest extends JobTest {

    /**
     * Runs after every test, failed ones included, so neither a login nor a dead-port server
     * setting carries into the next test.
     */
    @After
    public void logout() {
        AccountManager.clearLogin();
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
    }

    /**
     * Runs main-looper tasks due within the next second before looking the cell up, so a rebind
     * caused by the previous tap has happened. findViewHolderForAdapterPosition gives null for a
     * position that is not laid out, and that would throw here.
     */
    static View cell(RecyclerView grid, int position) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickStarsAndFollowThem() throws Exception {
        login("13900139000", "star2018");
        // Port 0 binds any free port, and closing the socket at the end of the try leaves a port
        // with no listener, so the activity's first request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + closed.getLocalPort());
        }
        Activity activity = Robolectric.buildActivity(InitialAttentStarActivity.class).setup().get();
        final View status = activity.findViewById(R.id.status_view);
        waitFor("the reload view", () -> status.getVisibility() == View.VISIBLE);
        // Restored before the reload tap so that the retry reaches the working test server.
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
        tap(status);
        final RecyclerView grid = activity.findViewById(R.id.choose_star_rv);
        waitFor("the stars", () -> grid.getAdapter() != null && status.getVisibility() == View.GONE);
        assertEquals(9, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertTrue(texts(first), texts(first).endsWith("人关注\n"));
        TextView button = activity.findViewById(R.id.choose_star_btn);
        assertEquals("请选择", button.getText().toString());
        // With no star selected, the button leaves the screen in place and records no activity
        // start.
        tap(button);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first tap uses the child captured earlier; after that, every read goes through
        // cell() so it sees the currently bound view, not a stale one.
        tap(first);
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.star_sel_iv).getVisibility());
        assertEquals("加入我们", button.getText().toString());
        tap(cell(grid, 0));
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.star_sel_iv).getVisibility());
        assertEquals("请选择", button.getText().toString());
        tap(cell(grid, 0));
        tap(cell(grid, 1));
        // The two picked names are read from the cells so they can be looked for in the server's
        // follow list below.
        String name1 = ((TextView) cell(grid, 0).findViewById(R.id.name_tv)).getText().toString();
        String name2 = ((TextView) cell(grid, 1).findViewById(R.id.name_tv)).getText().toString();
        tap(button);
        // The start is not recorded at the moment of the tap, so the test waits for one before
        // consuming it.
        waitFor("the home screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("navigateType", 0));

        // Asks the server directly, blocking on the first emission, so the follows are proven
        // stored and not only shown on screen.
        AttentionListInfo mine = ApiClient.getInstance().create(StarApi.class)
                .getMyFollows("13900139000", AccountManager.getUserId()).toBlocking().first();
        // Serialising the star list to JSON gives one string in which both names can be searched,
        // whatever fields the star bean has.
        String followed = new com.google.gson.Gson().toJson(mine.getStars());
        assertTrue(followed, followed.contains(name1) && followed.contains(name2));

        // Skip: home, or back to the screen that asked for the login.
        tap(activity.findViewById(R.id.jump_iv));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AccountManager.clearLogin();
        // With the login cleared, checkLogin records an activity start from this activity, and the
        // next line consumes that start; after this, the second skip tap takes the other branch.
        AccountManager.checkLogin(activity);
        shadowOf(activity).getNextStartedActivity();
        tap(activity.findViewById(R.id.jump_iv));
        // This time the skip finishes the activity rather than opening home.
        assertTrue(activity.isFinishing());
    }
}
