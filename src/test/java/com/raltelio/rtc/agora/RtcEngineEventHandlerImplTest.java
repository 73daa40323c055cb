/*
 * Tests the Agora handler classes without a device. The first test feeds onLocalVideoStats a mix
 * of camera, empty-screen and encoded-screen reports. It expects the screen-frame callback to run
 * exactly once, on the first encoded screen report. The second test joins a channel through
 * PartyAgoraVideo and checks the local uid its event handler recorded.
 */
package com.raltelio.rtc.agora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.raltelio.framework.utils.user.UserUtils;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtcEngineEventHandlerImplTest {
    @Test
    public void theFirstEncodedScreenFrameRunsTheScreenCallbackOnce() {
        RtcEngineEventHandlerImpl handler = new RtcEngineEventHandlerImpl();
        AtomicInteger calls = new AtomicInteger();
        handler.setScreenFrameCallback(() -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        });
        IRtcEngineEventHandler.LocalVideoStats empty = new IRtcEngineEventHandler.LocalVideoStats();
        IRtcEngineEventHandler.LocalVideoStats encoded = new IRtcEngineEventHandler.LocalVideoStats();
        // A non-zero encodedFrameWidth marks the stats as carrying an encoded frame; the empty
        // stats keep the default 0.
        encoded.encodedFrameWidth = 720;

        // Camera stats are ignored even when encoded, because only screen stats can trigger the
        // callback.
        handler.onLocalVideoStats(Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY, encoded);
        handler.onLocalVideoStats(Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY, empty);
        // Neither a camera report nor an empty screen report has run the callback so far.
        assertEquals(0, calls.get());

        handler.onLocalVideoStats(Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY, encoded);
        // A second encoded screen report does not run the callback again.
        handler.onLocalVideoStats(Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY, encoded);
        assertEquals(1, calls.get());
    }

    @Test
    public void theEngineReportsTheJoinedChannelToTheWrappersHandler() {
        PartyAgoraVideo video = new PartyAgoraVideo();
        try {
            video.joinRoom("room-9", "token-9", true);
            // Runs the join callbacks posted to the main looper before the uid is read.
            shadowOf(Looper.getMainLooper()).idle();
            long userId = UserUtils.INSTANCE.getUserId();
            // The expected uid is the signed-in user's id, or 1 when that id is 0, as with no user
            // signed in.
            assertEquals(userId == 0 ? 1 : userId, video.getEventHandler().getLocalUid());
        } finally {
            // The engine is destroyed even when the assert fails, so it does not leak into other
            // tests.
            video.destroy();
        }
    }
}
