/*
 * Opens the club notice screen through its ARouter path, submits a new notice and checks that the
 * club named by the route's id extra is the one the server changes. AppDriver supplies the server
 * and the current activity. The test waits until the routed screen is in front, reads the
 * prefilled text, replaces it and submits. The local waitFor idles the main looper between polls.
 */
package com.raltelio.im.club.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;
import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.ClubRoutes;
import stubs.server.State;

/** The notice screen opened by its route edits the club that the route names. */
@RunWith(RobolectricTestRunner.class)
public class ClubNoticeRouteTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        UserCache.INSTANCE.setAccessToken("");
        app.close();
    }

    @Test
    public void theRoutedClubGetsTheSubmittedNotice() throws Exception {
        State.User minister = app.server.state.newUser("13800000001");
        ClubRoutes.Club club = ClubRoutes.clubs(app.server).create("Night Owls", minister.id);
        club.announcement = "Old notice";
        UserCache.INSTANCE.setAccessToken(app.server.state.login(minister).accessToken);

        // The notice extra fills the editor, and the id extra picks the club whose notice is
        // changed.
        ARouter.getInstance().build("/im/ClubNoticeSettingActivity").withString("notice", club.announcement)
                .withString("id", club.tid).navigation();
        waitFor(() -> {
            // Each poll calls settle before asking AppDriver for the current activity.
            app.settle();
            return app.activity() instanceof ClubNoticeSettingActivity;
        });
        Activity screen = app.activity();
        EditText input = screen.findViewById(R.id.tvEdit);
        assertEquals("Old notice", input.getText().toString());
        input.setText("Karaoke every Friday");
        screen.findViewById(R.id.btSumbit).performClick();

        // The test waits for the screen to finish, then reads the club's notice on the server.
        waitFor(screen::isFinishing);
        assertEquals("Karaoke every Friday", club.announcement);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds and each poll sleeps 20 ms, which allows roughly 500 polls
        // before the assertion fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
