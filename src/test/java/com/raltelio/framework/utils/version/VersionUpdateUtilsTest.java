/*
 * Tests the app update flow against a config served by the test server. Setup starts the server,
 * runs the app initializer and builds a host activity. Each test stores an update config with a
 * version and an APK URL, calls checkUpdate and pumps the main looper. It then looks at the latest
 * dialog, the positive button's text, the downloaded file and the started intents. The waits share
 * one helper that idles the looper in 50 ms steps.
 */
package com.raltelio.framework.utils.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltelio.party.AppDriver;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.raltelio.framework.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import config.ApplicationInitializer;
import stubs.server.StandInServer;

/** A newer version on the server shows the update dialog, downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateUtilsTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        // The app initializer runs before the activity is built, so the update code starts from an
        // initialized application.
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        AppDriver.stopServer(server);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The APK body is plain text; the test only compares it byte for byte with the downloaded
        // file.
        byte[] apk = "apk of version 2.0.0".getBytes(StandardCharsets.UTF_8);
        server.state.files.put("party-2.0.0.apk", apk);
        // The URL points at the test server and names the file stored just above.
        putUpdate("2.0.0", "http://" + server.hostAndPort() + "/media.example/party-2.0.0.apk");

        VersionUpdateUtils.checkUpdate(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView positive = ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveBut);
        positive.performClick();
        // The button's text changes to this label only after the download finishes, so waiting on
        // it also waits for the file.
        waitFor(() -> "点击安装".contentEquals(positive.getText()));

        // The download is saved in the app's files directory under the version string, here
        // "2.0.0".
        File file = new File(activity.getFilesDir(), "2.0.0");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Application app = RuntimeEnvironment.getApplication();
        // The installer intent is the next activity started on the application: a view action with
        // the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadLetsTheUserTryAgain() throws Exception {
        // missing.apk was never put on the server, so the download fails.
        putUpdate("2.0.1", "http://" + server.hostAndPort() + "/media.example/missing.apk");

        VersionUpdateUtils.checkUpdate(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView positive = ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveBut);
        positive.performClick();
        // After the failure the button must be clickable again and show its first label, so the
        // user can retry.
        waitFor(() -> positive.isClickable() && "立即更新".contentEquals(positive.getText()));
    }

    @Test
    public void theInstalledVersionShowsNoDialog() throws Exception {
        // A config naming 1.0.3, the version this test treats as installed, must show no dialog.
        putUpdate("1.0.3", "http://" + server.hostAndPort() + "/media.example/party-1.0.3.apk");

        VersionUpdateUtils.checkUpdate(activity);
        // With no event to wait for, the test idles a fixed 40 rounds, about 2 s, before checking
        // that no dialog appeared.
        idle(40);

        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Stores the update config under party/android/party_update_version, the entry checkUpdate
     * reads in these tests.
     */
    private void putUpdate(String version, String url) throws Exception {
        JsonObject update = new JsonObject();
        update.addProperty("androidVersion", version);
        update.addProperty("androidApkUrl", url);
        update.addProperty("isClose", true);
        server.state.putConfig("party", "android", "party_update_version", update);
    }

    /**
     * Each round runs everything queued on the main looper, then sleeps 50 ms so background work
     * can post results.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Up to 200 single rounds, about 10 s, then asserts the condition so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue(done.getAsBoolean());
    }
}
