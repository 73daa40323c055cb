/*
 * Checks that DingDingUtil.senDingMsg posts a text message to the robot webhook set through
 * XLogHelper.initDingConfig. A server is started and stopped around each test and records each
 * robot post.
 */
package com.welnotix.xlogs.sdk.xlog.ding;

import static org.junit.Assert.assertEquals;

import com.raltelio.party.AppDriver;
import com.google.gson.JsonObject;
import com.welnotix.xlogs.sdk.xlog.XLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** An alert reaches the DingTalk robot set by XLogHelper, headed with the platform name. */
@RunWith(RobolectricTestRunner.class)
public class DingDingUtilTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        AppDriver.stopServer(server);
    }

    @Test
    public void anAlertReachesTheRobot() throws Exception {
        XLogHelper.initDingConfig("party-android", "https://oapi.dingtalk.example/robot/send?access_token=t0k3n");
        DingDingUtil.INSTANCE.senDingMsg("upload failed");
        // Polls up to 100 rounds of 30 ms without pumping the main looper, so the send must finish
        // on another thread.
        for (int i = 0; i < 100 && server.state.dingMessages.isEmpty(); i++) Thread.sleep(30);

        JsonObject message = server.state.dingMessages.get(0).getAsJsonObject();
        // access_token is taken from the webhook address, so it shows the post went to the
        // configured robot.
        assertEquals("t0k3n", message.get("access_token").getAsString());
        assertEquals("text", message.get("msgtype").getAsString());
        // The content is the platform name, a colon and a space, then the message.
        assertEquals("party-android: upload failed", message.getAsJsonObject("text").get("content").getAsString());
    }
}
