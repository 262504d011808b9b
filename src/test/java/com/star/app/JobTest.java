/*
 * Base for Robolectric tests that drive the app's screens end to end. Each test class starts a
 * BackendServer before its tests, points the app at it and stops it afterwards. Every test in the
 * run shares one temporary directory as mounted external storage. The helpers run the main looper
 * until a condition holds, follow the activity another one started, tap after the pause the click
 * guard needs, find and list visible texts, log in through the real API client, and swap in a
 * throwaway HTTP server with fixed replies. A test that swaps the server must restore
 * server.setting() itself.
 */
package com.star.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.account.AccountManager;
import com.star.app.api.UserApi;
import com.star.app.bean.LoginUserInfo;
import com.star.app.network.ApiClient;
import com.star.app.utils.EncryptUtils;
import com.star.backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a job of the app under Robolectric against the backend replacement (stubs/server), which
 * each test class starts fresh on free ports and points the app at through the star.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Static, so the class-level start and stop hooks and the subclasses' tests all see the same
     * server.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0, 0);
        // Set before any test runs, so every request the app makes goes to this server.
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
    }

    /** One storage for the whole run, as on a phone: FileUtils keeps its folders in statics. */
    private static Path storage;

    @Before
    public void keepStorage() throws IOException {
        // Created on first use and never reset, so the directory and its files carry over from one
        // test class to the next.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        // Applied before every test, so each one sees the same directory reported as mounted.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, letting the looper's clock go on with the
     * real time spent waiting for the network, so delayed UI work (scrolls, frames) runs too.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // Gives the condition 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it passes
                    // through the catch below. Exceptions from the condition itself are wrapped
                    // into an AssertionError there.
                    fail("timed out waiting for " + what);
                }
                // Moving the looper clock 10 ms and then sleeping 10 ms keeps the clock roughly in
                // step with real time while background threads finish their requests.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs whatever the condition's final change queued on the main thread, so the caller sees
        // a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the answer of the request that opened the latest dialog: LoadingObserver closes
     * its loading dialog once the answer is applied, and a user can act on the screen only then.
     */
    public static void waitForAnswer(String what) {
        // Captured before waiting, since a later dialog would otherwise become the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(what, () -> !loading.isShowing());
    }

    /** Creates and shows the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Activity from) {
        // This call consumes the recorded intent, so the next call moves on to the activity
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through creation to resumed and visible, with the same
            // intent the caller sent.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view as a user does, a second after the last tap (SafeClickListener drops quicker repeats). */
    public static void tap(View view) {
        // Advances the looper clock a second first, so two taps in a row are never treated as a
        // double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text, or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no \"" + text + "\" in\n" + texts(root));
        }
        // Climbs the parents until one has a click listener, e.g. from a label to the layout
        // around it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView under root whose text is exactly the given one, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals requires the exact text. A hidden view, and everything under it, is never
        // searched.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in through the app's own login request and session store, as LoginActivity does. */
    protected static void login(String phone, String password) {
        // toBlocking().first() waits on the calling thread for the first answer and throws if the
        // request fails.
        LoginUserInfo info = ApiClient.getInstance().create(UserApi.class)
                .loginByPhone(phone, EncryptUtils.encrypt(password + "PASSWORD_SALT_PLACEHOLDER"))
                .toBlocking().first();
        LoginUserInfo.UserInfo user = info.getUserInfo();
        // The phone and password are written onto the returned user before it is saved as the
        // current session.
        user.phoneNum = phone;
        user.pwd = password;
        AccountManager.saveLogin(user);
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each text goes on its own line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Points the app at a server that answers the requests for one path with the given bodies, one
     * a request in order and the last one from then on (and other paths with 404; an empty path
     * answers them all).
     */
    public static HttpServer answering(String path, String... bodies) throws IOException {
        // Shared by every request, so the replies advance across calls.
        AtomicInteger next = new AtomicInteger();
        HttpServer answers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answers.createContext("/" + path, ex -> {
            // With bodies A and B, the first request gets A and every later one gets B.
            byte[] bytes = bodies[Math.min(next.getAndIncrement(), bodies.length - 1)].getBytes(StandardCharsets.UTF_8);
            // The length is known up front, so the reply is sent with a fixed content length.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        answers.start();
        // Replaces the backend setting for all later requests until a caller puts server.setting()
        // back.
        System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + answers.getAddress().getPort());
        return answers;
    }
}
