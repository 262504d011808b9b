/*
 * Tracks every live activity through the application's lifecycle callbacks, keeping them in a list
 * ordered by last create or resume, and uses that list to report the top screen and to close
 * screens. The three login exits all go through leaveLogin, which finishes every login-flow
 * screen, starts home when no other screen is left, and arms leavingLogin. The next resume of a
 * non-login screen then posts AccountManager.clearJumpToLogin. onHomeResume finishes everything
 * except home and clears the jump state at once. Lifecycle callbacks arrive on the main thread and
 * the list has no locking, so the public methods belong on that thread too.
 */
package com.star.app.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.star.app.HomeActivity;
import com.star.app.account.AccountManager;
import com.star.app.account.FindPasswordActivity;
import com.star.app.account.LoginActivity;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.account.RegisterActivity;
import com.star.app.attention.InitialAttentStarActivity;

import java.util.ArrayList;

/**
 * Keeps the stack of live activities (registered by MyApplication), the last one being the
 * current one, and closes the login flow that AccountManager.checkLogin opened.
 */
public class AppContext implements Application.ActivityLifecycleCallbacks {

    private static final AppContext INSTANCE = new AppContext();

    /**
     * Ordered oldest to newest by last create or resume; an activity appears at most once, because
     * each add is preceded by a remove.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Bound to the main looper, so a posted clear runs only after the current lifecycle dispatch
     * has finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while the login flow closes. The screen that asked for the login resumes with the jump
     * flag still set, so it can reload for the new user; the flag is cleared after that resume.
     */
    private boolean leavingLogin = false;

    /**
     * A single Runnable instance, reused for every post.
     */
    private final Runnable clearJumpToLogin = new Runnable() {
        @Override
        public void run() {
            AccountManager.clearJumpToLogin();
        }
    };

    private AppContext() {}

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * The activity created or resumed last, null when none is alive.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Same lookup as getCurrentActivity under a second name.
     */
    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * Login done after a jump to login: back to the screen that asked.
     */
    public void finishLoginFlow() {
        leaveLogin();
    }

    /**
     * The user gave up the login the jump asked for.
     */
    public void exitLogin() {
        leaveLogin();
    }

    /**
     * The star choice after a register reached from a jump was skipped.
     */
    public void backToPrevious() {
        leaveLogin();
    }

    /**
     * Home is the root screen: what stays under it can no longer be reached, and any jump to
     * login has ended.
     */
    public void onHomeResume() {
        // Read before the loop, so home must already be last in the list; onActivityResumed puts
        // it there once the home activity's resume has been dispatched.
        Activity home = getCurrentActivity();
        // Iterates a copy, so removals made by the lifecycle callbacks cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != home) {
                activity.finish();
            }
        }
        // No login screen can remain under home, so the flag is dropped and the clear is posted
        // directly instead of waiting for a later resume.
        leavingLogin = false;
        handler.post(clearJumpToLogin);
    }

    /**
     * Package-private; MyApplication.exitApp reaches it. The copy guards the loop against removals
     * in onActivityDestroyed.
     */
    void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Example: with the stack [Home, Detail, PhoneNumber, Login], the last two are finished and
     * previous ends as Detail, which resumes next and consumes the flag.
     */
    private void leaveLogin() {
        Activity previous = null;
        for (Activity activity : new ArrayList<>(activities)) {
            if (isLoginFlow(activity)) {
                activity.finish();
            } else {
                previous = activity;
            }
        }
        if (previous == null) {
            // Nothing asked from below (its screen is gone): continue at home.
            Activity current = getCurrentActivity();
            if (current != null) {
                // The newest activity may be a login screen that is finishing; it serves only as
                // the Context to start home from, since it stays in the list until destroyed.
                HomeActivity.start(current, 1);
            }
        }
        // onActivityResumed honors the flag only for a non-login screen, so a login screen
        // resuming in between does not consume it.
        leavingLogin = true;
    }

    private static boolean isLoginFlow(Activity activity) {
        return activity instanceof PhoneNumberActivity
                || activity instanceof LoginActivity
                || activity instanceof RegisterActivity
                || activity instanceof FindPasswordActivity
                || activity instanceof InitialAttentStarActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding moves an existing entry to the end instead of duplicating it.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Same move to the end, so the resumed screen becomes the current activity.
        activities.remove(activity);
        activities.add(activity);
        if (leavingLogin && !isLoginFlow(activity)) {
            leavingLogin = false;
            // Posted, so the activity's own onResume and its fragments' still see the flag.
            handler.post(clearJumpToLogin);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only destruction drops an entry; a finishing activity stays in the list until then.
        activities.remove(activity);
    }
}
