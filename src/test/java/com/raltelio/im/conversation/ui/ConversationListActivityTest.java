package com.raltelio.im.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import stubs.server.State;

/** IM-1: a message that one user sends through the IM client shows in the other user's conversation list screen. */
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

        login(bob);
        boolean[] sent = {false};
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(alice.id),
                SessionTypeEnum.P2P, "今晚开黑吗"), false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sent[0] = true;
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("send failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
        waitFor(() -> sent[0]);
        IMKitClient.logoutIM(null);

        login(alice);
        UserCache.INSTANCE.setAccessToken(server.state.login(alice).accessToken);
        UserCache.INSTANCE.setUserId(alice.id);
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("今晚开黑吗"));
        waitFor(() -> texts(root).contains("Bob"));
        assertEquals(1, count(texts(root), "今晚开黑吗"));
    }

    private void login(State.User user) throws InterruptedException {
        boolean[] loggedIn = {false};
        IMKitClient.loginIM(LoginInfo.LoginInfoBuilder.loginInfoDefault(String.valueOf(user.id),
                server.state.login(user).imToken).build(), new LoginCallback<LoginInfo>() {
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
    }

    private static int count(List<String> texts, String text) {
        int found = 0;
        for (String each : texts) {
            found += each.equals(text) ? 1 : 0;
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
