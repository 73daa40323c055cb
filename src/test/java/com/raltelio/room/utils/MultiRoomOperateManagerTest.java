/*
 * Uses MultiRoomOperateManager against the RoomServerRule server to take, fail to take, apply for
 * and accept seats in an anchor's room. Each call reports back through Kotlin callbacks that set
 * atomic flags or references. RoomServerRule.await polls those flags, and the asserts then read
 * seat and application state from the server's room.
 */
package com.raltelio.room.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelio.room.multiroom.data.JoinRoomData;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** Taking, applying for and leaving the seats of a multi-seat room. */
@RunWith(RobolectricTestRunner.class)
public class MultiRoomOperateManagerTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void aUserTakesASeatAndHoldsItUntilLeaving() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User guest = rule.user("13800000002", "Guest");
        rule.signIn(guest);
        AtomicReference<JoinRoomData> joined = new AtomicReference<>();

        // The arguments are the room id (the anchor's id as a string), seat 1 and an empty string;
        // the first lambda gets the JoinRoomData and the second runs on failure.
        MultiRoomOperateManager.INSTANCE.userJoinSeat(String.valueOf(anchor.id), 1, "", data -> {
            joined.set(data);
            return null;
        }, () -> null);
        rule.await(() -> joined.get() != null);

        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        assertEquals(String.valueOf(anchor.id), joined.get().getRoomId());
        // seatOf gives the seat a user holds on the server.
        assertEquals(1, room.seatOf(guest.id));

        MultiRoomOperateManager.INSTANCE.userLeaveSeat(String.valueOf(anchor.id), String.valueOf(guest.id), true);
        // seatOf is negative once the user holds no seat; the asserts expect exactly -1.
        rule.await(() -> room.seatOf(guest.id) < 0);
        assertEquals(-1, room.seatOf(guest.id));
    }

    @Test
    public void joiningATakenSeatFails() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User guest = rule.user("13800000002", "Guest");
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        // Every seat is closed, so the join at seat 1 must take the failure callback.
        for (RoomRoutes.Seat seat : room.seats) {
            seat.closed = true;
        }
        rule.signIn(guest);
        AtomicBoolean failed = new AtomicBoolean();
        AtomicBoolean joined = new AtomicBoolean();

        MultiRoomOperateManager.INSTANCE.userJoinSeat(String.valueOf(anchor.id), 1, "", data -> {
            joined.set(true);
            return null;
        }, () -> {
            failed.set(true);
            return null;
        });
        rule.await(failed::get);

        assertTrue(failed.get());
        assertFalse(joined.get());
        // The failed join leaves no seat recorded for the guest.
        assertEquals(-1, room.seatOf(guest.id));
    }

    @Test
    public void theOwnerSeatsAnApplicant() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User guest = rule.user("13800000002", "Guest");
        // requestJoinRoom is given no room id, yet the application lands in the anchor's room; the
        // session user id set here is the anchor's.
        app.account.AccountManager.INSTANCE.session().setUserId(anchor.id);
        rule.signIn(guest);
        AtomicBoolean applied = new AtomicBoolean();
        // The value 3 is stored as the guest's application and is the seat the guest holds after
        // acceptance.
        MultiRoomOperateManager.INSTANCE.requestJoinRoom(3, () -> {
            applied.set(true);
            return null;
        });
        rule.await(applied::get);
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        assertEquals(Integer.valueOf(3), room.applies.get(guest.id));

        // The token is switched to the anchor, so the accept is sent as the room's owner.
        rule.signIn(anchor);
        AtomicBoolean accepted = new AtomicBoolean();
        MultiRoomOperateManager.INSTANCE.seatApplyAccept(guest.id, () -> {
            accepted.set(true);
            return null;
        });
        rule.await(accepted::get);

        assertEquals(3, room.seatOf(guest.id));
        // Accepting seats the applicant and removes their application.
        assertTrue(room.applies.isEmpty());
        app.account.AccountManager.INSTANCE.reset();
    }
}
