/*
 * Signs a user in through AppDriver, logs them into IM and asks ChatRoomHelper for the chat room,
 * then watches the server's member map for "world1" until the user arrives. ChatRoomActivity is
 * then opened on that room, its title is checked, and after the screen is destroyed the test waits
 * for the user to leave the map. Teardown logs IM out and clears the cached access token before
 * closing the driver, so the next test starts signed out.
 */
package com.raltelio.im.chatroom;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubs.server.State;

/** The world chat room is the first room the server lists; the screen leaves it on close. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        IMKitClient.logoutIM(null);
        UserCache.INSTANCE.setAccessToken("");
        driver.close();
    }

    @Test
    public void theServersChatRoomIsEnteredAndLeftWhenTheScreenCloses() throws Exception {
        // The catalogue's world square, "world1".
        State.User bob = driver.server.state.newUser("13800000002");
        State.Session session = AppDriver.signIn(driver.server, bob);
        loginIM(String.valueOf(bob.id), session.imToken);

        ChatRoomHelper.INSTANCE.getChatRoom(true);
        // computeIfAbsent returns the live map the server updates, even before the room has an
        // entry, so the waits below see joins and leaves as they happen.
        Map<String, JsonObject> members = driver.server.im.rooms.computeIfAbsent("world1", r -> new java.util.LinkedHashMap<>());
        waitFor(() -> members.containsKey(String.valueOf(bob.id)));

        ActivityController<ChatRoomActivity> screen = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent().putExtra("im_chat_room_id", "world1")).setup();
        assertEquals("世界广场", screen.get().getTitle().toString());
        // Leaving happens asynchronously after destroy, so the member's removal is awaited rather
        // than asserted at once.
        screen.pause().stop().destroy();
        waitFor(() -> !members.containsKey(String.valueOf(bob.id)));
    }
}
