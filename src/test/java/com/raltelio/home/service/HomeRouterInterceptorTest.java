/*
 * Launches the app to its main screen, opens one more screen above it, then navigates to the call
 * route from that screen and checks which activities finish. The test polls with
 * peekNextStartedActivity, which leaves the intent in place for the getNextStartedActivity read
 * that follows. try-with-resources closes the driver and its server when the test ends.
 */
package com.raltelio.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.home.MainActivity;
import com.raltelio.home.me.MyFansAndFollowActivity;
import com.raltelio.party.AppDriver;
import com.raltelio.room.av.AVActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/**
 * The route to the 1v1 call screen goes on and closes every open screen but the main one. ARouter runs the
 * interceptor on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterInterceptorTest {

    @Test
    public void theCallRouteClosesEveryScreenButTheMainOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User user = app.server.state.newUser("13700000091");
            app.cachedLogin(user);
            app.launch();
            Activity main = app.activity();
            assertEquals(MainActivity.class, main.getClass());
            // A second screen above main, which the interceptor must finish.
            Activity follows = Robolectric.buildActivity(MyFansAndFollowActivity.class).setup().get();

            // Navigation is started from the follows screen, so the started intent is recorded on
            // that activity's shadow.
            ARouter.getInstance().build("/room/AVActivity").navigation(follows);
            AppDriver.waitFor(() -> shadowOf(follows).peekNextStartedActivity() != null);

            assertEquals(AVActivity.class.getName(), shadowOf(follows).getNextStartedActivity().getComponent().getClassName());
            assertTrue(follows.isFinishing());
            // The main screen is the one kept open.
            assertFalse(main.isFinishing());
        }
    }
}
