/*
 * Robolectric tests act as the owner of a multi-seat room. setUp signs the anchor in and mirrors
 * the anchor's id and profile into UserCache and the AccountManager session. It marks the room
 * data as MULTI_ROOM so the seat view treats it that way. openSeats places the guest and loads
 * MultiLiveView until MultiPlayerSortHelper has a seat map. The tests click through the seat and
 * its dialogs, which are read with ShadowDialog.getLatestDialog. They check the change both in the
 * stub room and after readSeats has fetched the seats again. tearDown dismisses dialogs and resets
 * the singletons.
 */
package com.raltelio.room.multiroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import app.account.AccountManager;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.live.base.LiveRoomDataResult;
import com.raltelio.live.utils.RoomActiveStatus;
import com.raltelio.room.R;
import com.raltelio.room.multiroom.MultiPlayerSortHelper;
import com.raltelio.room.multiroom.MultiRoomDialogHelper;
import com.raltelio.room.multiroom.data.SeatsResult;
import com.raltelio.room.multiroom.view.MultiLiveView;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** The owner of a multi-seat room acts on one seat: names a guest's seat from its card, closes an empty one. */
@RunWith(RobolectricTestRunner.class)
public class MultiLiveCardDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private State.User guest;
    private RoomRoutes.Room room;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        State.User anchor = rule.user("13800000001", "Anchor");
        guest = rule.user("13800000002", "Guest");
        room = rule.rooms.room(anchor.id);
        rule.signIn(anchor);
        // The anchor's id is written into UserCache, its profile, and the AccountManager session,
        // so every part of the seat UI sees the same signed-in owner.
        UserCache.INSTANCE.setUserId(anchor.id);
        UserCache.INSTANCE.setUserInfo(new UserInfo(anchor.nickname, "", anchor.id));
        AccountManager.INSTANCE.session().setUserId(anchor.id);
        LiveRoomDataResult roomData = new LiveRoomDataResult();
        // The room is marked as a multi-seat room in the session's room data.
        roomData.setActiveStatus(RoomActiveStatus.MULTI_ROOM.getCode());
        AccountManager.INSTANCE.session().setLiveRoomData(roomData);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The room screen's seats, with the guest on seat [index]. */
    private void openSeats(int index) {
        // The guest is seated in the stub server before the view loads, so the first fetch already
        // includes them.
        room.seats[index].uid = guest.id;
        MultiLiveView seats = new MultiLiveView(activity);
        activity.setContentView(seats);
        seats.onRoomDataLoad(null);
        // The seat map stays null until the first seat fetch completes.
        rule.await(() -> MultiPlayerSortHelper.INSTANCE.getSeatMap() != null);
    }

    @After
    public void tearDown() {
        // Dialogs, seat state and the account session are singletons, so each is cleared to keep
        // one test's seats and dialogs out of the next.
        MultiRoomDialogHelper.INSTANCE.dismissAll();
        MultiPlayerSortHelper.INSTANCE.reset();
        AccountManager.INSTANCE.reset();
        UserCache.INSTANCE.setUserId(0L);
    }

    /** The seats read again from the server. */
    private void readSeats() {
        // readSeats compares map identity, not contents: a fresh fetch installs a new map object,
        // so a changed reference shows the reload finished even when nothing changed.
        Object before = MultiPlayerSortHelper.INSTANCE.getSeatMap();
        MultiPlayerSortHelper.INSTANCE.requestSeats();
        rule.await(() -> MultiPlayerSortHelper.INSTANCE.getSeatMap() != before);
    }

    @Test
    public void theOwnerNamesAGuestsSeatFromItsCard() {
        // The left seat, the master's.
        openSeats(0);
        // Live views are keyed by user id, so the guest's seat view is found by the guest's id.
        MultiPlayerSortHelper.INSTANCE.getAllLiveViews().get(guest.id).performClick();
        rule.await(() -> ShadowDialog.getLatestDialog() instanceof MultiLiveCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        // The card opens a separate name dialog, which becomes the latest dialog.
        card.findViewById(R.id.textViewSeatNameSet).performClick();

        Dialog nameDialog = ShadowDialog.getLatestDialog();
        assertTrue(nameDialog instanceof SeatNameSetDialog);
        ((EditText) nameDialog.findViewById(R.id.editTextInput)).setText("K歌麦位");
        nameDialog.findViewById(R.id.textViewOk).performClick();
        // The dialog closes once the name request is done, so the stub seat can be checked right
        // after.
        rule.await(() -> !nameDialog.isShowing());

        // The stub server stored the name on seat 0, where the guest sits.
        assertEquals("K歌麦位", room.seats[0].name);
        readSeats();
        // After the refetch, the guest's seat in the app's map carries the same name.
        assertEquals("K歌麦位", MultiPlayerSortHelper.INSTANCE.getSeatMap().get(guest.id).getSeatName());
    }

    @Test
    public void anEmptySeatClosedInItsSettingsReadsBackClosed() {
        openSeats(0);
        // Seat 3 has no user, and its view may appear after the seat map, so the test waits for it
        // separately.
        rule.await(() -> MultiPlayerSortHelper.INSTANCE.findSeatView(3) != null);
        assertEquals(SeatsResult.SEAT_TYPE_FREE, MultiPlayerSortHelper.INSTANCE.findSeatView(3).getMSeat().getSeatType());
        MultiPlayerSortHelper.INSTANCE.findSeatView(3).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SeatSettingDialog);
        // Clicks the check control inside the settings dialog's switch to close the seat; the
        // request is asynchronous, hence the await.
        settings.findViewById(R.id.seatSwitch).findViewById(com.raltelio.framework.R.id.tvCheck).performClick();
        rule.await(() -> room.seats[3].closed);

        assertTrue(room.seats[3].closed);
        readSeats();
        // Once the seats are read again, the seat's type in the app turns from free to off.
        assertEquals(SeatsResult.SEAT_TYPE_OFF, MultiPlayerSortHelper.INSTANCE.findSeatView(3).getMSeat().getSeatType());
    }
}
