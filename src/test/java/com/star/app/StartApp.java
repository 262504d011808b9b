package com.star.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend replacement, launches the launcher activity,
 * grants the permissions it asks for, lets the splash run out and prints the screen reached.
 */
public class StartApp extends JobTest {

    @Test
    public void run() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        splash.get().onRequestPermissionsResult(0x100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity screen = startNext(splash.get());
        waitFor("the first screen's requests", () -> true);
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + texts(screen));
    }
}
