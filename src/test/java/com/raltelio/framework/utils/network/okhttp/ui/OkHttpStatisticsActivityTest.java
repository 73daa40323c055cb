/*
 * Checks that the debug HTTP statistics screen shows a real request made by the app. The test
 * marks the application debuggable and starts the app driver with a config entry on the test
 * server. It then asks for that config and waits until the data collector has captured a request.
 * After that it opens the statistics activity and switches between its two tabs. On each tab it
 * flattens all visible text under the content frame and searches it.
 */
package com.raltelio.framework.utils.network.okhttp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.framework.R;
import com.raltelio.framework.utils.cache.flint.FlintManager;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.raltelio.framework.utils.network.okhttp.DataCollector;

/** The HTTP statistics screen of a debug build lists a request that the app made, and its time. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpStatisticsActivityTest {

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a newline, so
     * every matched string later ends at a view boundary.
     */
    private static void text(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theRequestsTabListsTheConfigRequest() throws Exception {
        // The debuggable flag is set before the driver starts, so the app under test sees a
        // debuggable application from the beginning.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try (AppDriver app = new AppDriver()) {
            app.server.state.putConfig("party", "hybrid", "h5", new com.google.gson.JsonObject());
            FlintManager.requestConfigStatus("hybrid");
            // Polls up to 100 rounds of looper idle plus 30 ms until the collector holds at least
            // one request; the screen is built only after that, so it has something to list.
            for (int i = 0; i < 100 && DataCollector.INSTANCE.getRequests().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }

            OkHttpStatisticsActivity screen = Robolectric.buildActivity(OkHttpStatisticsActivity.class).setup().get();
            // Clicking this view selects the requests tab; the looper is idled so the tab's
            // content is in place before the tree is read.
            screen.findViewById(R.id.tvContent).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            StringBuilder shown = new StringBuilder();
            text(screen.findViewById(R.id.flContent), shown);
            assertTrue(shown.toString(), shown.toString().contains("http://" + app.server.hostAndPort() + "/"));
            assertTrue(shown.toString(), shown.toString().contains("Status: 200"));

            // The trace tab lists the same request's host with its time.
            screen.findViewById(R.id.tvTime).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder traced = new StringBuilder();
            text(screen.findViewById(R.id.flContent), traced);
            // The trailing newline means a TextView's text ends exactly with the loopback address,
            // which the trace tab shows as the request's host.
            assertTrue(traced.toString(), traced.toString().contains(java.net.InetAddress.getLoopbackAddress().getHostAddress() + "\n"));
            assertTrue(traced.toString(), traced.toString().contains("request: "));
        }
    }
}
