package com.welnotix.xlogs.sdk.commonMeassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltelio.framework.utils.context.ActivityHolder;
import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender;
import app.beauty.BeautyDataHelper;
import app.json.JsonParser;
import config.ApplicationInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** XLOG-1 and XLOG-6 (the beauty parameters): log commands received over IM reach their handlers, and the replies go back to the sender. */
@RunWith(RobolectricTestRunner.class)
public class CommonCmdReceiverTest {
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
        CommonCmdReceiver.INSTANCE.onReceiveMessage(new CommonCmdMsg("cmd_online_x", "{\"content\":\"\"}", "", "u42"));
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).startsWith("u42|" + RongMessageSender.CMD_STATE_MSG + "|当前用户在线"));
    }

    @Test
    public void anAnnotatedCommandReachesXLogCmdTestWhichReplies() throws Exception {
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        CommonCmdReceiver.INSTANCE.onReceiveMessage(new CommonCmdMsg("getAgoraLog", "{\"content\":\"getAgoraLog\"}", "", "u7"));
        assertEquals("[u7|" + RongMessageSender.CMD_STATE_MSG + "|未找到Agora日志]", replies.toString());
    }

    @Test
    public void theBeautyParamsCommandRepliesWithTheCurrentBeautyData() throws Exception {
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        CommonCmdReceiver.INSTANCE.onReceiveMessage(new CommonCmdMsg("获取美颜参数", "{\"content\":\"获取美颜参数\"}", "", "u9"));
        String beauty = JsonParser.INSTANCE.toJsonString(BeautyDataHelper.INSTANCE.loadBeautyData());
        assertEquals("[u9|" + RongMessageSender.CMD_STATE_MSG + "|" + beauty + "]", replies.toString());
    }
}
