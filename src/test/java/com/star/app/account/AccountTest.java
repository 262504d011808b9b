/*
 * Tests the account screens against the backend server. They cover phone-number entry choosing
 * login or registration, login with a wrong then a right password, registration with code resend
 * and check, password recovery, a code request that first fails, and the home screen's login gate
 * returning after login. Typing goes one character at a time so the text watchers see every
 * change. Taps wait out the click guard. click additionally waits until a toast or a started
 * activity appears. Tests rely on accounts the server already knows and read the codes it issued
 * through server.lastSmsCode.
 */
package com.star.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.network.ApiClient;
import com.star.app.webview.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends JobTest {

    private static Activity open(Class<? extends Activity> type, String phone) {
        // The number goes in the phoneNum extra; null opens the screen with no number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("phoneNum", phone);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types one character at a time, as the keyboard does. */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        for (char c : text.toCharArray()) {
            // Each append fires the field's watchers, so formatting and button state update as on
            // a keyboard.
            field.getText().append(c);
        }
    }

    private static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks after a pause longer than SafeClickListener's guard against double taps. */
    private static void tap(Activity activity, int id) {
        // Clearing old toasts stops a previous message from ending the wait in click early.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then waits for the toast or the next screen the click leads to. */
    private static void click(Activity activity, int id) {
        tap(activity, id);
        // Either signal ends the wait, and the assertions that follow decide which one was
        // expected.
        waitFor("the answer to the click", () -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Peeks without consuming, so a later getNextStartedActivity or startNext still finds the
        // same intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void phoneNumberGoesToLoginOrRegister() {
        Activity phone = open(PhoneNumberActivity.class, null);
        // Opened on its own, the screen hides its back button; opened from home's login gate, the
        // button shows.
        assertEquals(View.GONE, phone.findViewById(R.id.title_bar_left_layout).getVisibility());
        type(phone, R.id.phone_num_et, "1280013800");
        // Ten digits are shown grouped 3-4-rest. The next button has no listener until the number
        // is complete.
        assertEquals("128 0013 800", field(phone, R.id.phone_num_et));
        assertFalse(phone.findViewById(R.id.next_btn).hasOnClickListeners());
        type(phone, R.id.phone_num_et, "0");
        click(phone, R.id.next_btn);
        // Eleven digits with this prefix enable the button, but the app still rejects the number
        // with the expected toast.
        assertEquals("手机号不合法！", ShadowToast.getTextOfLatestToast());

        // Empties the field before the next number is typed.
        tap(phone, R.id.clear_layout);
        type(phone, R.id.phone_num_et, "13800138000");
        click(phone, R.id.next_btn);
        // A number the server knows leads to login, with the number handed on.
        Intent login = shadowOf(phone).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800138000", login.getStringExtra("phoneNum"));

        tap(phone, R.id.clear_layout);
        type(phone, R.id.phone_num_et, "13700137001");
        click(phone, R.id.next_btn);
        // An unknown number first has a code sent. The toast can come before the screen starts, so
        // this waits for the screen too.
        waitFor("the next screen", () -> nextScreen(phone) != null);
        assertEquals("验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class.getName(), nextScreen(phone));
        assertTrue(server.lastSmsCode("13700137001").matches("\\d{6}"));
        // Consumes the register intent, so the agreement check below finds its own intent first.
        shadowOf(phone).getNextStartedActivity();

        click(phone, R.id.agreement_tv);
        Intent agreement = shadowOf(phone).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("webview_title"));
        click(phone, R.id.no_register_tv);
        // Skipping registration goes straight to home.
        assertEquals(HomeActivity.class.getName(), nextScreen(phone));
    }

    @Test
    public void loginRefusesWrongPasswordThenGoesHome() {
        Activity login = open(LoginActivity.class, "13900139000");
        type(login, R.id.pwd_et, "star2");
        // Five characters leave the button without a listener; the sixth, typed below, gives it
        // one.
        assertFalse(login.findViewById(R.id.next_btn).hasOnClickListeners());
        EditText pwd = login.findViewById(R.id.pwd_et);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.pwd_ctrl_iv);
        // The eye icon switches the field from masked to plain text.
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.pwd_et, "0");
        click(login, R.id.next_btn);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected password leaves no session.
        assertFalse(AccountManager.isLoggedIn());

        tap(login, R.id.clear_layout);
        type(login, R.id.pwd_et, "star2018");
        click(login, R.id.next_btn);
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        assertEquals("13900139000", AccountManager.getPhoneNum());
        assertEquals("桑巴少女", AccountManager.getNickName());
        // The typed password must not appear as a plain value anywhere in the app's preferences.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com_star_app", 0).getAll().containsValue("star2018"));
    }

    @Test
    public void registerResendsCodeChecksItAndLogsIn() {
        Activity phone = open(PhoneNumberActivity.class, null);
        type(phone, R.id.phone_num_et, "13700137000");
        click(phone, R.id.next_btn);
        Activity register = startNext(phone);
        String first = server.lastSmsCode("13700137000");
        // Right after sending, the button counts down from 59 seconds and does not take clicks.
        assertEquals("59S", field(register, R.id.resend_btn));
        assertFalse(register.findViewById(R.id.resend_btn).hasOnClickListeners());
        // Sixty seconds of looper time run the countdown to its end, after which the button takes
        // clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", field(register, R.id.resend_btn));
        click(register, R.id.resend_btn);
        assertEquals("验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
        assertEquals("59S", field(register, R.id.resend_btn));
        String second = server.lastSmsCode("13700137000");
        // A resend issues a new code; the first one is then rejected below.
        assertFalse(second.equals(first));

        type(register, R.id.verify_code_et, first);
        type(register, R.id.pwd_et, "goal2018");
        click(register, R.id.next_btn);
        // The replaced first code is refused with the expected toast.
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        tap(register, R.id.clear_verify_code_layout);
        type(register, R.id.verify_code_et, second);
        click(register, R.id.next_btn);
        waitFor("home", () -> nextScreen(register) != null);
        assertEquals(HomeActivity.class.getName(), nextScreen(register));
        assertEquals("13700137000", AccountManager.getPhoneNum());
    }

    @Test
    public void findPasswordResetsItForTheNextLogin() {
        Activity login = open(LoginActivity.class, "13800138000");
        // The recovery screen asks for a code as soon as it opens, so the test waits for the sent
        // toast.
        click(login, R.id.find_pwd_btn);
        Activity find = startNext(login);
        waitFor("the code", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("59S", field(find, R.id.resend_btn));

        type(find, R.id.verify_code_et, server.lastSmsCode("13800138000"));
        type(find, R.id.pwd_et, "newgoal9");
        click(find, R.id.next_btn);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        // After a successful reset, the app returns to phone entry with the number filled in and
        // grouped.
        Activity phone = startNext(find);
        assertEquals("138 0013 8000", field(phone, R.id.phone_num_et));

        // The number is known, so next leads to login again.
        click(phone, R.id.next_btn);
        Activity again = startNext(phone);
        // The old password now fails and the new one succeeds.
        type(again, R.id.pwd_et, "star2018");
        click(again, R.id.next_btn);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        tap(again, R.id.clear_layout);
        type(again, R.id.pwd_et, "newgoal9");
        click(again, R.id.next_btn);
        assertEquals(HomeActivity.class.getName(), nextScreen(again));
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void aCodeThatFailedToSendCanBeAskedAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network while the screen opens, the automatic code request fails. The
        // network is back before the button is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity find = open(FindPasswordActivity.class, "13800138000");
        shadowOf(cm).setActiveNetworkInfo(network);
        // A plain tap, because the wait below targets the specific sent toast rather than any
        // toast.
        tap(find, R.id.resend_btn);
        waitFor("the code", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));

        // A server that refuses the request offers the button as well.
        HttpServer busy = answering("getCurrentTime.php", "{\"status\":\"_1009\",\"message\":\"请稍后再试\"}");
        // busy answers the time request with a refusal status and every other path with 404. The
        // screen must show the server's message and keep the resend button clickable.
        try {
            Activity refused = open(FindPasswordActivity.class, "13800138000");
            waitFor("the refusal", () -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(refused.findViewById(R.id.resend_btn).hasOnClickListeners());
        } finally {
            // Restored even when an assertion fails, so later tests talk to the backend server
            // again.
            System.setProperty(ApiClient.SERVER_SETTING, server.setting());
            busy.stop(0);
        }
    }

    @Test
    public void gateOpensPhoneScreenAndReturnsAfterLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 2);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        View content = home.findViewById(R.id.fragment_content_layout);

        // Skipping the login closes the phone screen.
        click(home, R.id.login_btn);
        // Skipping from the phone screen closes it instead of opening home again.
        Activity skipped = startNext(home);
        tap(skipped, R.id.no_register_tv);
        assertTrue(skipped.isFinishing());

        click(home, R.id.login_btn);
        // Home is paused and stopped, as when login screens cover it. Restarting it below lets it
        // reload with the new session.
        controller.pause().stop();
        Activity phone = startNext(home);
        // Opened from home's gate, the phone screen shows its back button.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.title_bar_left_layout).getVisibility());
        type(phone, R.id.phone_num_et, "13900139000");
        click(phone, R.id.next_btn);
        Activity login = startNext(phone);
        type(login, R.id.pwd_et, "star2018");
        // A plain tap, because success closes the login screens instead of starting a new one; the
        // wait below watches for that.
        tap(login, R.id.next_btn);
        waitFor("the login flow to close", () -> login.isFinishing() && phone.isFinishing());
        // Login started nothing new, so the user returns to home underneath.
        assertNull(shadowOf(login).peekNextStartedActivity());
        controller.restart().resume();
        // After resuming, home's content area loads the followed list for the logged-in account
        // from the server.
        waitFor("the followed countries", () -> texts(content).contains("Brazil"));
        // The jump-to-login flag is cleared once the login has gone through.
        assertFalse(AccountManager.isJumpToLogin());
    }
}
