/*
 * Checks ConversationRepo end to end against the server's IM side. The receiver signs into the app
 * and logs into IM, and a session-changed observer is registered. The sender's client then sends
 * one text message. The observer must report the sender's conversation. A following getSessionList
 * must return that single P2P conversation, with its text, one unread message and the sender's
 * nickname. Teardown logs out of IM, clears the access token and stops the server.
 */
package com.netease.yunxin.kit.conversationkit.repo;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.sendIm;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.kit.conversationkit.model.ConversationInfo;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.model.EventObserver;
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;
import stubs.server.State;

/** A message one user sends shows in the other user's conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRepoTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        IMKitClient.logoutIM(null);
        UserCache.INSTANCE.setAccessToken("");
        AppDriver.stopServer(server);
    }

    @Test
    public void aMessageFromAnotherUserShowsInTheConversationList() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        // Set on the server's user record; this is the name that getUserInfo must report at the
        // end.
        bob.nickname = "Bob";
        // Only the receiver signs into the app; the sender needs a session only for its IM token.
        State.Session aliceSession = AppDriver.signIn(server, alice);
        State.Session bobSession = server.state.login(bob);

        loginIM(String.valueOf(alice.id), aliceSession.imToken);

        // Both lists are filled by callbacks and polled with waitFor, because the events arrive
        // after the calls return.
        List<ConversationInfo> changed = new ArrayList<>();
        ConversationRepo.registerSessionChangedObserver(new EventObserver<List<ConversationInfo>>() {
            @Override
            public void onEvent(List<ConversationInfo> event) {
                changed.addAll(event);
            }
        });

        // Bob's client sends a text message to Alice through the IM server.
        sendIm(server, bobSession.imToken, "{\"sessionType\":\"P2P\",\"sessionId\":\"" + alice.id
                + "\",\"msgType\":\"text\",\"content\":\"你好\"}");
        waitFor(() -> !changed.isEmpty());
        assertEquals(String.valueOf(bob.id), changed.get(0).getContactId());

        List<List<ConversationInfo>> lists = new ArrayList<>();
        // Called with null and a limit of 100. The failure callbacks throw AssertionError, so a
        // failed fetch is reported with its code or its cause.
        ConversationRepo.getSessionList(null, 100, new FetchCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> param) {
                lists.add(param);
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("getSessionList failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
        waitFor(() -> !lists.isEmpty());
        List<ConversationInfo> list = lists.get(0);
        // The one message created exactly one conversation, keyed by the sender's id.
        assertEquals(1, list.size());
        ConversationInfo info = list.get(0);
        assertEquals(String.valueOf(bob.id), info.getContactId());
        assertEquals(SessionTypeEnum.P2P, info.getSessionType());
        assertEquals("你好", info.getContent());
        // The count is 1 because the receiver has not opened the conversation since the message
        // arrived.
        assertEquals(1, info.getUnreadCount());
        assertEquals("Bob", info.getUserInfo().getName());
    }
}
