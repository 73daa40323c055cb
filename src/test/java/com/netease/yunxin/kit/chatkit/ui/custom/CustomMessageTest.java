/*
 * Checks how the app handles custom IM messages, both end to end and piece by piece. The
 * end-to-end test starts the app and accepts the start prompt, then registers a command listener
 * and a receive observer and logs the receiver into IM. The sender then sends one command message
 * and one gift message. The command must reach only the listener, and the gift must arrive as a
 * parsed SendGiftAttachment. The other tests call ImMessageIntercepter and CustomAttachParser
 * directly, without the server flow. Setup creates one AppDriver per test. Teardown removes the
 * listener and the observer and logs out before closing it.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.sendCustom;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.netease.yunxin.kit.corekit.im.IMKitClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;
import stubs.server.State;

/**
 * Once the user has accepted the privacy terms at start, custom messages reach the other user parsed;
 * command messages go to the command listeners, hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {
    private AppDriver app;
    private StandInServer server;
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    /**
     * Holds the raw command text handed to the listener; the test only checks that it mentions the
     * action name.
     */
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private final Observer<List<IMMessage>> observer = received::addAll;
    /**
     * Kept as fields so that teardown removes these exact instances from ChatKitEventConfig and
     * from the SDK.
     */
    private final ChatKitEventConfig.CmdMessageListener listener = commands::add;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
        server = app.server;
    }

    @After
    public void stopServer() {
        ChatKitEventConfig.removeCmdMessageListener(listener);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        IMKitClient.logoutIM(null);
        app.close();
    }

    @Test
    public void aGiftMessageArrivesParsedAndACommandOnlyReachesTheCommandListeners() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        State.Session aliceSession = server.state.login(alice);
        State.Session bobSession = server.state.login(bob);
        // The start prompt is accepted before any IM work. The listener is added before login, so
        // a command that is delivered right away is not missed.
        app.launch();
        app.tap("同意");
        ChatKitEventConfig.addCmdMessageListener(listener);
        loginIM(String.valueOf(bob.id), bobSession.imToken);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        // The command is sent first and the gift second, so the wait needs both one received
        // message and one command.
        sendCustom(server, aliceSession.imToken, bob.id, "{\"action\":\"boss_order\",\"data\":{\"orderId\":\"7\"}}");
        sendCustom(server, aliceSession.imToken, bob.id,
                "{\"action\":\"gift.im.notify\",\"data\":{\"gift\":{\"count\":3}}}");
        waitFor(() -> !received.isEmpty() && !commands.isEmpty());

        // Exactly one received message shows that the command was kept from the observer, so index
        // 0 is the gift with its count of 3.
        assertEquals(1, received.size());
        SendGiftAttachment attachment = (SendGiftAttachment) received.get(0).getAttachment();
        assertEquals(3, attachment.getSendGiftData().getGift().getCount());
        assertTrue(commands.get(0).contains("boss_order"));
    }

    @Test
    public void onlyCommandActionsAreHidden() {
        // getCustomMsg is true only for the command action; the gift action and an unknown action
        // are both false, so neither of them is hidden.
        assertTrue(ImMessageIntercepter.INSTANCE.getCustomMsg("boss_order"));
        assertFalse(ImMessageIntercepter.INSTANCE.getCustomMsg("gift.im.notify"));
        assertFalse(ImMessageIntercepter.INSTANCE.getCustomMsg("an.unknown.action"));
    }

    @Test
    public void anAttachmentPackedByTheAppParsesBackByItsType() throws Exception {
        // packData pairs a type number with the data, and parse picks the attachment class from
        // that number: type 1006 gives a SendGiftAttachment whose count of 2 survives the round
        // trip.
        String json = CustomAttachParser.packData(1006, new JSONObject("{\"gift\":{\"count\":2}}"));
        SendGiftAttachment attachment = (SendGiftAttachment) new CustomAttachParser().parse(json);
        assertEquals(2, attachment.getSendGiftData().getGift().getCount());
    }

    @Test
    public void anAttachmentWithoutAKnownActionParsesToNothing() {
        // Both a missing action and an unregistered one give null rather than an exception.
        assertNull(new CustomAttachParser().parse("{\"data\":{}}"));
        assertNull(new CustomAttachParser().parse("{\"action\":\"nobody.knows\",\"data\":{}}"));
    }
}
