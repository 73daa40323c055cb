/*
 * Exercises a VideoRtcManager taken from Companion.obtain for a VideoType. The first test joins a
 * room, which AppDriver then reports as the channel. It switches the camera through setConfig and
 * logs out, after which no channel is reported. The second test checks that obtain repeats its
 * manager for the same type and hands out a different one for another type.
 */
package app.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.raltelio.party.AppDriver;
import com.raltelio.rtc.agora.PartyAgoraVideo;
import com.raltelio.rtc.config.Config;
import com.raltelio.rtc.config.VideoType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoRtcManagerTest {
    private final VideoRtcManager manager = VideoRtcManager.Companion.obtain(VideoType.AGORA);

    @After
    public void destroy() {
        manager.destroy();
    }

    @Test
    public void joinsTheRoomsChannelSwitchesTheCameraAndLeaves() {
        assertTrue(manager.joinRoom("room-7", "token-7", false));
        // The main looper is run until idle before reading AppDriver, so work queued on it by the
        // join has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("room-7", AppDriver.rtcChannel());

        // setConfig answers with the engine behind the manager.
        PartyAgoraVideo engine = (PartyAgoraVideo) manager.setConfig(Config.SWITCH_ROLE_BROADCAST, "token-7");
        // The camera flag is read before switching, so the test holds whichever camera the engine
        // starts with.
        boolean front = engine.getBeautyObserver().getFrontCamera();
        manager.setConfig(Config.VIDEO_SWITCH, null);
        // VIDEO_SWITCH flips the flag, e.g. a front camera (true) becomes false.
        assertEquals(!front, engine.getBeautyObserver().getFrontCamera());

        manager.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppDriver.rtcChannel());
    }

    @Test
    public void anotherVideoTypeReplacesTheSharedManager() {
        assertSame(manager, VideoRtcManager.Companion.obtain(VideoType.AGORA));
        // Asking for ZEGO gives a manager other than the Agora one, and asking for ZEGO again
        // gives that same ZEGO manager back.
        VideoRtcManager zego = VideoRtcManager.Companion.obtain(VideoType.ZEGO);
        assertTrue(zego != manager);
        assertSame(zego, VideoRtcManager.Companion.obtain(VideoType.ZEGO));
    }
}
