/*
 * A Robolectric test opens a star's page through StarHomePageTest.open, shows the page at index 3
 * through StarPageTabsTest.page, and follows the contribute entry into ContributeTripActivity. The
 * form is filled in steps: the empty required fields are refused first, then the title is typed
 * with its counter, the date and time are set through wheel dialogs, and the address and
 * description are entered. Sending is refused while logged out and accepted after login. The new
 * trip then appears under the current month on the star page, which ties the form's date to today.
 */
package com.star.app.starhomepage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.widgets.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContributeTripTest extends JobTest {

    @Test
    public void contributedTripShowsInItsMonth() {
        // No login happens before the first send, which the refusal check below depends on.
        StarHomePageActivity star = StarHomePageTest.open("104", "卢卡·费兰特").get();
        View trips = StarPageTabsTest.page(star, 3);
        waitFor("the month strip", () -> texts(trips).contains("本月\n"));
        View entry = star.findViewById(R.id.contribute_layout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        Intent intent = shadowOf(star).getNextStartedActivity();
        assertEquals(ContributeTripActivity.class.getName(), intent.getComponent().getClassName());
        ContributeTripActivity form = Robolectric.buildActivity(ContributeTripActivity.class, intent).setup().get();
        assertTrue(texts(form).contains("卢卡·费兰特行程"));

        // Required fields empty: refused, nothing sent.
        tap(form.findViewById(R.id.title_bar_right_layout));
        assertEquals("请输入必填字段！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.title_et)).setText("球迷签名活动");
        // The counter shows characters typed over a limit of 15, and the six-character title gives
        // 6/15.
        assertEquals("6/15", ((TextView) form.findViewById(R.id.limit_tv)).getText().toString());

        LocalDate today = LocalDate.now();
        tap(form.findViewById(R.id.date_et));
        // Wheel positions are indexes. The year wheel starts at 2018, the month wheel counts from
        // 0, and index 27 is day 28. For example, a March 2020 today gives indexes 2 and 2, and
        // the field reads 2020-03-28.
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.options1)).setCurrentItem(today.getYear() - 2018);
        ((WheelView) date.findViewById(R.id.options2)).setCurrentItem(today.getMonthValue() - 1);
        ((WheelView) date.findViewById(R.id.options3)).setCurrentItem(27);
        tap(date.findViewById(R.id.ensure_layout));
        String picked = today.getYear() + "-" + String.format("%02d", today.getMonthValue()) + "-28";
        assertEquals(picked, ((TextView) form.findViewById(R.id.date_et)).getText().toString());

        tap(form.findViewById(R.id.time_et));
        // The hour and minute wheels count from 0, so indexes 19 and 30 give 19:30.
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.options1)).setCurrentItem(19);
        ((WheelView) time.findViewById(R.id.options2)).setCurrentItem(30);
        tap(time.findViewById(R.id.ensure_layout));
        assertEquals("19:30", ((TextView) form.findViewById(R.id.time_et)).getText().toString());
        // Opened again, the wheels stand at the picked time.
        tap(form.findViewById(R.id.time_et));
        // The same dialog object comes back when the field is tapped again, so the earlier
        // reference is read directly.
        assertEquals(19, ((WheelView) time.findViewById(R.id.options1)).getCurrentItem());
        assertEquals(30, ((WheelView) time.findViewById(R.id.options2)).getCurrentItem());
        tap(time.findViewById(R.id.ensure_layout));

        ((EditText) form.findViewById(R.id.address_et)).setText("莫斯科红场");
        ((EditText) form.findViewById(R.id.desc_et)).setText("赛后与球迷合影签名");
        // Logged out, the server refuses it and the form stays with its message.
        tap(form.findViewById(R.id.title_bar_right_layout));
        // The refusal comes from the server as a toast after the request answers, and the form
        // stays open.
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        login("13900139000", "star2018");
        tap(form.findViewById(R.id.title_bar_right_layout));
        waitFor("the answer", form::isFinishing);
        assertEquals("贡献成功！", ShadowToast.getTextOfLatestToast());

        // The server keeps it: this month's trips now list it.
        tap(trips, "本月");
        // Each trip row lists its title, date and address on separate lines.
        waitFor("the trips of this month", () -> texts(trips).contains("球迷签名活动\n" + picked + "\n莫斯科红场"));
    }
}
