/*
 * Tests the camera preview. The first test calls PreVideoHelper.showDialog with no server for the
 * beauty licence or resource downloads. It expects a toast and no preview dialog once both
 * downloads have ended. The second test skips that check and shows FullScreenPreviewDialog
 * directly. It expects a TextureView in the preview parent, and that tapping start calls back and
 * removes the dialog.
 */
package com.raltelio.rtc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import app.rtc.VideoRtcManager;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.data.EffectResourceConfig;
import com.raltelio.party.AppDriver;
import com.raltelio.rtc.R;
import com.raltelio.rtc.beauty.BeautyHelperManager;
import com.raltelio.rtc.beauty.FullScreenPreviewDialog;
import com.raltelio.rtc.config.VideoType;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StandInServer;

/** The camera preview before the camera opens. */
@RunWith(RobolectricTestRunner.class)
public class PreVideoHelperTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own server, stopped in
     * tearDown.
     */
    private final StandInServer server = new StandInServer().start(0);

    public PreVideoHelperTest() throws Exception {
        // Set in the constructor so the property is in place before any test code makes a request.
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
    }

    @After
    public void tearDown() {
        // The Agora manager obtained here is shared, so its engine is destroyed to keep camera
        // state from reaching the next test.
        VideoRtcManager.Companion.obtain(VideoType.AGORA).destroy();
        System.clearProperty("party.server");
        server.stop();
    }

    /** PreVideoHelper stops at the beauty-effect licence check, as on a device whose licence download fails. */
    @Test
    public void thePreviewStopsAtTheEffectLicenceCheck() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // The list is taken before showDialog so that it records the downloads started by that
        // call.
        List<String> downloads = AppDriver.endedDownloads();

        PreVideoHelper.INSTANCE.showDialog(() -> Unit.INSTANCE, () -> Unit.INSTANCE);
        EffectResourceConfig config = DevicesCache.INSTANCE.getEffectResourceConfig();
        // The licence download (and the resources') is asked for and fails: nothing here serves it.
        AppDriver.waitFor(() -> downloads.containsAll(List.of(config.getLicenseUrl(), config.getEffectResource())));

        assertEquals("美颜资源加载中，请稍后~", ShadowToast.getTextOfLatestToast());
        // The helper keeps no preview dialog when the check fails.
        assertNull(PreVideoHelper.INSTANCE.getPreviewDialog());
    }

    /** Behind the check: the preview PreVideoHelper shows takes the camera, and starting closes it and calls back. */
    @Test
    public void thePreviewShowsTheCameraAndStartingClosesItAndCallsBack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicBoolean started = new AtomicBoolean();
        // Built straight from the beauty processor, so the licence check in PreVideoHelper is not
        // involved.
        FullScreenPreviewDialog dialog = FullScreenPreviewDialog.Companion.newInstance(BeautyHelperManager.INSTANCE.getBeautyProcessor());
        dialog.setStartCallback(() -> {
            started.set(true);
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "FullScreenPreviewDialog");
        // Runs the show transaction so the dialog's view exists before it is queried.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup previewParent = dialog.requireView().findViewById(R.id.previewParent);
        // The camera preview is the first child of previewParent.
        assertTrue(previewParent.getChildAt(0) instanceof TextureView);

        dialog.requireView().findViewById(R.id.btStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started.get());
        // Starting both calls back and removes the dialog from its fragment manager.
        assertFalse(dialog.isAdded());
    }
}
