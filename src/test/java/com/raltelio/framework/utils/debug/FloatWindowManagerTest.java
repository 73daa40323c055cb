package com.raltelio.framework.utils.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.context.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** FW-14: the debug float window shows once over the activity and opens the debug tools. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void showsOnceAndOpensTheToolList() {
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        FloatWindowManager.INSTANCE.show(activity);
        FloatWindowManager.INSTANCE.show(activity);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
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

        floating.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(tools.isShowing());
    }
}
