package com.raltelio.imui.msg;

import static org.junit.Assert.assertTrue;
import static com.raltelio.party.AppDriver.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.netease.yunxin.kit.chatkit.ui.custom.CustomAttachParser;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        AppDriver.loginIM(String.valueOf(bob.id), server.state.login(bob).imToken);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        AppDriver.sendCustom(server, server.state.login(alice).imToken, bob.id,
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
}
