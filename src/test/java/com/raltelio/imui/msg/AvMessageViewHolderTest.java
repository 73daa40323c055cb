package com.raltelio.imui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.netease.yunxin.kit.chatkit.ui.custom.CustomAttachParser;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import stubs.server.State;

/** IMUI-1: a match_timeout message from the other user shows as the failed video call card. */
@RunWith(RobolectricTestRunner.class)
public class AvMessageViewHolderTest {
    private StandInServer server;
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    private final Observer<List<IMMessage>> observer = received::addAll;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
    }

    @After
    public void stopServer() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        IMKitClient.logoutIM(null);
        System.clearProperty("party.server");
        server.stop();
    }

    @Test
    public void aMatchTimeoutShowsAsAFailedVideoCall() throws Exception {
        State.User alice = server.state.newUser("13800000001");
        State.User bob = server.state.newUser("13800000002");
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        boolean[] loggedIn = {false};
        IMKitClient.loginIM(LoginInfo.LoginInfoBuilder.loginInfoDefault(String.valueOf(bob.id),
                server.state.login(bob).imToken).build(), new LoginCallback<LoginInfo>() {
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

        sendCustom(server.state.login(alice).imToken, bob.id,
                "{\"action\":\"match_timeout\",\"data\":{\"showType\":2,\"orderType\":\"video\",\"timestamp\":1}}");
        waitFor(() -> !received.isEmpty());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMessageListView list = new ChatMessageListView(host);
        host.setContentView(list);
        IMMessage message = received.get(0);
        list.setMessageList(Collections.singletonList(new ChatMessageBean(new IMMessageInfo(message,
                new UserInfo(message.getFromAccount(), "Alice", null)))));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("视频连接失败"));
    }

    private void sendCustom(String imToken, long to, String attach) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("sessionType", "P2P");
        message.addProperty("sessionId", String.valueOf(to));
        message.addProperty("msgType", "custom");
        message.addProperty("attach", attach);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl("im.example/im/v1/messages"))
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("imToken", imToken);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
