/*
 * Tests SetBeautyAndStickerView on a Robolectric activity. The tests choose filters and check that
 * the choice is kept in BeautyCache and restored by a new filter view. They also check that
 * position 0 clears the choice and read the first beauty item's default level. The last test
 * checks that the camera tab flips the Agora engine's front-camera flag. setUp initialises the
 * effect manager before any panel is built. tearDown releases it, clears the cache's MMKV store
 * and destroys the engine, so choices never carry over between tests.
 */
package com.raltelio.rtc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.rtc.R;
import com.raltelio.rtc.beauty.BeautyHelperManager;
import com.raltelio.rtc.config.BeautyCache;
import app.rtc.VideoRtcManager;
import com.raltelio.rtc.agora.PartyAgoraVideo;
import com.raltelio.rtc.config.Config;
import com.raltelio.rtc.config.VideoType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetBeautyAndStickerViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The effect manager is set up before any panel is built.
        BeautyHelperManager.INSTANCE.initEffectManager().init();
    }

    @After
    public void tearDown() {
        BeautyHelperManager.INSTANCE.release();
        // The kept filter lives in this store; clearing it keeps one test's choice out of the
        // next.
        BeautyCache.INSTANCE.getMmkv().clearAll();
        VideoRtcManager.Companion.obtain(VideoType.AGORA).destroy();
    }

    private SetBeautyAndStickerView show() {
        SetBeautyAndStickerView panel = new SetBeautyAndStickerView(activity, null, 0);
        activity.setContentView(panel);
        // Lets the panel's posted setup run before the caller looks inside it.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /**
     * Measures and lays out the list at 1080×400 by hand so the row exists; without a layout pass
     * findViewHolderForAdapterPosition returns null.
     */
    private void tapItem(View panel, int position) {
        RecyclerView list = panel.findViewById(R.id.rvFilter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenFilterIsKeptForTheNextPanel() {
        SetBeautyAndStickerView panel = show();
        // The filter tab shows the filter view and hides the beauty view.
        panel.findViewById(R.id.layFliter).performClick();
        BeautyFilterView filters = panel.findViewById(R.id.beautyFilterView);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.beautyView).getVisibility());

        tapItem(filters, 2);

        assertEquals("Filter_02_14", BeautyCache.INSTANCE.getBeautyFilter().getDescription());

        // A new view reads the kept filter back from BeautyCache and selects the same position, 2.
        BeautyFilterView again = new BeautyFilterView(activity, null, 0);
        assertEquals(2, again.getAdapter().getSelectedPosition());
    }

    @Test
    public void theNoneFilterClearsTheKeptFilter() {
        BeautyFilterView filters = show().findViewById(R.id.beautyFilterView);
        // Made visible directly, without the tab, before its rows are tapped.
        filters.setVisibility(View.VISIBLE);
        tapItem(filters, 3);
        // Position 0 clears the filter chosen at position 3, leaving nothing in the cache.
        tapItem(filters, 0);
        assertNull(BeautyCache.INSTANCE.getBeautyFilter());
    }

    @Test
    public void theFirstBeautyItemShowsAtItsDefaultIntensity() {
        DiscreteSeekBar level = show().findViewById(R.id.beautyView).findViewById(R.id.beautySeekbar);
        // The first beauty item starts at level 50.
        assertEquals(50, level.getProgress());
    }

    @Test
    public void theCameraTabSwitchesTheRtcCamera() {
        // setConfig answers with the engine behind the manager; with no other room, removing it changes nothing.
        PartyAgoraVideo engine = (PartyAgoraVideo) VideoRtcManager.Companion.obtain(VideoType.AGORA)
                .setConfig(Config.REMOVE_OTHER_ROOM, null);
        // The flag is read before the panel opens, so the assert checks that one tap flips it.
        boolean front = engine.getBeautyObserver().getFrontCamera();
        SetBeautyAndStickerView panel = show();
        // The mirror-setting tab brings up the camera view whose first row is tapped below.
        panel.findViewById(R.id.layMirrorSetting).performClick();
        CameraSettingNewView camera = panel.findViewById(R.id.setCamera);
        tapItem(camera, 0);
        assertEquals(!front, engine.getBeautyObserver().getFrontCamera());
    }
}
