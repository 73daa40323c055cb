package com.raltelio.login.ui;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** LOGIN-9: the debug window's room test joins a room over the socket and lists its room.chat messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTestActivityTest {

    @Test
    public void theDebugWindowsRoomTestShowsAChatInTheJoinedRoom() throws Exception {
        try (AppDriver app = new AppDriver()) {
            UserCache.INSTANCE.setUserAgreeAgreement(true);
            app.launch();
            State.User user = app.server.state.newUser("13800000071");
            UserCache.INSTANCE.setAccessToken(app.server.state.login(user).accessToken);
        AppDriver.useSocket(app.server);
            FloatWindowManager.INSTANCE.show(app.activity());
            app.tap("DEBUG");
            app.tap("房间测试");
            AppDriver.waitFor(() -> {
                app.settle();
                return app.activity() instanceof LoginTestActivity;
            });
            app.type("roomId", "9001");
            app.tapId("loginRoom");

            JsonObject from = new JsonObject();
            from.addProperty("nickname", "主播");
            JsonObject chat = new JsonObject();
            chat.addProperty("content", "大家好");
            chat.add("from", from);
            LinearLayout messages = app.activity().findViewById(R.id.messageList);
            for (int i = 0; i < 100 && messages.getChildCount() == 0; i++) {
                app.server.socket.sendToRoom("9001", "room.chat", chat);
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("主播大家好", ((TextView) messages.getChildAt(0)).getText().toString());
            SocketManager.INSTANCE.disconnect();
            SocketManager.INSTANCE.clearParsers();
            DevicesCache.INSTANCE.setShowFloatingWindow(false);
        }
    }
}
