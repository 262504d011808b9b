/*
 * Follows an app update from offer to install. Home's version check shows an update dialog; its
 * update button starts AppDownloadService with the package URL, and a second check on the same day
 * from settings shows no new dialog. The service is then run directly: it downloads into apkDir,
 * posts a notification, and starts an install intent through a content URI, while a bad URL leaves
 * no file and shows a failure toast. updateDialogs() picks update dialogs out of every dialog
 * Robolectric has shown by their version view, and keeps the last one in updateDialog.
 */
package com.star.app.webview;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.mine.SetupActivity;
import com.star.app.service.AppDownloadService;
import com.star.app.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends JobTest {

    /**
     * Set only as a side effect of updateDialogs(), so it is read after that call.
     */
    private static Dialog updateDialog;

    /** The update dialogs shown so far; the last one is kept in updateDialog. */
    private static int updateDialogs() {
        int n = 0;
        // ShadowDialog keeps every dialog shown so far, so the count never falls: still 1 after
        // the second check means no new update dialog appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.version_tv) != null) {
                updateDialog = d;
                n++;
            }
        }
        return n;
    }

    private static String notification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download service's notification is looked up under id 0.
        Notification n = shadowOf(nm).getNotification(0);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void homeOffersTheNewVersionOnceADayAndDownloadsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity.start(host, 1);
        startNext(host);
        waitFor("the update dialog", () -> updateDialogs() == 1);
        Dialog dialog = updateDialog;
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("V1.1.0\n关闭\n1.1.0 版本更新"));
        // The visible close button marks the update as optional, the case offered only once a day.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_layout).getVisibility());

        dialog.findViewById(R.id.update_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://www.appserver.example/download/star-1.1.0.apk", start.getStringExtra("downloadUrl"));

        // An optional update is offered once a day: a second check, from settings, shows nothing.
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.update_layout).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog stays up while the check runs; once it closes, the answer is in.
        waitFor("the second check", () -> !loading.isShowing());
        assertEquals(1, updateDialogs());

        // The service downloads into the app's folder (made at launch) and offers the package.
        FileUtils.createDirs();
        // What the platform sets for apps targeting SDK 24 and above (this one targets 28).
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        // handleIntent runs the download on the test thread, so the file and notification exist
        // when it returns.
        AppDownloadService service = Robolectric.buildIntentService(AppDownloadService.class, start).create().handleIntent().get();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        File apk = new File(FileUtils.apkDir, "update.apk");
        // The downloaded package must be larger than 256 KiB.
        assertTrue(apk.length() > 256 * 1024);
        assertEquals("已下载", notification(service));
        Intent install = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must use a content URI, which the reading app can open only with the
        // read-permission flag checked below.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A failed download leaves no file and says so.
        start.putExtra("downloadUrl", "http://www.appserver.example/download/star-0.9.apk");
        Robolectric.buildIntentService(AppDownloadService.class, start).create().handleIntent();
        waitFor("the failure toast", () -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apk.exists());
        // A failed download starts no install.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsSaysAlreadyNewest() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the channel meta-data to "beta" before settings opens makes the check answer
        // that this version is the newest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "beta");
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.update_layout).performClick();
        waitFor("the answer", () -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, updateDialogs());
    }
}
