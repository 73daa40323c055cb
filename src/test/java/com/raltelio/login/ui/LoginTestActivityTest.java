/*
 * Runs the app through AppDriver, opens the room test screen from the debug float window, and
 * checks how it uses the socket. It joins a numeric room, shows each room.chat push as nickname
 * plus content, and sends typed lines to other clients in that room. A second instance that is
 * created and destroyed must leave no parsers behind. try-with-resources closes the AppDriver. The
 * test ends by disconnecting SocketManager, clearing its parsers and turning the floating window
 * off so later tests start without them.
 */
package com.raltelio.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.debug.FloatWindowManager;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.login.R;
import com.raltelio.party.AppDriver;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** The debug window's room test joins a room over the socket and lists its room.chat messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTestActivityTest {

    @Test
    public void theDebugWindowsRoomTestShowsAChatInTheJoinedRoom() throws Exception {
        try (AppDriver app = new AppDriver()) {
            UserCache.INSTANCE.setUserAgreeAgreement(true);
            app.launch();
            State.User user = app.server.state.newUser("13800000071");
            // The access token is stored before the socket is set up and the debug window opens.
            UserCache.INSTANCE.setAccessToken(app.server.state.login(user).accessToken);
        AppDriver.useSocket(app.server);
            FloatWindowManager.INSTANCE.show(app.activity());
            app.tap("DEBUG");
            app.tap("房间测试");
            AppDriver.waitFor(() -> {
                app.settle();
                return app.activity() instanceof LoginTestActivity;
            });
            // A room that isn't a number joins nothing and the screen stays.
            app.type("roomId", "");
            app.tapId("loginRoom");
            app.type("roomId", "9001");
            app.tapId("loginRoom");

            JsonObject from = new JsonObject();
            from.addProperty("nickname", "主播");
            JsonObject chat = new JsonObject();
            chat.addProperty("content", "大家好");
            chat.add("from", from);
            LinearLayout messages = app.activity().findViewById(R.id.messageList);
            // The push is sent again every 100 ms, up to 100 times, until a row appears, because
            // the join may complete after an earlier send; idling the main looper lets the posted
            // row be added.
            for (int i = 0; i < 100 && messages.getChildCount() == 0; i++) {
                app.server.socket.sendToRoom("9001", "room.chat", chat);
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The row's text is the sender's nickname followed directly by the content, with no
            // separator.
            assertEquals("主播大家好", ((TextView) messages.getChildAt(0)).getText().toString());

            // Later taps send the typed line to the room: another client there gets it, and it shows here.
            IO.Options options = new IO.Options();
            // The second client uses only the websocket transport and joins room 9001 through
            // query parameters with its own token.
            options.transports = new String[] {"websocket"};
            Socket other = IO.socket(app.server.socket.url() + "?room_id=9001&accessToken="
                    + app.server.state.login(app.server.state.newUser("13800000072")).accessToken, options);
            List<String> reachedOther = new CopyOnWriteArrayList<>();
            other.on("message", args -> reachedOther.add(String.valueOf(args[0])));
            other.connect();
            // Waiting for the connection means the second client is already in the room when the
            // line is sent.
            AppDriver.waitFor(other::connected);
            // After the join, the same field and button send the typed text to the room instead of
            // joining.
            app.type("roomId", "晚上好");
            app.tapId("loginRoom");
            AppDriver.waitFor(() -> reachedOther.stream().anyMatch(message -> message.contains("晚上好"))
                    && AppDriver.texts(messages).contains("晚上好"));
            other.close();
            assertTrue(AppDriver.texts(messages).contains("晚上好"));

            // A room test screen that is opened again and closed leaves no listener on the socket.
            int listening = roomTestParsers();
            // A second screen goes through its whole lifecycle; the parsers it registers must all
            // be removed, so the count must match the one taken before.
            Robolectric.buildActivity(LoginTestActivity.class).setup().pause().stop().destroy();
            assertEquals(listening, roomTestParsers());
            SocketManager.INSTANCE.disconnect();
            SocketManager.INSTANCE.clearParsers();
            DevicesCache.INSTANCE.setShowFloatingWindow(false);
        }
    }

    /**
     * Reads SocketManager's private parsers set by reflection and counts entries whose class name
     * starts with LoginTestActivity's name plus "$", which covers its inner and anonymous classes.
     */
    private static int roomTestParsers() throws ReflectiveOperationException {
        Field parsers = SocketManager.class.getDeclaredField("parsers");
        parsers.setAccessible(true);
        return (int) ((Set<?>) parsers.get(SocketManager.INSTANCE)).stream()
                .filter(parser -> parser.getClass().getName().startsWith(LoginTestActivity.class.getName() + "$"))
                .count();
    }
}
