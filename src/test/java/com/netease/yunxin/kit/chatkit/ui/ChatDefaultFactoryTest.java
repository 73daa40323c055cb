package com.netease.yunxin.kit.chatkit.ui;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.sendCustom;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;
import config.AppSdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;
import stubs.server.State;

/** KIT-1: a custom message that one user sends shows in the other user's chat list as its own card. */
@RunWith(RobolectricTestRunner.class)
public class ChatDefaultFactoryTest {
    private StandInServer server;
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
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
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        sendCustom(server, aliceSession.imToken, bob.id, "{\"action\":\"team.join_team\",\"data\":{\"uid\":" + alice.id
                + ",\"nickname\":\"Alice\",\"teamMemberNo\":2}}");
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
        assertTrue(texts.toString(), texts.contains("成为俱乐部第2名成员"));
        assertTrue(texts.contains("Alice"));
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
