/*
 * Robolectric tests cover the Mine tab of HomeActivity, which mineTab opens by starting
 * HomeActivity with navigateType 5; SetupTest uses the same helper. The logged-out test checks the
 * login entry and the ad, and checks that the entries needing a login send the user to
 * PhoneNumberActivity. It then logs in and uses pause and resume to make the tab reload the
 * profile. The second test shows the share entry only after AppUtils.fetchSwitchConfig has stored
 * the share switch, and reads the version text on the about screen.
 */
package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab (J1-J6): profile or login entry, the ad, login-first entries, share switch, about. */
public class MineTest extends JobTest {

    /**
     * It returns the controller rather than the activity so that callers can pause and resume the
     * tab to drive its reload.
     */
    static ActivityController<HomeActivity> mineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 5);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    @Test
    public void loggedOutShowsLoginThenProfileAfterLogin() {
        ActivityController<HomeActivity> tab = mineTab();
        Activity home = tab.get();
        // The ad comes from the server, so the test polls until its layout is visible before
        // reading the page texts.
        waitFor("the ad", () -> home.findViewById(R.id.ad_layout).getVisibility() == View.VISIBLE);
        String shown = texts(home);
        assertTrue(shown, shown.contains("登录/注册") && shown.contains("邀请有礼") && shown.contains("邀请一位得100积分"));
        assertEquals(View.GONE, home.findViewById(R.id.user_info_laout).getVisibility());

        // Entries that need a login go to the login first.
        for (int id : new int[]{R.id.collect_layout, R.id.browse_layout, R.id.msg_layout, R.id.feedback_layout}) {
            // getNextStartedActivity removes the intent it returns, so each tapped entry is
            // checked against its own intent.
            tap(home.findViewById(id));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(PhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        }
        tap(home.findViewById(R.id.login_tv));
        assertTrue(startNext(home) instanceof PhoneNumberActivity);
        tap(home.findViewById(R.id.ad_layout));
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad opens the web view with the status id that the ad data carries.
        assertEquals("6104", ad.getStringExtra("webview_status_id"));

        // Back from the login screen logged in: the page reloads the profile.
        login("13900139000", "star2018");
        // Pausing and resuming stands for coming back from the login screen, and the resume loads
        // the profile of the account now logged in.
        tab.pause().resume();
        waitFor("the profile", () -> texts(home).contains("桑巴少女"));
        assertTrue(texts(home).contains("上海 上海"));
        assertEquals(View.GONE, home.findViewById(R.id.login_tv).getVisibility());
        // The gender icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.mine_female, shadowOf(((ImageView) home.findViewById(R.id.sex_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_iv).getVisibility());
        tap(home.findViewById(R.id.collect_layout));
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareEntryFollowsTheSwitchAndAboutShowsTheVersion() {
        Activity home = mineTab().get();
        assertEquals(View.GONE, home.findViewById(R.id.share_layout).getVisibility());
        AppUtils.fetchSwitchConfig(home);
        waitFor("the switches", () -> AppUtils.getIntPref("sp_key_share_state") == 1);
        // A new tab is built because the first one was set up before the switch was stored as 1.
        Activity again = mineTab().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.share_layout).getVisibility());
        tap(again.findViewById(R.id.share_layout));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信朋友圈"));

        tap(again.findViewById(R.id.about_layout));
        Activity about = startNext(again);
        // The about screen shows the app name followed by the version text.
        assertTrue(texts(about), texts(about).contains(AppUtils.getStringValue(R.string.app_name) + " V1.0"));
    }
}
