/*
 * Drives SelectLiveLayoutDialog against the RoomServerRule server. The test seeds a live room for
 * a signed-in anchor and mirrors the living status into the session's LiveRoomData. It then opens
 * the dialog on a Robolectric activity, taps the second layout row and confirms in the newest
 * dialog. Finally it waits for the local status to turn MULTI_ROOM, and checks the server's layout
 * and status against the local one.
 */
package com.raltelio.room.multiroom.dialog;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import com.raltelio.live.base.LiveRoomDataResult;
import com.raltelio.live.utils.RoomActiveStatus;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** The anchor picks the multi-person layout, confirms, and the server switches the room to it. */
@RunWith(RobolectricTestRunner.class)
public class SelectLiveLayoutDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    /**
     * The test writes live room data into the shared AccountManager session, so the reset keeps it
     * from reaching the next test.
     */
    @After
    public void tearDown() {
        AccountManager.INSTANCE.reset();
    }

    @Test
    public void theChosenLayoutReachesTheServer() {
        State.User anchor = rule.user("13800000001", "Anchor");
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        room.live = true;
        room.activeStatus = RoomRoutes.STATUS_LIVING;
        rule.signIn(anchor);
        LiveRoomDataResult roomData = new LiveRoomDataResult();
        roomData.setActiveStatus(RoomActiveStatus.LIVING_SHOWING.getCode());
        // The session holds this same roomData object, so the final await and assertion see the
        // change through this reference.
        AccountManager.INSTANCE.session().setLiveRoomData(roomData);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        SelectLiveLayoutDialog dialog = new SelectLiveLayoutDialog(activity);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The rows are filled asynchronously, so the test waits until both are attached; the row
        // at index 1 is the one the server later records as layout 1.
        rule.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Confirmation happens in a second dialog, so the button is looked up on the most recently
        // shown dialog rather than on this one.
        ShadowDialog.getLatestDialog().findViewById(com.raltelio.framework.R.id.tvPositiveBut).performClick();
        rule.await(() -> roomData.getActiveStatus() == RoomActiveStatus.MULTI_ROOM.getCode());

        assertEquals(1, room.layout);
        assertEquals(RoomRoutes.STATUS_MULTI_ROOM, room.activeStatus);
        assertEquals(RoomActiveStatus.MULTI_ROOM.getCode(), roomData.getActiveStatus());
    }
}
