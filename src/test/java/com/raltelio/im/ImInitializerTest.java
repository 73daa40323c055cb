/*
 * Checks that ImInitializer runs eagerly through androidx startup and that an IM custom
 * notification sent by another user reaches ChatKitEventConfig's command listeners. Each test
 * starts a server through AppDriver; afterwards it removes the listener, logs the IM client out
 * and stops the server, so no listener or session carries over to the next test. The test starts
 * the startup provider, creates two users, logs the first into the NIM SDK with its IM token and
 * posts IM_LOGIN_SUCCESS. The second user then POSTs a notification to the server's IM route, and
 * the listener collects its content for comparison.
 */
package com.raltelio.im;

import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltelio.party.AppDriver;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;
import stubs.server.State;

/**
 * The initializer that the manifest registers runs at start and hands custom notifications to the command
 * listeners. On a device the system creates the manifest's content providers before the application's onCreate;
 * Robolectric creates none of them (its environment leaves installing content providers off), so the test starts
 * the startup provider as the system would, under the authority that the manifest gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImInitializerTest {
    private StandInServer server;
    /**
     * Holds each command content in arrival order; the test compares the first entry with what was
     * sent.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Kept in a field so stopServer removes this same instance; a method reference written again
     * there would be a different object.
     */
    private final ChatKitEventConfig.CmdMessageListener listener = received::add;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        ChatKitEventConfig.removeCmdMessageListener(listener);
        NIMClient.getService(AuthService.class).logout();
        AppDriver.stopServer(server);
    }

    @Test
    public void aCustomNotificationFromAnotherUserReachesTheCommandListeners() throws Exception {
        // Creating the provider runs AppInitializer's discovery, after which isEagerlyInitialized
        // reports whether ImInitializer was among the manifest's entries.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.raltelio.party.androidx-startup");
        assertTrue(AppInitializer.getInstance(RuntimeEnvironment.getApplication())
                .isEagerlyInitialized(ImInitializer.class));
        State.User me = server.state.newUser("13800000001");
        State.User other = server.state.newUser("13800000002");
        State.Session session = server.state.login(me);
        ChatKitEventConfig.addCmdMessageListener(listener);
        // The account is the user's numeric id as a string, and the token is the one the server
        // issued at login, so the SDK signs in as that server user.
        NIMClient.getService(AuthService.class).login(LoginInfo.LoginInfoBuilder.loginInfoDefault(String.valueOf(me.id), session.imToken).build());
        // The login event is posted by hand and the main looper idled, so whatever observes it on
        // the main thread has run before the notification is sent.
        LiveEventBus.get("IM_LOGIN_SUCCESS").post(true);
        shadowOf(Looper.getMainLooper()).idle();

        // senderUserId names the other user, and the data field is itself a JSON string nested
        // inside the content.
        String content = "{\"action\":\"gift.im.notify\",\"data\":\"{}\",\"content\":\"\",\"senderUserId\":\"" + other.id + "\"}";
        sendNotification(server.state.login(other).imToken, String.valueOf(me.id), content);

        waitFor(() -> !received.isEmpty());
        assertEquals(content, received.get(0));
    }

    private void sendNotification(String imToken, String to, String content) throws Exception {
        // The content is URL-encoded because it is JSON with quotes and braces; the P2P session id
        // is the receiving user's id.
        URL url = new URL("http://" + server.hostAndPort() + "/im.example/im/v1/notifications?sessionType=P2P&sessionId=" + to
                + "&sendToOnlineUserOnly=false&content=" + URLEncoder.encode(content, StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        // The sender authenticates with its own IM token, not the receiver's.
        connection.setRequestProperty("imToken", imToken);
        connection.setDoOutput(true);
        // With setDoOutput and an empty, at once closed body, the POST carries no payload; every
        // parameter travels in the query string.
        connection.getOutputStream().close();
        // getResponseCode carries out the request, so anything but 200 fails before the wait for
        // delivery starts.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
