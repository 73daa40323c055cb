package com.raltelio.rtc.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import app.rtc.VideoRtcManager;
import com.bytedance.labcv.core.effect.EffectResourceHelper;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.rtc.R;
import com.raltelio.rtc.beauty.FullScreenPreviewDialog;
import com.raltelio.rtc.config.VideoType;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreVideoHelperTest {
    private final StandInServer server = new StandInServer().start(0);

    public PreVideoHelperTest() throws Exception {
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
    }

    @After
    public void tearDown() {
        VideoRtcManager.Companion.obtain(VideoType.AGORA).destroy();
        System.clearProperty("party.server");
        server.stop();
    }

    /** The effect licence and resources as the download would leave them. */
    private void effectResourcesInPlace(FragmentActivity activity) throws Exception {
        File license = new File(EffectResourceHelper.getLicensePath(activity), "LicenseBag.bundle");
        assertTrue(license.mkdirs() || license.isDirectory());
        new File(license, DevicesCache.INSTANCE.getEffectResourceConfig().getAndroidLicense()).createNewFile();
        File effect = new File(EffectResourceHelper.getEffectResourcePath(activity));
        for (String bundle : new String[]{"ComposeMakeup.bundle", "FilterResource.bundle", "StickerResource.bundle", "LicenseBag.bundle"}) {
            new File(effect, bundle).mkdirs();
        }
        File config = new File(effect, "ComposeMakeup.bundle/ComposeMakeup/beauty_Android_standard/config.json");
        config.getParentFile().mkdirs();
        config.createNewFile();
    }

    @Test
    public void thePreviewShowsTheCameraAndStartingClosesItAndCallsBack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        effectResourcesInPlace(activity);
        AtomicBoolean started = new AtomicBoolean();

        PreVideoHelper.INSTANCE.showDialog(() -> {
            started.set(true);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        long end = System.currentTimeMillis() + 30_000;
        while (PreVideoHelper.INSTANCE.getPreviewDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        FullScreenPreviewDialog dialog = PreVideoHelper.INSTANCE.getPreviewDialog();
        assertNotNull(dialog);
        ViewGroup previewParent = dialog.requireView().findViewById(R.id.previewParent);
        assertTrue(previewParent.getChildAt(0) instanceof TextureView);

        dialog.requireView().findViewById(R.id.btStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started.get());
        assertFalse(dialog.isAdded());
    }
}
