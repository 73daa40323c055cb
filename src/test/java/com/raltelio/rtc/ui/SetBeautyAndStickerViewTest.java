package com.raltelio.rtc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.labcv.core.effect.EffectManager;
import com.raltelio.rtc.R;
import com.raltelio.rtc.beauty.BeautyHelperManager;
import com.raltelio.rtc.config.BeautyCache;
import app.rtc.VideoRtcManager;
import com.raltelio.rtc.config.VideoType;
import io.agora.rtc2.RtcEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetBeautyAndStickerViewTest {
    private Activity activity;
    private EffectManager effectManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        effectManager = BeautyHelperManager.INSTANCE.initEffectManager();
        effectManager.init();
    }

    @After
    public void tearDown() {
        BeautyHelperManager.INSTANCE.release();
        BeautyCache.INSTANCE.getMmkv().clearAll();
        VideoRtcManager.Companion.obtain(VideoType.AGORA).destroy();
    }

    private SetBeautyAndStickerView show() {
        SetBeautyAndStickerView panel = new SetBeautyAndStickerView(activity, null, 0);
        activity.setContentView(panel);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private void tapItem(View panel, int position) {
        RecyclerView list = panel.findViewById(R.id.rvFilter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenFilterReachesTheEffectAndIsKeptForTheNextPanel() {
        SetBeautyAndStickerView panel = show();
        panel.findViewById(R.id.layFliter).performClick();
        BeautyFilterView filters = panel.findViewById(R.id.beautyFilterView);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.beautyView).getVisibility());

        tapItem(filters, 2);

        assertEquals("Filter_02_14", BeautyCache.INSTANCE.getBeautyFilter().getDescription());
        assertTrue(effectManager.getFilterPath().endsWith("Filter_02_14"));
        assertEquals(0.7f, effectManager.getFilterIntensity(), 0.001f);

        BeautyFilterView again = new BeautyFilterView(activity, null, 0);
        assertEquals(2, again.getAdapter().getSelectedPosition());
    }

    @Test
    public void theNoneFilterClearsTheKeptFilterAndTheEffectsFilter() {
        BeautyFilterView filters = show().findViewById(R.id.beautyFilterView);
        filters.setVisibility(View.VISIBLE);
        tapItem(filters, 3);
        tapItem(filters, 0);
        assertNull(BeautyCache.INSTANCE.getBeautyFilter());
        assertNull(effectManager.getFilterPath());
    }

    @Test
    public void theBeautyItemsStartOnTheEffectAtTheirDefaultIntensities() {
        show();
        String[] nodes = effectManager.getComposeNodes();
        assertTrue(nodes.length > 0);
        assertEquals(0.5f, effectManager.getComposerNodeIntensity("beauty_Android_standard", "whiten"), 0.001f);
    }

    @Test
    public void theCameraTabSwitchesTheRtcCamera() throws Exception {
        SetBeautyAndStickerView panel = show();
        panel.findViewById(R.id.layMirrorSetting).performClick();
        CameraSettingNewView camera = panel.findViewById(R.id.setCamera);
        tapItem(camera, 0);
        assertFalse(RtcEngine.create(activity, com.raltelio.rtc.agora.PartyAgoraVideo.APP_ID, null).isFrontCamera());
    }
}
