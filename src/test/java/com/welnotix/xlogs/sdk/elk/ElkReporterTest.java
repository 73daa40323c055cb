/*
 * Checks that events given to ElkReporter and BaseEventParam.report2Elk are posted to the server's
 * log endpoint once flush is called. A server is started before each test and stopped after it,
 * and ApplicationInitializer runs before the test body. The test then compares each received
 * event's name and level, in order.
 */
package com.welnotix.xlogs.sdk.elk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import config.ApplicationInitializer;
import kotlin.Unit;
import com.raltelio.party.AppDriver;
import stubs.server.StandInServer;

/** Events reported after the app's start-up reach the ELK endpoint as one batch. */
@RunWith(RobolectricTestRunner.class)
public class ElkReporterTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        AppDriver.stopServer(server);
    }

    @Test
    public void aBatchOfEventsReachesTheElkEndpoint() {
        ElkReporter.getINSTANCE().reportEvent("enter_room", "click", "room 12");
        ElkReporter.getINSTANCE().reportEvent("send_gift", "click", "rose");
        BaseEventParam.Companion.report2Elk(param -> {
            // LEVEL_E is expected to arrive as the level "error".
            param.setLevel(BaseEventParam.LEVEL_E);
            param.setEvent("upload_failed");
            return Unit.INSTANCE;
        });
        BaseEventParam.Companion.report2Elk(param -> {
            // "verbose" is not a known level, and this event is expected not to arrive, since the
            // check lists only three events.
            param.setLevel("verbose");
            param.setEvent("unknown_level");
            return Unit.INSTANCE;
        });
        ElkReporter.getINSTANCE().flush();

        // Pumps the main looper for up to 100 rounds of 50 ms, about five seconds, and stops once
        // three events have arrived. The loop itself never fails; the assertion below reports a
        // shortfall.
        for (int i = 0; i < 100 && server.state.logEvents.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        List<String> events = new ArrayList<>();
        for (JsonElement event : server.state.logEvents) {
            events.add(event.getAsJsonObject().get("event").getAsString() + "/"
                    + event.getAsJsonObject().get("level").getAsString());
        }
        assertEquals(List.of("enter_room/info", "send_gift/info", "upload_failed/error"), events);
        // app_version only needs to be non-empty on the first event.
        assertTrue(server.state.logEvents.get(0).getAsJsonObject().get("app_version").getAsString().length() > 0);
    }
}
