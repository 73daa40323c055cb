/*
 * Sends a custom team-join message from one user to another over the IM server and checks how the
 * chat list renders it for the receiver. Each test logs both users in on the server and starts the
 * app's SDKs. It then logs the receiver into IM and registers the receive observer before the
 * sender sends. Teardown removes the observer and logs out of IM before it stops the server, so
 * later tests do not deliver into this list.
 */
package com.netease.yunxin.kit.chatkit.ui;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.sendCustom;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;


import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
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

/** A custom message that one user sends shows in the other user's chat list as its own card. */
@RunWith(RobolectricTestRunner.class)
public class ChatDefaultFactoryTest {
    private StandInServer server;
    /**
     * A copy-on-write list, so the observer can add messages while the test thread polls and reads
     * the list.
     */
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so that teardown can unregister this same instance.
     */
    private final Observer<List<IMMessage>> observer = received::addAll;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        IMKitClient.logoutIM(null);
        AppDriver.stopServer(server);
    }

    @Test
    public void aTeamJoinMessageShowsAsTheNewMembersCard() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        State.Session aliceSession = server.state.login(alice);
        State.Session bobSession = server.state.login(bob);
        AppSdkInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        loginIM(String.valueOf(bob.id), bobSession.imToken);
        // Registered after login and before the send, so the one message sent below is the first
        // one received.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        // The uid and nickname in the payload name the sender, and teamMemberNo 2 is the number
        // the card text must show.
        sendCustom(server, aliceSession.imToken, bob.id, "{\"action\":\"team.join_team\",\"data\":{\"uid\":" + alice.id
                + ",\"nickname\":\"Alice\",\"teamMemberNo\":2}}");
        waitFor(() -> !received.isEmpty());

        // chatTexts renders the message with the given name and returns the card's texts, which
        // must carry the member number 2 and the sender's nickname.
        List<String> texts = AppDriver.chatTexts(received.get(0), "Alice");
        assertTrue(texts.toString(), texts.contains("成为俱乐部第2名成员"));
        assertTrue(texts.contains("Alice"));
    }

}
