/*
 * A Robolectric test opens ScreenSharePermissionActivity with a title in its intent and waits
 * until its screen-frame callback is registered on the Agora event handler. It then feeds that
 * handler one local video stats report for the primary screen source. The live starts only after
 * that frame: the stub room becomes live with the title, and the room appears in the hot-rooms
 * list fetched through the real Retrofit API. tearDown resets the RoomLiveManager singleton flags
 * that the activity sets.
 */
package com.raltelio.room.liveroom.screenshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.net.RetrofitManager;
import app.network.api3.RoomApisKt;
import app.rtc.VideoRtcManager;
import com.raltelio.live.base.RoomData;
import com.raltelio.rtc.agora.PartyAgoraVideo;
import com.raltelio.rtc.agora.RtcEngineEventHandlerImpl;
import com.raltelio.rtc.config.VideoType;
import com.raltelio.room.utils.RoomLiveManager;
import com.raltelio.room.utils.RoomServerRule;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** The anchor goes live by sharing the screen; the live shows in the room list. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSharePermissionActivityTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @After
    public void tearDown() {
        // RoomLiveManager is a shared singleton, so every flag the screen-share flow may have set
        // is cleared, and the screen direction goes back to -1.
        RoomLiveManager.INSTANCE.setScreenShared(false);
        RoomLiveManager.INSTANCE.setLiveActive(false);
        RoomLiveManager.INSTANCE.setLiveStarted(false);
        RoomLiveManager.INSTANCE.setStreaming(false);
        RoomLiveManager.INSTANCE.setScreenDirection(-1);
    }

    private static RtcEngineEventHandlerImpl rtcEvents() throws Exception {
        // The engine field is private to VideoRtcManager. It is read reflectively from the AGORA
        // instance and cast to PartyAgoraVideo to reach the handler the activity registers on.
        Field engine = VideoRtcManager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        return ((PartyAgoraVideo) engine.get(VideoRtcManager.Companion.obtain(VideoType.AGORA))).getEventHandler();
    }

    @Test
    public void sharingTheScreenStartsTheLiveWithTheTitle() throws Exception {
        State.User anchor = rule.user("13800000301", "Screen Anchor");
        rule.signIn(anchor);
        // The activity reads the live's title from the "id" extra, and the assertions below expect
        // this text as the room title.
        Intent intent = new Intent().putExtra("id", "Playing chess");
        ActivityController<ScreenSharePermissionActivity> controller =
                Robolectric.buildActivity(ScreenSharePermissionActivity.class, intent).setup();
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        RtcEngineEventHandlerImpl events = rtcEvents();
        // The frame callback is installed asynchronously, so stats delivered before it exists
        // would be lost.
        rule.await(() -> events.getScreenFrameCallback() != null);
        // No live before the screen's frames arrive: the channel was only fetched.
        assertEquals(false, room.live);

        // The system's screen capture hands its first frame to the RTC engine.
        IRtcEngineEventHandler.LocalVideoStats stats = new IRtcEngineEventHandler.LocalVideoStats();
        stats.encodedFrameWidth = 720;
        // The stats are delivered as if from the primary screen source, which is what triggers
        // starting the live.
        events.onLocalVideoStats(Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY, stats);
        // The activity finishes itself once the live has started, so waiting for isFinishing marks
        // the end of the start-up.
        rule.await(() -> controller.get().isFinishing());

        assertTrue(room.live);
        assertEquals("Playing chess", room.title);
        assertEquals(2, room.liveType);
        assertTrue(RoomLiveManager.INSTANCE.isScreenSharing());
        List<RoomData> listed = new ArrayList<>();
        // Lists the first page of hot rooms, up to 20. The Kotlin callbacks must return Unit, and
        // a failure leaves the list empty so the await below times out.
        RoomApisKt.liveRoomApi(RetrofitManager.INSTANCE).getHotRooms(1, 20).enqueueWithCallbacks(result -> {
            listed.addAll(result.getData().getList());
            return kotlin.Unit.INSTANCE;
        }, failed -> kotlin.Unit.INSTANCE);
        rule.await(() -> !listed.isEmpty());
        // The screen-share room is the only live one seeded, so it is expected first in the list.
        assertEquals(anchor.id, listed.get(0).getRoomId());
        assertEquals("Playing chess", listed.get(0).getTitle());
    }
}
