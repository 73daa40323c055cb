/*
 * Drives the youth-mode screens under Robolectric against a HomeTestServer that is created for
 * each test and closed after it, checking both the screens and the user record the server keeps.
 * setupFromGuide opens the guide, clicks its open button and builds the setup screen from the
 * intent the guide started. enter types a password, moves the main looper forward and lets the
 * server settle, so each entry's request has landed before the next assertion. The first test goes
 * through ARouter, so it resets and re-initialises the router first and reads started screens with
 * nextStarted, which has to wait because that routing happens off the main thread.
 */
package com.raltelio.home.youngthMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.MainActivity;
import com.raltelio.home.R;
import com.raltelio.party.AppDriver;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The guide, the password and status on the server, and the restricted home, which turning it off leaves. */
@RunWith(RobolectricTestRunner.class)
public class YouthModeTest {
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        // The server is seeded with one user whose name, "少年", the restricted home is later
        // expected to show.
        home = new HomeTestServer("13700000051", "少年");
    }

    @After
    public void tearDown() {
        // Each test gets its own server, and closing it here still runs when an assertion has
        // failed.
        home.close();
    }

    private YoungthSetupActivity setupFromGuide() {
        YoungthModeGuideActivity guide = Robolectric.buildActivity(YoungthModeGuideActivity.class).setup().get();
        // The label is checked before the click, so a layout that moves this id fails here rather
        // than at a later, less clear step.
        assertEquals("开启青少年模式", ((TextView) guide.findViewById(R.id.tvOpenYouth)).getText().toString());
        guide.findViewById(R.id.tvOpenYouth).performClick();
        // getNextStartedActivity removes the recorded intent, and building the setup screen from
        // it gives the screen the same extras it would get on a device.
        Intent next = shadowOf(guide).getNextStartedActivity();
        return Robolectric.buildActivity(YoungthSetupActivity.class, next).setup().get();
    }

    private void enter(YoungthSetupActivity setup, String password) {
        ((EditText) setup.findViewById(R.id.psEditText)).setText(password);
        // Moving the paused main looper 100 ms ahead runs the work the text change posted,
        // including anything delayed up to that long; settle then lets the server finish whatever
        // was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.settle();
    }

    @Test
    public void theGuideTurnsYouthModeOnAtTheServerIntoTheRestrictedHomeAndThePasswordTurnsItOffIntoTheMainTabs()
            throws Exception {
        // ARouter keeps the app of an earlier test of this JVM; this test's app is given.
        AppDriver.resetRouter();
        ARouter.init(RuntimeEnvironment.getApplication());
        YoungthSetupActivity setup = setupFromGuide();
        // The first "1234" only moves the screen to the confirmation step, which the step label
        // shows; the equal second entry is what stores password and status 1 on the server.
        enter(setup, "1234");
        assertEquals("再次确认密码", ((TextView) setup.findViewById(R.id.tvStepName)).getText().toString());
        enter(setup, "1234");
        assertEquals("1234", home.user.youthPassword);
        assertEquals(1, home.user.youthStatus);
        // Turning the mode on routes to the restricted home through ARouter, so the intent is read
        // from the application's started list through nextStarted, not from the setup activity's
        // shadow.
        assertEquals(YoungthModeEntryActivity.class.getName(), nextStarted().getComponent().getClassName());

        YoungthModeEntryActivity entry = Robolectric.buildActivity(YoungthModeEntryActivity.class).setup().get();
        entry.findViewById(R.id.btExitYoungthMode).performClick();
        // The exit button starts the setup screen in disable mode; entering the same password
        // there sets status back to 0 and routes to MainActivity.
        enter(Robolectric.buildActivity(YoungthSetupActivity.class, nextStarted()).setup().get(), "1234");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, home.user.youthStatus);
    }

    @Test
    public void aDifferentConfirmationSetsNoPassword() {
        YoungthSetupActivity setup = setupFromGuide();
        enter(setup, "1234");
        enter(setup, "4321");
        // A mismatch only shows this toast and leaves the server's record as it started: an empty
        // password and status 0.
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", home.user.youthPassword);
        assertEquals(0, home.user.youthStatus);
    }

    @Test
    public void theRestrictedHomeShowsTheCuratedVideosAndExitsThroughThePassword() {
        YoungthModeEntryActivity entry = Robolectric.buildActivity(YoungthModeEntryActivity.class).setup().get();
        assertEquals(6, ((RecyclerView) entry.findViewById(R.id.rvVideos)).getAdapter().getItemCount());
        assertEquals("少年", ((TextView) entry.findViewById(R.id.tvName)).getText().toString());
        entry.findViewById(R.id.btExitYoungthMode).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(YoungthSetupActivity.class.getName(), next.getComponent().getClassName());
        // The exit button passes DISABLE under the "action" extra; the default of -1 makes a
        // missing extra fail the comparison.
        assertEquals(YoungthSetupActivity.Companion.getDISABLE(), next.getIntExtra("action", -1));
    }

    /** The next screen the app starts; ARouter runs its interceptors on its own thread first. */
    private static Intent nextStarted() throws InterruptedException {
        // peek leaves the intent in place while the wait polls; get then removes it, so the next
        // call sees the screen started after this one.
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
