/*
 * Runs the anchor's own broadcast screen, BroadCastRoomActivity, against the stub server.
 * openBroadcastScreen initialises analytics, signs the anchor in, fills UserCache with their id
 * and info, stores a last title on their room and builds the activity from a RoomBuilder intent.
 * tearDown puts RoomLiveManager's live flags back, dismisses any beauty dialog and clears the
 * cached user id, so a later test starts with no live and no user. One test takes the title from
 * the server, starts the live under a new one, passes the countdown, checks the RTC channel and
 * ends the live through the close dialog. The other opens the beauty panel from the video page.
 */
package com.raltelio.room.liveroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import app.analytics.SensorsHelper;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.live.base.RoomBuilder;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.activity.BroadCastRoomActivity;
import com.raltelio.room.utils.RoomLiveManager;
import com.raltelio.room.utils.RoomServerRule;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** The anchor starts a broadcast from the broadcast screen and ends it; the beauty panel is reached from there. */
@RunWith(RobolectricTestRunner.class)
public class StarBroadCastFragmentTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private State.User anchor;
    private ActivityController<BroadCastRoomActivity> controller;

    @Before
    public void openBroadcastScreen() {
        SensorsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        anchor = rule.user("13800000302", "Star Ann");
        rule.signIn(anchor);
        UserCache.INSTANCE.setUserId(anchor.id);
        UserCache.INSTANCE.setUserInfo(new UserInfo(anchor.nickname, "", anchor.id));
        // The title of the anchor's last live is kept by the server.
        rule.rooms.room(anchor.id).title = "Last night's songs";
        // The room type -1000 is the anchor's own broadcast screen (RoomLiveManager.checkOpenLive).
        Intent intent = new Intent().putExtra("room_builder", new RoomBuilder(anchor.id, anchor.nickname, -1000));
        controller = Robolectric.buildActivity(BroadCastRoomActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        RoomLiveManager.INSTANCE.setLiveStarted(false);
        RoomLiveManager.INSTANCE.setLiveActive(false);
        RoomLiveManager.INSTANCE.setStreaming(false);
        RoomLiveManager.INSTANCE.dismissBeautyDialog();
        UserCache.INSTANCE.setUserId(0L);
    }

    /**
     * ViewPager2 holds its pages in an inner RecyclerView, its first child. The page at position 0
     * is null until it is laid out, which is why callers wait for it.
     */
    private View videoPage() {
        ViewPager2 pages = controller.get().findViewById(R.id.viewPager2);
        RecyclerView list = (RecyclerView) pages.getChildAt(0);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void theAnchorGoesLiveWithTheTitleAndEndsIt() throws Exception {
        BroadCastRoomActivity activity = controller.get();
        EditText title = activity.findViewById(R.id.editLiveTitle);
        // The room info loads with the last live's title.
        rule.await(() -> title.getText().length() > 0);
        assertEquals("Last night's songs", title.getText().toString());
        // The edited title replaces the server's one, so the start request has to carry the new
        // text.
        title.setText("Evening songs");

        activity.findViewById(R.id.tvStartLive).performClick();
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        // The room turns live on the server once the start request lands; title and live type are
        // then read from what the app sent.
        rule.await(() -> room.live);
        assertEquals("Evening songs", room.title);
        assertEquals(2, room.liveType);
        // The app's answer starts the 3-second countdown, then the stream goes out on the room's channel.
        rule.await(() -> activity.findViewById(R.id.countDownLayout).getVisibility() == View.VISIBLE);
        // Idling four seconds runs the three-second countdown to its end, with one second to
        // spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(room.channelName, AppDriver.rtcChannel());
        assertEquals(View.GONE, activity.findViewById(R.id.openLivelayout).getVisibility());

        activity.getStarBroadCastFragment().showCloseDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvPositiveBut is the confirm button of the framework's dialog layout, and confirming
        // ends the live.
        dialog.findViewById(com.raltelio.framework.R.id.tvPositiveBut).performClick();
        // The app's answer shows the ended live.
        rule.await(() -> activity.findViewById(R.id.roomStopLiveView).getVisibility() == View.VISIBLE);
        assertFalse(room.live);
        // The live must be over both in the server's room and in the local manager.
        assertFalse(RoomLiveManager.INSTANCE.isLiveRunning());
    }

    @Test
    public void theBeautyPanelOpensFromTheBroadcastScreen() {
        rule.await(() -> videoPage() != null);
        videoPage().findViewById(R.id.llBeauty).performClick();
        // idle runs the posted work so the dialog fragment's transaction commits before the lookup
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("HalfScreenBeautyDialog"));
        // While the panel shows, the title and cover editor steps aside.
        assertEquals(View.GONE, controller.get().findViewById(R.id.liveEditLayout).getVisibility());
    }
}
