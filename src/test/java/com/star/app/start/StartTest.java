/*
 * Drives the app's start-up: the splash's permission request, the start-page ad and its skip
 * countdown, the one-time guide, Home's tabs and exit dialog, an ad tap into its web page, and the
 * crash log. launchSplash is the shared first step: it builds MainActivity, checks the permission
 * request, then grants both permissions. idle() moves the main looper's virtual clock, so
 * countdowns and posted work run without real waiting. The first test also shows the order the app
 * keeps: switches fetched by the splash are read by Home when it opens, and a second start skips
 * the guide.
 */
package com.star.app.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.star.app.GuideActivity;
import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.MainActivity;
import com.star.app.R;
import com.star.app.utils.AppUtils;
import com.star.app.utils.FileUtils;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends JobTest {

    /**
     * The order matters: the request is compared with this array as a list.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Launches the splash; it asks for the permissions, which the user grants. */
    private static MainActivity launchSplash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // Discards whatever the splash started before the grant, so later startNext and peek calls
        // see only what the grant leads to.
        shadowOf(splash).getNextStartedActivity();
        // Granting in the shadow application makes permission checks agree with the result array
        // passed just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        splash.onRequestPermissionsResult(0x100, PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    private static Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    private static void idle(long ms) {
        // idleFor runs every task that becomes due within the given span; idle(0) runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsAdSkipsToGuideOnceThenHome() {
        // Before any switch was fetched the live tab is hidden.
        HomeActivity before = Robolectric.buildActivity(HomeActivity.class, homeIntent()).setup().get();
        assertEquals(View.GONE, before.findViewById(R.id.navigate_live_layout).getVisibility());

        MainActivity splash = launchSplash();
        TextView skip = splash.findViewById(R.id.count_down_tv);
        waitFor("the start page ad", () -> skip.getVisibility() == View.VISIBLE);
        idle(1000);
        // After one second of the countdown the label ends in the seconds left, from 1 to 3.
        assertTrue(skip.getText().toString().matches("跳过广告[1-3]"));
        skip.performClick();
        Activity guide = startNext(splash);
        assertTrue(guide instanceof GuideActivity);
        idle(200);
        // The splash finishes only after the guide has started, so the check waits a short idle.
        assertTrue(splash.isFinishing());

        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping without animation to the third and last guide page; idle(0) lays the page out.
        pager.setCurrentItem(2, false);
        idle(0);
        // The pager holds several pages as children, in no fixed order, so the loop clicks
        // whichever page image has a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.guide_iv);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        // The splash fetched the switches without a dialog; Home reads them once, when it opens.
        waitFor("the switches", () -> AppUtils.getIntPref("sp_key_colse_live_state") == 1);
        Activity home = startNext(guide);
        assertTrue(home instanceof HomeActivity);
        assertTrue(guide.isFinishing());
        // The switches fetched by the splash are read by Home: the live tab shows now.
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigate_live_layout).getVisibility());

        // The next start skips the guide: the countdown runs out into Home.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each poll advances the countdown by one second; peek leaves the intent queued for the
        // check that follows.
        waitFor("the splash to run out", () -> {
            idle(1000);
            return shadowOf(again).peekNextStartedActivity() != null;
        });
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adTapOpensItsPageInsteadOfTheCountdown() {
        MainActivity splash = launchSplash();
        View ad = splash.findViewById(R.id.advert_iv);
        // The ad's click listener is set only once the ad has loaded, so the test waits for it.
        waitFor("the start page ad", () -> ad.hasOnClickListeners());
        ad.performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A start-page ad opens web view type 3, at the ad page with a did parameter.
        assertEquals(3, page.getIntExtra("webview_type", 0));
        assertTrue(page.getStringExtra("webview_url").contains("/ad/start.html?did="));
        assertTrue(splash.isFinishing());
        // Five seconds of virtual time pass and nothing else starts: the tap ends the countdown.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeSwitchesTabsOpensCountryAndAsksBeforeExit() throws Exception {
        login("13800138000", "star2018");
        // The controller is kept so a new intent can be delivered to this same instance later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, homeIntent()).setup();
        HomeActivity home = controller.get();
        View content = home.findViewById(R.id.fragment_content_layout);
        waitFor("the home feed", () -> texts(content).contains("头条"));

        home.findViewById(R.id.navigate_attention_layout).performClick();
        waitFor("the followed countries", () -> texts(content).contains("Argentina"));
        assertFalse(texts(content).contains("头条"));

        // Another screen opens the attention tab on a country while Home is open (singleTask).
        ActivityInfo info = home.getPackageManager().getActivityInfo(new ComponentName(home, HomeActivity.class), 0);
        // singleTask is what sends a second start to onNewIntent instead of a new Home, which the
        // pause, newIntent and resume sequence below reproduces.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // Home goes back to its first tab first, so only the new intent can switch it to the
        // country.
        home.findViewById(R.id.navigate_home_layout).performClick();
        HomeActivity.start(home, 2, "巴西");
        controller.pause().newIntent(shadowOf(home).getNextStartedActivity()).resume();
        waitFor("the searched country", () -> texts(content).contains("Brazil"));

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认退出StarRich吗？"));
        dialog.findViewById(R.id.neg_tv).performClick();
        // The negative button only closes the dialog; Home stays open.
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        dialog.findViewById(R.id.pos_tv).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void crashWritesItsLogFile() throws Exception {
        launchSplash();
        File dir = new File(FileUtils.crashDir);
        // list() gives null when the folder is missing; Arrays.toString then gives "null", so the
        // comparison works before the folder exists.
        String before = Arrays.toString(dir.list());
        new Thread(() -> {
            // The exception escapes a plain thread, so it reaches the default uncaught-exception
            // handler, which must write the log.
            throw new IllegalStateException("start crash probe");
        }).start();
        waitFor("the crash log", () -> !Arrays.toString(dir.list()).equals(before));
        for (File log : dir.listFiles()) {
            // A file whose name is not in the earlier listing is new, and its content must include
            // the probe's message.
            if (!before.contains(log.getName())) {
                waitFor("its stack trace", () -> new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("start crash probe"));
            }
        }
    }
}
