/*
 * Shows the debug float window on an activity twice, then checks that it was added to the decor
 * only once and that DevicesCache records it as shown. Then, for each of four debug screens, the
 * test taps the floating label and picks the matching row in the tools dialog. It waits for
 * ARouter to start the screen and builds that activity from the started intent, checking that it
 * does not finish at once. ARouter and ActivityHolder must be set up on this test's application
 * before show is called.
 */
package com.raltelio.framework.utils.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.framework.R;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.context.ActivityHolder;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The debug float window shows once over the activity, and its list opens the debug screens. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void showsOnceAndOpensTheDebugScreens() throws Exception {
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        // ARouter keeps the app of an earlier test of this JVM; this test's app is given.
        AppDriver.resetRouter();
        ARouter.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        FloatWindowManager.INSTANCE.show(activity);
        // The second call must not add a second label, which the count below checks.
        FloatWindowManager.INSTANCE.show(activity);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counts the direct children of the decor that are TextViews reading DEBUG. Exactly one
        // must exist, and it is kept as floating for the taps.
        int shown = 0;
        View floating = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView && "DEBUG".contentEquals(((TextView) child).getText())) {
                shown++;
                floating = child;
            }
        }
        assertEquals(1, shown);
        assertTrue(DevicesCache.INSTANCE.getShowFloatingWindow());

        // Listed in the order of the dialog's rows after the title, so screen i matches row i + 1.
        String[] screens = {
            "com.raltelio.framework.utils.debug.explorer.FileExplorerActivity",
            "com.raltelio.framework.utils.network.okhttp.ui.OkHttpStatisticsActivity",
            "com.welnotix.xlogs.sdk.utils.LogFindActivity",
            "com.welnotix.xlogs.sdk.elk.ui.UserControlActivity"
        };
        for (int i = 0; i < screens.length; i++) {
            floating.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog tools = ShadowDialog.getLatestDialog();
            assertTrue(tools.isShowing());
            // Row 0 of the list is its title; the tools follow in order.
            ((ViewGroup) tools.findViewById(R.id.llContent)).getChildAt(i + 1).performClick();
            // ARouter runs its interceptors on its own thread before it starts the screen.
            Intent[] next = new Intent[1];
            // Each poll takes the next started intent. The one-element array lets the lambda keep
            // the first non-null intent, since a lambda cannot assign a local variable.
            AppDriver.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            Intent started = next[0];
            assertEquals(screens[i], started.getComponent().getClassName());
            // Building the screen from the intent the router started, with its class loaded by
            // name, checks that it can start with what it was given.
            Activity screen = Robolectric.buildActivity(Class.forName(screens[i]).asSubclass(Activity.class), started).setup().get();
            assertFalse(screen.isFinishing());
        }
    }
}
