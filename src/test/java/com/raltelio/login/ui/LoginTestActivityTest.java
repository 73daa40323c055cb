package com.raltelio.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.login.R;
import com.raltelio.party.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** LOGIN-9: the debug screen joins a room over the socket and lists its room.chat messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTestActivityTest {

    @Test
    public void aChatInTheJoinedRoomShowsInTheList() throws Exception {
        try (AppDriver app = new AppDriver()) {
            UserCache.INSTANCE.setUserAgreeAgreement(true);
            app.launch();
            State.User user = app.server.state.newUser("13800000071");
            UserCache.INSTANCE.setAccessToken(app.server.state.login(user).accessToken);
        AppDriver.useSocket(app.server);
            LoginTestActivity activity = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.roomId)).setText("9001");
            activity.findViewById(R.id.loginRoom).performClick();

            JsonObject from = new JsonObject();
            from.addProperty("nickname", "主播");
            JsonObject chat = new JsonObject();
            chat.addProperty("content", "大家好");
            chat.add("from", from);
            LinearLayout messages = activity.findViewById(R.id.messageList);
            for (int i = 0; i < 100 && messages.getChildCount() == 0; i++) {
                app.server.socket.sendToRoom("9001", "room.chat", chat);
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("主播大家好", ((TextView) messages.getChildAt(0)).getText().toString());
        }
    }
}
