/*
 * A single test that walks a normal start. It builds the launcher activity, grants its two runtime
 * permissions and reports them granted, then lets the splash delay pass on the looper clock. If a
 * guide appears, it pages to the end and taps through. It then waits for the home feed and prints
 * the screen's class and visible texts.
 */
package com.star.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend replacement, launches the launcher activity,
 * grants the permissions it asks for, lets the splash run out, taps through the guide on a first
 * run and prints the screen reached (Home with its first tab loaded) with its visible texts.
 */
public class StartApp extends JobTest {

    @Test
    public void run() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Grants the permissions to the application first, so checks made after the result
        // callback also see them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Removes the first started intent, so peekNextStartedActivity below only reports one
        // started after the permission result.
        shadowOf(splash).getNextStartedActivity();
        // Delivers the grant through the activity's own result callback, as the system would after
        // a permission dialog.
        splash.onRequestPermissionsResult(0x100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor("the splash to run out", () -> {
            // Each check moves the looper clock a full second, so the splash timer runs out
            // without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Activity screen = startNext(splash);
        if (screen instanceof GuideActivity) {
            ViewPager pager = screen.findViewById(R.id.guide_viewpager);
            // Jumps to the last page without animation. Idling then lets the pager build the page
            // views near it.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i).findViewById(R.id.guide_iv);
                // Only pages with a click listener are tapped, and one of them starts the next
                // screen.
                if (page.hasOnClickListeners()) {
                    page.performClick();
                }
            }
            screen = startNext(screen);
        }
        View feed = screen.findViewById(R.id.home_recyler_view);
        // A screen without the feed list passes at once; otherwise the wait lasts until the list
        // shows at least one row.
        waitFor("the home feed", () -> feed == null || ((ViewGroup) feed).getChildCount() > 0);
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + texts(screen));
    }
}
