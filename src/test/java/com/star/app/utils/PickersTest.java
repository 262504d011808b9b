/*
 * Checks three small pieces: the date picker dialog's day wheel keeps the day count right for the
 * year and month shown, ImagePicker starts nothing for a camera answer after a reset, and
 * FileUtils.saveBitmap reports failure for a folder that does not exist. turn() sets a wheel's row
 * and then calls its listener, the order a user's turn follows, and days() reads how many rows the
 * day wheel holds.
 */
package com.star.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.dialog.DatePickerDialog;
import com.star.app.widgets.pickerview.OnItemSelectedListener;
import com.star.app.widgets.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The date picker's wheels, and the head picker's camera answer and saved picture. */
public class PickersTest extends JobTest {

    /** Turns a wheel as a user does: it rests on the row, then tells its listener. */
    private static void turn(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        // The wheel's private listener field is read by reflection and told the same index the
        // wheel rests on.
        ReflectionHelpers.<OnItemSelectedListener>getField(wheel, "listener").onItemSelected(index);
    }

    private static int days(WheelView day) {
        // 99 lies past the end of any month, so the wheel stops on its last row; for example, with
        // 30 rows it stops at index 29 and this returns 30. The day wheel is left on that last
        // day.
        day.setCurrentItem(99);
        return day.getCurrentItem() + 1;
    }

    @Test
    public void dayWheelFollowsTheYearAndMonthShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DatePickerDialog(host, null, "2019-04-10", 1).setDate("2019-04-10");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView year = dialog.findViewById(R.id.options1);
        WheelView month = dialog.findViewById(R.id.options2);
        WheelView day = dialog.findViewById(R.id.options3);
        // April 2019 has 30 days.
        assertEquals(30, days(day));
        // Index 1 is February, which has 28 days in 2019.
        turn(month, 1);
        assertEquals(28, days(day));
        // 2020: February stays, with its 29th.
        turn(year, year.getCurrentItem() + 1);
        // Moving to the next year keeps February selected, and the day wheel grows to 29 rows.
        assertEquals(1, month.getCurrentItem());
        assertEquals(29, days(day));
    }

    @Test
    public void cameraAnswerAfterARestartCropsNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.reset();
        // Request code 4096 with no data, after reset; no activity, crop or otherwise, may start.
        ImagePicker.onActivityResult(host, null, 4096, Activity.RESULT_OK, null);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void savingIntoAMissingFolderFails() {
        Bitmap head = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The missing folder is never created under rootDir, so saving must return false rather
        // than throw.
        assertFalse(FileUtils.saveBitmap(head, FileUtils.rootDir + "missing/head.png"));
    }
}
