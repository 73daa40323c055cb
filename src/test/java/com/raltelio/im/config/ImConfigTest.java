/*
 * Checks where the IM kit's chat routes lead once the app's SDK initializer has run. Setup stores
 * an official-accounts config and then calls AppSdkInitializer.init. Each test navigates an
 * XKitRouter key and reads the next activity intent started on the Robolectric application. A team
 * chat goes to ClubActivity, and a P2P chat with the configured account goes to
 * ClubNotifyActivity. A P2P chat with an ordinary user goes to the kit's ChatP2PActivity, which
 * then shows that user's nickname.
 */
package com.raltelio.im.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.storage.AppStorage;
import com.netease.yunxin.kit.chatkit.ui.page.ChatP2PActivity;
import com.netease.yunxin.kit.corekit.route.XKitRouter;
import com.raltelio.im.club.ClubActivity;
import com.raltelio.im.club.ClubNotifyActivity;
import com.raltelio.party.AppDriver;
import config.AppSdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.State;

/** Once the app's SDK start has run, the IM kit's chat routes go to the club chat, the official accounts' pages, or the kit's own P2P chat under the user's name. */
@RunWith(RobolectricTestRunner.class)
public class ImConfigTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
        // The config is written before init runs, and the notification test chats with the id from
        // its single entry.
        AppStorage.INSTANCE.putConfig("im_offical_data", "[{\"id\":9003,\"type\":3}]");
        AppSdkInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void theTeamChatRouteOpensTheClubChat() throws Exception {
        // The title parameter travels with the route, but only the team id is checked.
        XKitRouter.withKey("imkit://chat/teamChat.page").withParam("chat_account_id", "team7")
                .withParam("im_team_titile", "Night Owls").navigate();

        Intent started = nextStarted();
        assertEquals(ClubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("team7", started.getStringExtra("chat_account_id"));
    }

    @Test
    public void aP2pChatWithTheClubNoticeAccountOpensTheClubNotifications() throws Exception {
        XKitRouter.withKey("imkit://chat/p2pChat.page").withParam("chat_account_id", "9003").navigate();

        assertEquals(ClubNotifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aP2pChatWithAUserOpensTheKitsChatUnderTheUsersName() throws Exception {
        State.User bob = app.server.state.newUser("13700000121");
        bob.nickname = "Bob";
        // A second user is signed in as the viewer, so that the chat opens between two accounts
        // the server knows.
        AppDriver.signIn(app.server, app.server.state.newUser("13700000122"));
        XKitRouter.withKey("imkit://chat/p2pChat.page").withParam("chat_account_id", String.valueOf(bob.id)).navigate();

        Intent started = nextStarted();
        assertEquals(ChatP2PActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(bob.id), started.getStringExtra("chat_account_id"));
        // The activity is started from the captured intent, so it can load Bob's nickname for the
        // assertion below.
        ChatP2PActivity chat = Robolectric.buildActivity(ChatP2PActivity.class, started).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(chat.getWindow().getDecorView()).contains("Bob"));
    }

    /** ARouter runs its interceptors on its own thread before the page starts. */
    private static Intent nextStarted() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, for about five seconds in all, idling the main
        // looper each time, and fails if no activity has started by then.
        Intent started = null;
        for (int i = 0; started == null && i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no page started", started);
        return started;
    }
}
