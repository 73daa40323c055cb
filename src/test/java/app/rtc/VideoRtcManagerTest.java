package app.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.TextureView;
import app.rtc.stream.StreamInfo;
import com.raltelio.rtc.agora.PartyAgoraVideo;
import com.raltelio.rtc.config.Config;
import com.raltelio.rtc.config.StreamType;
import com.raltelio.rtc.config.VideoType;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRtcManagerTest {
    private final VideoRtcManager manager = VideoRtcManager.Companion.obtain(VideoType.AGORA);

    @After
    public void destroy() {
        manager.destroy();
    }

    private RtcEngine engine() throws Exception {
        return RtcEngine.create(RuntimeEnvironment.getApplication(), PartyAgoraVideo.APP_ID, null);
    }

    @Test
    public void joinsTheRoomsChannelPlaysARemoteStreamAndLeaves() throws Exception {
        assertTrue(manager.joinRoom("room-7", "token-7", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("room-7", engine().getChannelId());
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine().getClientRole());

        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        StreamInfo stream = new StreamInfo("42", view);
        stream.setStreamType(StreamType.SMALL);
        manager.startStream(stream);
        assertSame(view, engine().getRemoteCanvas(42).view);

        manager.stopStream("42");
        assertNull(engine().getRemoteCanvas(42));

        manager.setConfig(Config.SWITCH_ROLE_BROADCAST, "token-7").setConfig(Config.VIDEO_SWITCH, null);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine().getClientRole());
        assertTrue(!engine().isFrontCamera());

        manager.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(engine().getChannelId());
    }

    @Test
    public void anotherVideoTypeReplacesTheSharedManager() {
        assertSame(manager, VideoRtcManager.Companion.obtain(VideoType.AGORA));
        VideoRtcManager zego = VideoRtcManager.Companion.obtain(VideoType.ZEGO);
        assertTrue(zego != manager);
        assertSame(zego, VideoRtcManager.Companion.obtain(VideoType.ZEGO));
    }
}
