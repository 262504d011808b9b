/*
 * Robolectric tests cover the settings screens reached from the Mine tab: avatar from the gallery,
 * name, gender and area, cache clearing and logout. Screens are chained by hand: startNext builds
 * each started activity, and returnResult hands a finished screen's result code and intent to the
 * screen that started it for a result. That hand-back is how changed values travel from Setup to
 * HomeActivity. The starting intent is peeked before startNext so it can be paired with the result
 * later. Dialog buttons are found by their visible text through dialogView.
 */
package com.star.app.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.utils.FileUtils;
import com.star.app.widgets.MyEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings (J7-J16) started from the Mine tab, with the changes shown there when back. */
public class SetupTest extends JobTest {

    /**
     * It searches the latest dialog's decor view for the given text. The area test polls it for a
     * non-null result while the picker opens.
     */
    static View dialogView(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(dialog.getWindow().getDecorView(), text);
    }

    /** Hands an activity's result back to the one that started it for a result. */
    static void returnResult(Activity from, Activity to, Intent started) {
        // The result code and intent are read from the finished activity's shadow and delivered
        // with the starting intent, which receiveResult uses to match the request.
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        login("13800138000", "star2018");
        new File(FileUtils.headDir).mkdirs(); // MainActivity makes the app's folders at launch
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 400 by 300 bitmap filled with one colour, saved as a PNG in the cache directory,
        // serves as the image picked from the gallery.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));

        HomeActivity home = MineTest.mineTab().get();
        waitFor("the profile", () -> texts(home).contains("老球迷"));
        tap(home.findViewById(R.id.setup_layout));
        Intent toSetup = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity setup = startNext(home);

        // From the gallery (the camera path needs FileUtils.headDir under this test's own files
        // directory, which the static paths of an earlier test in the same JVM do not give).
        tap(setup.findViewById(R.id.head_layout));
        tap(dialogView("从相册选择"));
        Intent pick = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // The chooser's result carries the file URI in its data, and Setup answers by starting the
        // crop screen for a result.
        shadowOf(setup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent toClip = shadowOf(setup).peekNextStartedActivityForResult().intent;
        Activity clip = startNext(setup);
        tap(clip.findViewById(R.id.select_tv));
        // Confirming the crop uploads the image, and the crop screen finishes once the upload
        // answers. After that, the server reports a PNG URL as the account's head image.
        waitFor("the upload", clip::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        String url = ApiClient.getInstance().create(UserApi.class).getMeInfo("13800138000").toBlocking().first().headImage;
        assertTrue(url, url.endsWith(".png"));

        // The URL goes from the crop screen through ImagePicker to Setup, back to the Mine tab and
        // into the next start of Setup.
        returnResult(clip, setup, toClip);
        // Setup's result is read after it finishes, so finish comes before returnResult.
        setup.finish();
        returnResult(setup, home, toSetup);
        tap(home.findViewById(R.id.setup_layout));
        // The next start of Setup carries the uploaded URL as headUrl, which shows it reached
        // HomeActivity.
        assertEquals(url, shadowOf(home).getNextStartedActivity().getStringExtra("headUrl"));
    }

    @Test
    public void nameGenderAndAreaAreSavedAndShownOnTheMineTab() {
        login("13800138000", "star2018");
        HomeActivity home = MineTest.mineTab().get();
        waitFor("the profile", () -> texts(home).contains("老球迷"));
        tap(home.findViewById(R.id.info_layout));
        Intent toSetup = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity setup = startNext(home);

        // Name: under 6 UTF-8 bytes the save button does nothing, over 15 the last character goes.
        tap(setup.findViewById(R.id.user_name_layout));
        Intent toName = shadowOf(setup).peekNextStartedActivityForResult().intent;
        Activity name = startNext(setup);
        MyEditText nameEt = name.findViewById(R.id.user_name_et);
        // "球a" is 3 + 1 = 4 UTF-8 bytes, below 6, so the save is ignored and the screen stays
        // open.
        nameEt.setText("球a");
        tap(name.findViewById(R.id.save_btn));
        assertFalse(name.isFinishing());
        // Six characters of 3 bytes each make 18 bytes, above 15, so the last character is
        // dropped, leaving 5 × 3 = 15 bytes.
        nameEt.setText("铁杆老球迷们");
        assertEquals("铁杆老球迷", nameEt.getText());
        tap(name.findViewById(R.id.save_btn));
        waitFor("the name saved", name::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        returnResult(name, setup, toName);
        // Setup shows the new name only after the name screen's result is handed back to it.
        assertTrue(texts(setup).contains("铁杆老球迷"));

        // Gender: the dialog starts on the stored one; area: the picker reads assets/province.json.
        tap(setup.findViewById(R.id.gender_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.female_layout));
        // Confirming the dialog sends the gender, and the sex text changes once the server
        // answers, hence the wait.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv));
        waitFor("the gender saved", () -> "女".equals(((TextView) setup.findViewById(R.id.sex_tv)).getText().toString()));
        tap(setup.findViewById(R.id.location_layout));
        waitFor("the area picker", () -> dialogView("请选择区域") != null);
        // Confirming the picker at its starting position saves the area that is expected below.
        tap(dialogView("确定"));
        waitFor("the area saved", () -> texts(setup).contains("北京 东城区"));

        setup.finish();
        // The Mine tab picks up the name, area and gender icon from Setup's returned result.
        returnResult(setup, home, toSetup);
        String shown = texts(home);
        assertTrue(shown, shown.contains("铁杆老球迷") && shown.contains("北京 东城区"));
        assertEquals(R.drawable.mine_female, shadowOf(((ImageView) home.findViewById(R.id.sex_iv)).getDrawable()).getCreatedFromResId());

        // The server holds them: a new login brings them back.
        AccountManager.clearLogin();
        // Logging in afresh reads the gender and area from the login answer, and getMeInfo
        // confirms the stored name.
        login("13800138000", "star2018");
        assertEquals("女", AccountManager.getSex());
        assertEquals("北京 东城区", AccountManager.getLocation());
        assertEquals("铁杆老球迷", ApiClient.getInstance().create(UserApi.class).getMeInfo("13800138000").toBlocking().first().name);
    }

    @Test
    public void cacheAndLogout() throws Exception {
        login("13800138000", "star2018");
        new File(FileUtils.cacheDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.cacheDir, "page.cache"))) {
            // Writing 3 × 1024 × 1024 bytes, which is 3 MiB, makes the size text start with "3".
            // The cleared cache then reads "0M".
            out.write(new byte[3 * 1024 * 1024]);
        }
        ActivityController<HomeActivity> tab = MineTest.mineTab();
        HomeActivity home = tab.get();
        tap(home.findViewById(R.id.setup_layout));
        Activity setup = startNext(home);
        TextView cacheTv = setup.findViewById(R.id.cache_tv);
        assertTrue(cacheTv.getText().toString().startsWith("3"));
        tap(setup.findViewById(R.id.cache_layout));
        assertNotNull(dialogView("确认清除本地缓存？"));
        tap(dialogView("立即清除"));
        // The cache size text updates after the clear completes, so the test waits for "0M" before
        // checking the toast.
        waitFor("the cache cleared", () -> "0M".equals(cacheTv.getText().toString()));
        assertEquals("缓存已清空！", ShadowToast.getTextOfLatestToast());

        tap(setup.findViewById(R.id.exit_layout));
        assertNotNull(dialogView("确认退出登录？"));
        tap(dialogView("确定"));
        // Confirming logout finishes Setup at once and clears the login, and the tab's resume then
        // shows the login entry again.
        assertTrue(setup.isFinishing());
        assertFalse(AccountManager.isLoggedIn());
        tab.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_tv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.user_info_laout).getVisibility());
    }
}
