package com.raltelio.room.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;
import app.account.AccountManager;
import app.analytics.SensorsHelper;
import app.room.RoomManager;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.live.base.LiveRoomDataResult;
import com.raltelio.live.base.RoomBuilder;
import com.raltelio.live.base.RoomData;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.adapter.RoomScrollPagerAdapter;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** ROOM-1: a viewer opens a live room through its route and swipes to another live room. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastRoomActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        SensorsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private State.User liveAnchor(String mobile, String nickname, String title) {
        State.User anchor = app.server.state.newUser(mobile);
        anchor.nickname = nickname;
        RoomRoutes.Room room = RoomRoutes.of(app.server).room(anchor.id);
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
    public void aViewerWatchesALiveRoomAndSwipesToAnother() throws Exception {
        State.User first = liveAnchor("13800000311", "Anchor One", "Morning talk");
        State.User second = liveAnchor("13800000312", "Anchor Two", "Night piano");
        State.User viewer = app.server.state.newUser("13800000313");
        AppDriver.signIn(app.server, viewer);
        UserCache.INSTANCE.setUserInfo(new UserInfo("Viewer", "", viewer.id));

        RoomManager.INSTANCE.enterRoom(new RoomBuilder(first.id, String.valueOf(first.id), 0));
        AppDriver.waitFor(() -> {
            app.settle();
            return app.activity() instanceof BroadCastRoomActivity && "Morning talk".equals(shownTitle());
        });
        RoomRoutes.Rooms rooms = RoomRoutes.of(app.server);
        assertTrue(rooms.room(first.id).audience.contains(viewer.id));

        // The pager holds the live rooms of the list around the opened one; the viewer swipes to the other anchor's.
        ViewPager2 pager = app.activity().findViewById(R.id.viewPager2);
        List<RoomData> pages = ((RoomScrollPagerAdapter) pager.getAdapter()).getData();
        int other = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getRoomId() == second.id) {
                other = i;
            }
        }
        pager.setCurrentItem(other, false);
        AppDriver.waitFor(() -> "Night piano".equals(shownTitle()) && rooms.room(second.id).audience.contains(viewer.id));

        assertEquals(second.id, AccountManager.INSTANCE.getCurrentRoom().getRoomId());
    }
}
