/*
 * Records a tap and plays it back as text in one Robolectric test. The holder and the monitor are
 * set up with the application before an activity is built, because the assertion on the window
 * callback needs the monitor's wrapper already installed when the activity is created. A laid-out
 * button receives a down/up pair through the decor view. The test then polls the monitor directory
 * on disk for the recording. Last, it replays that file through a callback that collects lines,
 * and pumps the main looper until a line arrives.
 */
package com.raltelio.framework.utils.debug.explorer.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raltelio.framework.utils.context.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.input.WindowCallbackWrapper;
import app.storage.StoragePaths;

/** A tap on a view is recorded with its view path into the monitor file, and played back as text. */
@RunWith(RobolectricTestRunner.class)
public class EventMonitorManagerTest {

    @Test
    public void aTapIsRecordedWithItsViewPathAndPlayedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityHolder.INSTANCE.init(app);
        EventMonitorManager.INSTANCE.initialize(app);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // If this fails, the window callback was never wrapped, so no touch would be recorded; the
        // initialize call has to come before the activity is built.
        assertTrue(activity.getWindow().getCallback() instanceof WindowCallbackWrapper);
        LinearLayout root = new LinearLayout(activity);
        Button button = new Button(activity);
        button.setText("关注");
        button.setOnClickListener(v -> { });
        root.addView(button, 300, 120);
        activity.setContentView(root);
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view gives the button real bounds on screen; without
        // it the button has zero size and the touch could not hit it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        // The touch lands 20 px inside the button's top-left corner, within its 300x120 box. Both
        // events share one down time, which makes them one gesture; the up event comes 50 ms
        // later.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20, 0));

        File file = null;
        String recorded = "";
        // The recording is written off the test thread, so the loop polls up to 100 times at 30
        // ms, about 3 s, until the text holds the "type":0 entry that the final assertion also
        // checks.
        for (int i = 0; i < 100 && !recorded.contains("\"type\":0"); i++) {
            Thread.sleep(30);
            File[] files = new File(StoragePaths.INSTANCE.getBaseDir(), "monitor").listFiles();
            if (files != null && files.length > 0) {
                // Only the first file in the directory is read, so the test assumes a single
                // recording exists.
                file = files[0];
                recorded = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        assertTrue(recorded, recorded.contains("\"type\":0") && recorded.contains("关注"));

        List<String> lines = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE
        // explicitly.
        EventMonitorManager.INSTANCE.playFile(file, line -> {
            lines.add(line);
            return kotlin.Unit.INSTANCE;
        });
        // Played-back lines are delivered through the main looper, so it is idled between sleeps
        // or the list would stay empty.
        for (int i = 0; i < 100 && lines.isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.contains("点击") && l.contains("关注")));
    }
}
