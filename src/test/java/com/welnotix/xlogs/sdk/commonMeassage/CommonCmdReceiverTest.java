/*
 * Checks that commands given to CommonCmdReceiver are answered through CommonMessageSender to the
 * user who sent them. The first three tests call onReceiveMessage directly and record replies
 * through a lambda sender installed before each test. The last test drives a launched app end to
 * end: a second user sends the command as an IM notification, and the test then watches the files
 * the server receives. The sender is set to null after each test, so the singleton stops writing
 * into a finished test's list.
 */
package com.welnotix.xlogs.sdk.commonMeassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.service.result.ContentMessage;
import com.raltelio.framework.utils.context.ActivityHolder;
import com.raltelio.party.AppDriver;
import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender;
import com.welnotix.xlogs.sdk.xlog.LogFinder;
import com.welnotix.xlogs.sdk.xlog.XLogHelper;
import app.beauty.BeautyDataHelper;
import app.json.JsonParser;
import config.ApplicationInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.server.State;

/**
 * Log commands received over IM (the beauty parameters among them) reach their handlers, and the replies go back to
 * the sender; an upload command sends the day's log, which the app's start opened, to the upload route.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCmdReceiverTest {
    /**
     * Each reply is kept as target|action|message, in arrival order; JUnit builds a new instance
     * per test, so the list starts empty.
     */
    private final List<String> replies = new ArrayList<>();

    @Before
    public void listen() {
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        CommonMessageSender.INSTANCE.initSender((targetId, action, msg) -> replies.add(targetId + "|" + action + "|" + msg));
    }

    @After
    public void forget() {
        CommonMessageSender.INSTANCE.setSender(null);
    }

    @Test
    public void anOnlineQueryIsAnsweredToItsSender() {
        // The fourth argument is the sender's id, and the reply's target is expected to match it,
        // here u42.
        CommonCmdReceiver.INSTANCE.onReceiveMessage(new CommonCmdMsg("cmd_online_x", "{\"content\":\"\"}", "", "u42"));
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).startsWith("u42|" + RongMessageSender.CMD_STATE_MSG + "|当前用户在线"));
    }

    @Test
    public void anAnnotatedCommandReachesXLogCmdTestWhichReplies() throws Exception {
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        CommonCmdReceiver.INSTANCE.onReceiveMessage(new CommonCmdMsg("getAgoraLog", "{\"content\":\"getAgoraLog\"}", "", "u7"));
        // Comparing the whole list also proves that exactly one reply was sent, and that it
        // carries the not-found answer rather than a log.
        assertEquals("[u7|" + RongMessageSender.CMD_STATE_MSG + "|未找到Agora日志]", replies.toString());
    }

    @Test
    public void theBeautyParamsCommandRepliesWithTheCurrentBeautyData() throws Exception {
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        CommonCmdReceiver.INSTANCE.onReceiveMessage(new CommonCmdMsg("获取美颜参数", "{\"content\":\"获取美颜参数\"}", "", "u9"));
        // The expected text comes from the same helper and serializer, so the test holds whatever
        // beauty values are stored.
        String beauty = JsonParser.INSTANCE.toJsonString(BeautyDataHelper.INSTANCE.loadBeautyData());
        assertEquals("[u9|" + RongMessageSender.CMD_STATE_MSG + "|" + beauty + "]", replies.toString());
    }

    @Test
    public void anUploadCommandFromAnotherUserSendsTodaysLogToTheServer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User me = app.server.state.newUser("13900000011");
            State.User other = app.server.state.newUser("13900000012");
            app.cachedLogin(me);
            app.launch();
            String today = LogFinder.getTodayString();
            // The upload request names the local log and today's date. It goes wrapped in a
            // ContentMessage as the command's data, and in raw form as the third argument.
            String upload = "{\"log\":\"local\",\"date\":\"" + today + "\"}";
            String data = JsonParser.INSTANCE.toJsonString(new ContentMessage(upload));
            // The notification is sent with other's IM token to me's id, so the launched app
            // receives the command from a different account.
            AppDriver.sendNotification(app.server, app.server.state.login(other).imToken, me.id,
                    JsonParser.INSTANCE.toJsonString(new CommonCmdMsg("upload_x", data, upload, String.valueOf(other.id))));

            byte[][] uploaded = {null};
            AppDriver.waitFor(() -> {
                synchronized (app.server.state) {
                    for (Map.Entry<String, byte[]> file : app.server.state.files.entrySet()) {
                        // Only keys ending in .xlog count; if several match, the last one seen in
                        // the scan wins.
                        uploaded[0] = file.getKey().endsWith(".xlog") ? file.getValue() : uploaded[0];
                    }
                }
                return uploaded[0] != null;
            });
            File log = new File(XLogHelper.INSTANCE.getPath(), RuntimeEnvironment.getApplication().getPackageName() + "_" + today + ".xlog");
            String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            // The log may have grown since it was uploaded, so the upload must be non-empty and a
            // prefix of what is on disk now.
            assertTrue(written, uploaded[0].length > 0 && written.startsWith(new String(uploaded[0], StandardCharsets.UTF_8)));
        } finally {
            // Logging out in finally leaves no IM session for later tests, even when an assertion
            // fails.
            IMKitClient.logoutIM(null);
        }
    }
}
