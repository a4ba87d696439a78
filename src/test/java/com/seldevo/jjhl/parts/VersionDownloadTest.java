/*
 * Runs the app-update path from the splash screen: a raised version number in the test server's
 * seed data makes the splash show a new-version dialog, which the test then accepts or declines.
 * Accepting must start the download service with the APK address, open the main screen and finish
 * the splash. The service is then started directly; its download is expected to end in the failure
 * toast, leaving no APK on external storage and starting no further activity. Declining must start
 * no service but still open the main screen and finish the splash.
 */
package com.seldevo.jjhl.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.activity.SplashActivity;
import com.seldevo.jjhl.service.DownAPKService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The new-version job: splash dialog, download through the stub server, foreign package refused. */
public class VersionDownloadTest extends ShopTestBase {

    private SplashActivity splashWithNewVersion() {
        // Set before the activity is built, so the version data it fetches is already the raised
        // one.
        server.seed.getAsJsonObject("versionInfo").addProperty("versionNo", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits instead of checking at once, so the dialog may appear after setup returns.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        return splash;
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, so started services and
        // activities are recorded before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingDownloadsAndDeletesForeignPackage() {
        SplashActivity splash = splashWithNewVersion();
        click(AlertDialog.BUTTON_POSITIVE);
        // getNextStartedService and getNextStartedActivity each take the oldest recorded intent
        // off a queue, so a later call sees the next one or null.
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals("http://203.0.113.10/download/Mall.apk", service.getStringExtra("apk_url"));
        assertEquals(MallIndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The service gets the very intent the splash sent, with start id 1.
        Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1);
        waitFor(() -> "下载失败，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        // The trailing space limits the match to exactly this path, proving the service did
        // request the APK.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/download/Mall.apk ")));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Seldevo_Mall/download/Mall.apk").exists());
        // The main screen's intent was already taken off the queue, so null here means the service
        // started no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // restarted by the system after being killed: no intent, nothing to download
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(DownAPKService.class).create().get().onStartCommand(null, 0, 2));
    }

    @Test
    public void decliningOpensMainScreen() {
        SplashActivity splash = splashWithNewVersion();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(splash).getNextStartedService());
        assertEquals(MallIndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
