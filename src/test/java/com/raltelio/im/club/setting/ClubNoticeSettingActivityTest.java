/*
 * Covers submitting the club notice from ClubNoticeSettingActivity. The activity is built
 * directly, and its clubId field is set to the club's team id instead of arriving through a route.
 * A non-empty notice is stored on the server's club and the screen closes. An empty notice leaves
 * both the screen and the stored text unchanged.
 */
package com.raltelio.im.club.setting;

import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.raltelio.party.AppDriver;
import android.os.Looper;
import android.widget.EditText;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** The minister edits the club notice; the server keeps it, and an empty notice is refused. */
@RunWith(RobolectricTestRunner.class)
public class ClubNoticeSettingActivityTest {
    private StandInServer server;
    private ClubRoutes.Club club;
    private ClubNoticeSettingActivity activity;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        State.User minister = server.state.newUser("13800000001");
        club = ClubRoutes.clubs(server).create("Night Owls", minister.id);
        club.announcement = "Old notice";
        UserCache.INSTANCE.setAccessToken(server.state.login(minister).accessToken);
        activity = Robolectric.buildActivity(ClubNoticeSettingActivity.class).setup().get();
        // The field is set after setup, so it takes effect only if submitNotice reads it at submit
        // time.
        activity.clubId = club.tid;
    }

    @After
    public void stopServer() {
        UserCache.INSTANCE.setAccessToken("");
        AppDriver.stopServer(server);
    }

    @Test
    public void anEditedNoticeIsSavedAndTheScreenCloses() throws Exception {
        ((EditText) activity.findViewById(R.id.tvEdit)).setText("Karaoke every Friday");
        // Calls submitNotice directly instead of clicking the submit button.
        activity.submitNotice();
        waitFor(activity::isFinishing);
        assertEquals("Karaoke every Friday", club.announcement);
    }

    @Test
    public void anEmptyNoticeIsRefusedAndTheScreenStays() throws Exception {
        ((EditText) activity.findViewById(R.id.tvEdit)).setText("");
        activity.submitNotice();
        // A refusal raises no event that could be awaited, so the main looper is idled for 1.5
        // seconds, polling every 20 ms, before the checks that nothing changed.
        long until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(activity.isFinishing());
        // The server still holds the notice from setup.
        assertEquals("Old notice", club.announcement);
    }
}
