/*
 * Checks how a custom IM message is shown: two users are made on the test server, the second is
 * logged in to IM, and an observer collects the messages it receives. The first user sends a
 * custom P2P message with a match_timeout action. Once a message arrives, it is rendered in a chat
 * list, and the texts shown must include the expected line.
 */
package com.raltelio.imui.msg;

import static org.junit.Assert.assertTrue;
import static com.raltelio.party.AppDriver.waitFor;



import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.corekit.im.IMKitClient;

import com.raltelio.party.AppDriver;
import config.AppSdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;
import stubs.server.State;

/** A match_timeout message from the other user shows as the failed video call card. */
@RunWith(RobolectricTestRunner.class)
public class AvMessageViewHolderTest {
    private StandInServer server;
    /**
     * Copy-on-write, so the observer can add to it while waitFor reads it.
     */
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    private final Observer<List<IMMessage>> observer = received::addAll;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        // Unregisters the observer (false) before logout, so a later test's messages do not land
        // in this list.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        IMKitClient.logoutIM(null);
        AppDriver.stopServer(server);
    }

    @Test
    public void aMatchTimeoutShowsAsAFailedVideoCall() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        // The SDK is set up before the IM login that relies on it.
        AppSdkInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppDriver.loginIM(String.valueOf(bob.id), server.state.login(bob).imToken);
        // Registered only after the login, so only messages arriving from this point on are
        // collected.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        AppDriver.sendCustom(server, server.state.login(alice).imToken, bob.id,
                "{\"action\":\"match_timeout\",\"data\":{\"showType\":2,\"orderType\":\"video\",\"timestamp\":1}}");
        waitFor(() -> !received.isEmpty());

        // Only the first message received is rendered; texts.toString() makes a failure list every
        // text that was shown.
        List<String> texts = AppDriver.chatTexts(received.get(0), "Alice");
        assertTrue(texts.toString(), texts.contains("视频连接失败"));
    }

}
