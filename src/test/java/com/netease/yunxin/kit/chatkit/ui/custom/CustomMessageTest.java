package com.netease.yunxin.kit.chatkit.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import stubs.server.State;

/** KIT-1 and KIT-2: custom messages reach the other user parsed; command messages go to the command listeners, hidden. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {
    private StandInServer server;
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private final Observer<List<IMMessage>> observer = received::addAll;
    private final ChatKitEventConfig.CmdMessageListener listener = commands::add;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
    }

    @After
    public void stopServer() {
        ChatKitEventConfig.removeCmdMessageListener(listener);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        IMKitClient.logoutIM(null);
        System.clearProperty("party.server");
        server.stop();
    }

    @Test
    public void aGiftMessageArrivesParsedAndACommandOnlyReachesTheCommandListeners() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        State.Session aliceSession = server.state.login(alice);
        State.Session bobSession = server.state.login(bob);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        ImMessageIntercepter.INSTANCE.interceptMsg();
        ChatKitEventConfig.addCmdMessageListener(listener);
        boolean[] loggedIn = {false};
        IMKitClient.loginIM(LoginInfo.LoginInfoBuilder.loginInfoDefault(String.valueOf(bob.id), bobSession.imToken)
                .build(), new LoginCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        waitFor(() -> loggedIn[0]);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        sendCustom(aliceSession.imToken, bob.id, "{\"action\":\"boss_order\",\"data\":{\"orderId\":\"7\"}}");
        sendCustom(aliceSession.imToken, bob.id,
                "{\"action\":\"gift.im.notify\",\"data\":{\"gift\":{\"count\":3}}}");
        waitFor(() -> !received.isEmpty() && !commands.isEmpty());

        assertEquals(1, received.size());
        SendGiftAttachment attachment = (SendGiftAttachment) received.get(0).getAttachment();
        assertEquals(3, attachment.getSendGiftData().getGift().getCount());
        assertTrue(commands.get(0).contains("boss_order"));
    }

    @Test
    public void onlyCommandActionsAreHidden() {
        assertTrue(ImMessageIntercepter.INSTANCE.getCustomMsg("boss_order"));
        assertFalse(ImMessageIntercepter.INSTANCE.getCustomMsg("gift.im.notify"));
        assertFalse(ImMessageIntercepter.INSTANCE.getCustomMsg("an.unknown.action"));
    }

    @Test
    public void anAttachmentWithoutAKnownActionParsesToNothing() {
        assertNull(new CustomAttachParser().parse("{\"data\":{}}"));
        assertNull(new CustomAttachParser().parse("{\"action\":\"nobody.knows\",\"data\":{}}"));
    }

    private void sendCustom(String imToken, long to, String attach) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("sessionType", "P2P");
        message.addProperty("sessionId", String.valueOf(to));
        message.addProperty("msgType", "custom");
        message.addProperty("attach", attach);
        String json = message.toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl("im.example/im/v1/messages"))
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("imToken", imToken);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
