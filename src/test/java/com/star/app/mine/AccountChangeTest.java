/*
 * Walks the password change and the two-step phone change from SetupActivity through to a fresh
 * login. savePassword and sendCode fill the fields and tap, and they reset the toast record so
 * each check sees only the newest message. The password test checks each rejection in turn, then
 * saves a valid password and logs in with it. The phone test first checks the current number with
 * an SMS code, then confirms the new number with a second code. After that the user is logged out
 * and taken to the login screen.
 */
package com.star.app.mine;

import android.app.Activity;
import android.widget.TextView;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.utils.EncryptUtils;
import com.star.app.widgets.MyEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Password change (J13) and phone change in two steps with SMS codes (J10). */
public class AccountChangeTest extends JobTest {

    private static String savePassword(Activity screen, String old, String pwd, String confirm) {
        ((MyEditText) screen.findViewById(R.id.old_Pwd_Et)).setText(old);
        ((MyEditText) screen.findViewById(R.id.new_Pwd_Et)).setText(pwd);
        ((MyEditText) screen.findViewById(R.id.confirm_Pwd_Et)).setText(confirm);
        // Resetting first makes the returned text that of this tap alone, or null if the tap
        // showed no toast.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.save_btn));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordChecksInOrderThenTheNewOneLogsIn() {
        login("13800138000", "star2018");
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        tap(setup.findViewById(R.id.pwd_layout));
        Activity screen = startNext(setup);
        assertEquals("请输入旧密码", savePassword(screen, "", "", ""));
        // The checks run in a fixed order: old password empty, old password wrong, new empty,
        // confirm empty, length, same as old, mismatch. Each call keeps the earlier fields valid
        // so that only the next check fails.
        assertEquals("原密码错误！", savePassword(screen, "star2019", "", ""));
        assertEquals("请输入新密码", savePassword(screen, "star2018", "", "x"));
        assertEquals("请再次输入新密码", savePassword(screen, "star2018", "abc", ""));
        assertEquals("请输入6-12位新密码", savePassword(screen, "star2018", " abc  ", "abc"));
        assertEquals("新密码和原密码相同！", savePassword(screen, "star2018", "star2018", "x"));
        assertEquals("新密码和确认密码不一致！", savePassword(screen, "star2018", "goal2018", "goal2019"));
        // None of the rejections closed the screen; only a valid save finishes it.
        assertFalse(screen.isFinishing());
        savePassword(screen, "star2018", "goal2018", "goal2018");
        waitFor("the password saved", screen::isFinishing);
        // The stored password is the MD5 of the new password followed by a fixed suffix.
        assertEquals(EncryptUtils.md5("goal2018PASSWORD_SALT_PLACEHOLDER"), AccountManager.getPassword());

        AccountManager.clearLogin();
        login("13800138000", "goal2018");
        // Logging in again with the new password reaches the same account, 10001.
        assertEquals("10001", AccountManager.getUserId());
    }

    private static void sendCode(Activity screen, String phone) {
        ((MyEditText) screen.findViewById(R.id.phone_num_et)).setText(phone);
        tap(screen.findViewById(R.id.verify_code_tv));
        waitFor("the code sent", () -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that later checks do not match this confirmation.
        ShadowToast.reset();
    }

    @Test
    public void phoneChangeInTwoStepsThenANewLogin() {
        login("13900139000", "star2018");
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        tap(setup.findViewById(R.id.phone_layout));
        Activity first = startNext(setup);
        // The first step opens with the logged-in number already filled in.
        assertEquals("13900139000", ((MyEditText) first.findViewById(R.id.phone_num_et)).getText());

        ((MyEditText) first.findViewById(R.id.phone_num_et)).setText("");
        tap(first.findViewById(R.id.verify_code_tv));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        sendCode(first, "13900139000");
        TextView codeTv = first.findViewById(R.id.verify_code_tv);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the button shows a value in the fifties followed by S, for example
        // 58S, which shows the countdown is running.
        assertTrue(codeTv.getText().toString(), codeTv.getText().toString().matches("5\\dS"));
        tap(first.findViewById(R.id.next_btn));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        ((MyEditText) first.findViewById(R.id.verify_code_et)).setText("000000".equals(server.lastSmsCode("13900139000")) ? "111111" : "000000");
        tap(first.findViewById(R.id.next_btn));
        waitFor("the wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        ((MyEditText) first.findViewById(R.id.verify_code_et)).setText(server.lastSmsCode("13900139000"));
        tap(first.findViewById(R.id.next_btn));
        waitFor("the second step", () -> shadowOf(first).peekNextStartedActivity() != null);

        Activity second = startNext(first);
        sendCode(second, "13700137000");
        ((MyEditText) second.findViewById(R.id.verify_code_et)).setText(server.lastSmsCode("13700137000"));
        tap(second.findViewById(R.id.next_btn));
        waitFor("the login screen", () -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(PhoneNumberActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // Confirming the new number logs the user out and opens the login screen.
        assertFalse(AccountManager.isLoggedIn());
        // back on the screen, a code can be asked for again
        sendCode(second, "13600136000");
        assertTrue(((TextView) second.findViewById(R.id.verify_code_tv)).getText().toString().matches("\\d+S"));

        login("13700137000", "star2018");
        // The account now logs in with the new number under id 10002.
        assertEquals("10002", AccountManager.getUserId());
    }
}
