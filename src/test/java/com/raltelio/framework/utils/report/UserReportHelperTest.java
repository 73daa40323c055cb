/*
 * Drives the user report dialog against the test server. Setup creates a reporter, stores that
 * user's access token so the report call carries their identity, and builds one activity; teardown
 * clears the token and stops the server. Each test opens the dialog for a target id, taps a reason
 * by its visible text, and then pumps the main looper until the server or a toast shows the
 * outcome.
 */
package com.raltelio.framework.utils.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltelio.party.AppDriver;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltelio.framework.utils.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import stubs.server.State;

/** Reporting a user sends the chosen reason for that user to the server. */
@RunWith(RobolectricTestRunner.class)
public class UserReportHelperTest {
    /**
     * Server started fresh for each test, so its stored reports start out empty.
     */
    private StandInServer server;
    /**
     * Signed-in user whose id the server must record as the reporter.
     */
    private State.User reporter;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        reporter = server.state.newUser("13800000011");
        UserCache.INSTANCE.setAccessToken(server.state.login(reporter).accessToken);
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stopServer() {
        // The token is reset so a later test does not reuse this server's login.
        UserCache.INSTANCE.setAccessToken("");
        AppDriver.stopServer(server);
    }

    @Test
    public void theChosenReasonReachesTheServer() {
        State.User target = server.state.newUser("13800000012");

        UserReportHelper.INSTANCE.showUserReportDialog(String.valueOf(target.id));
        // The server records this reason as reportType 3, as the assertion below expects.
        tap("冒充他人");
        waitFor(() -> !server.state.userReports.isEmpty());

        JsonObject report = server.state.userReports.get(0);
        assertEquals(reporter.id, report.get("reporter").getAsLong());
        assertEquals(target.id, report.get("targetId").getAsLong());
        assertEquals(3, report.get("reportType").getAsInt());
        // The success toast appears only after the response is handled on the main looper, so it
        // needs its own wait.
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportOfAnUnknownUserFails() {
        // No user with id 999 exists on this server, so the report is refused, a failure toast is
        // shown and nothing is stored.
        UserReportHelper.INSTANCE.showUserReportDialog("999");
        tap("此账号可能被盗用");

        waitFor(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.userReports.isEmpty());
    }

    /**
     * Clicks the item with the given text in the most recently shown dialog, and fails with a
     * message naming the text if none matches.
     */
    private static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no item " + text, item != null);
        item.performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string;
     * contentEquals compares any CharSequence, including styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Up to 100 rounds of looper idle plus 50 ms, about 5 s, stopping early once the condition
     * holds; it then asserts the condition, so a timeout fails the test. An interrupt re-sets the
     * thread's interrupt flag and the loop carries on.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
