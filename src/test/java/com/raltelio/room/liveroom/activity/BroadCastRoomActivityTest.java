package com.raltelio.room.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.analytics.SensorsHelper;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;
import app.account.AccountManager;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.live.base.LiveRoomDataResult;
import com.raltelio.live.base.RoomBuilder;
import com.raltelio.live.base.RoomData;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.adapter.RoomScrollPagerAdapter;
import com.raltelio.room.utils.RoomServerRule;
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

/** ROOM-1: a viewer watches a live room opened with its room builder and swipes to another live room. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastRoomActivityTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private ActivityController<BroadCastRoomActivity> controller;

    @After
    public void tearDown() {
        UserCache.INSTANCE.setUserId(0L);
    }

    private State.User liveAnchor(String mobile, String nickname, String title) {
        State.User anchor = rule.user(mobile, nickname);
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        room.live = true;
        room.title = title;
        room.activeStatus = RoomRoutes.STATUS_LIVING;
        return anchor;
    }

    private static String shownTitle() {
        LiveRoomDataResult info = AccountManager.INSTANCE.getRoomInfo().getLiveRoomData();
        return info == null ? null : info.getTitle();
    }

    @Test
    public void aViewerWatchesALiveRoomAndSwipesToAnother() {
        SensorsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        State.User first = liveAnchor("13800000311", "Anchor One", "Morning talk");
        State.User second = liveAnchor("13800000312", "Anchor Two", "Night piano");
        State.User viewer = rule.user("13800000313", "Viewer");
        rule.signIn(viewer);
        UserCache.INSTANCE.setUserId(viewer.id);
        UserCache.INSTANCE.setUserInfo(new UserInfo(viewer.nickname, "", viewer.id));

        Intent intent = new Intent().putExtra("room_builder", new RoomBuilder(first.id, String.valueOf(first.id), 0));
        controller = Robolectric.buildActivity(BroadCastRoomActivity.class, intent).setup();
        rule.await(() -> "Morning talk".equals(shownTitle()));
        assertEquals("Morning talk", shownTitle());
        assertTrue(rule.rooms.room(first.id).audience.contains(viewer.id));

        // The pager holds the live rooms of the list around the opened one; the viewer swipes to the other anchor's.
        ViewPager2 pager = controller.get().findViewById(R.id.viewPager2);
        List<RoomData> pages = ((RoomScrollPagerAdapter) pager.getAdapter()).getData();
        int other = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getRoomId() == second.id) {
                other = i;
            }
        }
        pager.setCurrentItem(other, false);
        rule.await(() -> "Night piano".equals(shownTitle()));

        assertEquals(second.id, AccountManager.INSTANCE.getCurrentRoom().getRoomId());
        assertEquals("Night piano", shownTitle());
        assertTrue(rule.rooms.room(second.id).audience.contains(viewer.id));
    }
}
