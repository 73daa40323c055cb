/*
 * Sends a P2P text message through the IM SDK as one user and checks that it reaches the other
 * user's conversation list. The test logs in as Bob with the IM token from the server's login,
 * sends the message to Alice's id and waits until the callback sets its flag. It then logs out,
 * logs in as Alice and opens ConversationListActivity. Teardown logs out of IM before it clears
 * the token and stops the server, so no session carries over.
 */
package com.raltelio.im.conversation.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServer;
import stubs.server.State;

/** A message that one user sends through the IM client shows in the other user's conversation list screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {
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
    public void aMessageBobSendsShowsInAlicesConversationList() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        bob.nickname = "Bob";

        // The IM account id is the user's numeric id as a string.
        AppDriver.loginIM(String.valueOf(bob.id), server.state.login(bob).imToken);
        // A one-element array lets the anonymous callback set a flag that the polling lambda can
        // read.
        boolean[] sent = {false};
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(alice.id),
                SessionTypeEnum.P2P, "今晚开黑吗"), false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sent[0] = true;
            }

            @Override
            public void onFailed(int code) {
                // Both failure paths throw instead of setting the flag.
                throw new AssertionError("send failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
        AppDriver.waitFor(() -> sent[0]);
        // Bob's session is closed before Alice logs in on the same client.
        IMKitClient.logoutIM(null);

        // signIn returns both of Alice's tokens, and only the IM token is used for this login.
        AppDriver.loginIM(String.valueOf(alice.id), AppDriver.signIn(server, alice).imToken);
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(root).contains("今晚开黑吗"));
        // The nickname is drawn separately from the message text, so it gets its own wait.
        AppDriver.waitFor(() -> AppDriver.texts(root).contains("Bob"));
        // The message has to appear once, not repeated across rows.
        assertEquals(1, count(AppDriver.texts(root), "今晚开黑吗"));
    }


    /**
     * Counts only exact, case-sensitive matches, so a text that merely contains the message does
     * not count.
     */
    private static int count(List<String> texts, String text) {
        int found = 0;
        for (String each : texts) {
            found += each.equals(text) ? 1 : 0;
        }
        return found;
    }


}
