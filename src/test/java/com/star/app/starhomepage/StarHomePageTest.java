/*
 * Tests cover the star page header. While logged out, the follow button leads to the login screen.
 * After login, a click follows the star and turns the button into sign-in. The sign-in answer then
 * shows a result dialog and sets the level bar. open is shared with ContributeTripTest and returns
 * only when the header buttons have listeners. click moves the clock a second before each click.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StarHomePageTest extends JobTest {

    /** Opens the star page the way its callers do: StarHomePageActivity.start from an activity. */
    static ActivityController<StarHomePageActivity> open(String starId, String starName) {
        // A plain activity acts as the caller so that the intent StarHomePageActivity.start builds
        // can be read back and used to build the page.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StarHomePageActivity.start(caller, starId, starName);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<StarHomePageActivity> page = Robolectric.buildActivity(StarHomePageActivity.class, intent).setup();
        // The header shows from the start; its buttons answer once the star's details are in.
        waitFor("the star's details", () -> page.get().findViewById(R.id.attent_btn).hasOnClickListeners());
        return page;
    }

    static void click(Activity page, int id) {
        // Moving the virtual clock one second before each click keeps consecutive clicks at least
        // a second apart in the page's time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(id).performClick();
    }

    @Test
    public void headerFollowAfterLoginThenSignIn() {
        ActivityController<StarHomePageActivity> controller = open("101", "张子航");
        StarHomePageActivity page = controller.get();
        TextView button = page.findViewById(R.id.attent_btn);
        // The follow count, popularity and level appear joined by line breaks in the page texts.
        assertTrue(texts(page), texts(page).contains("关注：32.01万\n人气值：120.35万\nLV1"));
        assertEquals("关注", button.getText().toString());

        // Logged out, the follow button asks for the login first.
        click(page, R.id.attent_btn);
        assertEquals(PhoneNumberActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login("13800138000", "star2018");
        // The resume reloads the star's details for the logged-in account, and waitForAnswer waits
        // for that request to finish.
        controller.pause().resume();
        waitForAnswer("the reload after the login");
        click(page, R.id.attent_btn);
        waitFor("the follow", () -> "签到".contentEquals(button.getText()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        click(page, R.id.attent_btn);
        waitFor("the sign-in", () -> "已签到".contentEquals(button.getText()));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("签到成功!\n今日第1名签到\n贡献值+10", texts(result.getWindow().getDecorView()).split("\n我知道了")[0]);
        // Level data from the sign-in answer: 10 of the 50 points level 1 needs.
        assertEquals(20, ((ProgressBar) page.findViewById(R.id.lv_progress_bar)).getProgress());
        result.findViewById(R.id.know_tv).performClick();
        // Idling lets the dismissal posted by the click run before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(result.isShowing());

        click(page, R.id.lv_layout);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The level tip shows the same 10 of 50 points as the progress bar.
        assertTrue(texts(tip.getWindow().getDecorView()).startsWith("经验值：10/50\n"));

        // The server keeps both: the page opened again shows the star followed and signed.
        StarHomePageActivity again = open("101", "张子航").get();
        assertEquals("已签到", ((TextView) again.findViewById(R.id.attent_btn)).getText().toString());
    }
}
