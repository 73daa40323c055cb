package app.gift2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.raltelio.framework.utils.data.MultiInviteData;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** Accepting a seat invitation puts the invitee on the seat the anchor offered. */
@RunWith(RobolectricTestRunner.class)
public class InviteJoinerTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void acceptingAnInvitationTakesTheOfferedSeat() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User friend = rule.user("13800000002", "Friend");
        RoomRoutes.Invite invite = new RoomRoutes.Invite();
        invite.id = "42";
        invite.roomId = anchor.id;
        invite.from = anchor.id;
        invite.to = friend.id;
        invite.index = 2;
        rule.rooms.invites.put(invite.id, invite);
        MultiInviteData data = new Gson().fromJson(
                "{\"inviteId\":\"42\",\"roomId\":" + anchor.id + ",\"channelName\":\"" + anchor.id + "\"}",
                MultiInviteData.class);
        rule.signIn(friend);

        InviteJoiner.INSTANCE.joinRoom(data);
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        rule.await(() -> room.seatOf(friend.id) >= 0);

        assertEquals(2, room.seatOf(friend.id));
        assertEquals(0, rule.rooms.invites.size());
    }
}
