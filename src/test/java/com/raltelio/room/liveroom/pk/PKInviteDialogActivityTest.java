/*
 * Covers PKInviteDialogActivity in both roles against the stub server's PK routes. As inviter, the
 * activity looks up an anchor by the id typed into etInput, shows a result row and sends an invite
 * from that row. As invitee, it is started with a StarBeInviteData in its intent and either
 * accepts or refuses. The server's pks map and room status show what reached it. The refusal test
 * reads the Agora engine's private otherConnection field to check that no connection to another
 * channel is held.
 */
package com.raltelio.room.liveroom.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.constants.InviteDataKeys;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.pk.data.StarBeInviteData;
import com.raltelio.room.utils.RoomServerRule;
import app.rtc.VideoRtcManager;
import com.raltelio.rtc.config.VideoType;
import com.raltelio.rtc.agora.PartyAgoraVideo;
import com.raltelio.rtc.config.Config;
import java.lang.reflect.Field;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** An anchor finds another live anchor by id and invites them to a PK; the invitee accepts. */
@RunWith(RobolectricTestRunner.class)
public class PKInviteDialogActivityTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void anAnchorInvitesAnotherByIdAndTheInviteeAccepts() {
        State.User inviter = rule.user("13800000001", "Red");
        State.User invitee = rule.user("13800000002", "Blue");
        rule.rooms.room(inviter.id).live = true;
        rule.rooms.room(invitee.id).live = true;
        rule.signIn(inviter);

        PKInviteDialogActivity activity = Robolectric.buildActivity(PKInviteDialogActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etInput)).setText(String.valueOf(invitee.id));
        activity.findViewById(R.id.tvSearch).performClick();
        LinearLayout results = activity.findViewById(R.id.llResult);
        // Result rows are added only once the search answer comes back.
        rule.await(() -> results.getChildCount() > 0);
        assertEquals("Blue", ((TextView) results.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        results.getChildAt(0).findViewById(R.id.tvInvite).performClick();
        rule.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The invite makes exactly one PK on the server, left pending until the invitee answers.
        assertEquals(1, rule.rooms.pks.size());
        RoomRoutes.Pk pk = rule.rooms.pks.values().iterator().next();
        assertEquals(inviter.id, pk.inviter);
        assertEquals(invitee.id, pk.invitee);
        assertFalse(pk.accepted);

        // Signing in as the invitee changes the session, so the second activity acts as that user.
        rule.signIn(invitee);
        StarBeInviteData invite = new Gson().fromJson(
                "{\"connectMicId\":" + pk.id + ",\"fromUid\":" + inviter.id + ",\"fromNickname\":\"Red\"}",
                StarBeInviteData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKInviteDialogActivity.class)
                .putExtra(InviteDataKeys.getINVITE_DATA_KEY(), invite);
        PKInviteDialogActivity invited = Robolectric.buildActivity(PKInviteDialogActivity.class, intent).setup().get();
        invited.findViewById(R.id.tvAccept).performClick();
        rule.await(invited::isFinishing);

        assertTrue(pk.accepted);
        // Accepting also moves the inviter's room to the PK status.
        assertEquals(RoomRoutes.STATUS_PK, rule.rooms.room(inviter.id).activeStatus);
    }

    @Test
    public void anInviteeWhoRefusesJoinsNoPkChannel() throws Exception {
        State.User inviter = rule.user("13800000001", "Red");
        State.User invitee = rule.user("13800000002", "Blue");
        RoomRoutes.Pk pk = new RoomRoutes.Pk();
        pk.id = 77;
        pk.inviter = inviter.id;
        pk.invitee = invitee.id;
        pk.channel = "pk-77";
        // The PK is put on the server directly, with its own channel, so that only the refusal
        // runs here.
        rule.rooms.pks.put(pk.id, pk);
        rule.signIn(invitee);
        // The engine is obtained before the activity starts so that its state can be read after
        // the refusal; REMOVE_OTHER_ROOM is set on it with a null value.
        PartyAgoraVideo engine = (PartyAgoraVideo) VideoRtcManager.Companion.obtain(VideoType.AGORA).setConfig(Config.REMOVE_OTHER_ROOM, null);

        StarBeInviteData invite = new Gson().fromJson(
                "{\"connectMicId\":77,\"fromUid\":" + inviter.id + ",\"fromNickname\":\"Red\"}", StarBeInviteData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKInviteDialogActivity.class)
                .putExtra(InviteDataKeys.getINVITE_DATA_KEY(), invite);
        PKInviteDialogActivity invited = Robolectric.buildActivity(PKInviteDialogActivity.class, intent).setup().get();
        invited.findViewById(R.id.tvCancel).performClick();
        rule.await(invited::isFinishing);

        assertTrue(pk.stopped);
        // otherConnection is private, so reflection reads it; null means the engine holds no
        // connection to another room's channel.
        Field otherConnection = PartyAgoraVideo.class.getDeclaredField("otherConnection");
        otherConnection.setAccessible(true);
        assertNull(otherConnection.get(engine));
    }

    @Test
    public void anAnchorWhoIsNotLiveCannotBeInvited() {
        State.User inviter = rule.user("13800000001", "Red");
        State.User invitee = rule.user("13800000002", "Blue");
        rule.signIn(inviter);

        PKInviteDialogActivity activity = Robolectric.buildActivity(PKInviteDialogActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etInput)).setText(String.valueOf(invitee.id));
        activity.findViewById(R.id.tvSearch).performClick();
        LinearLayout results = activity.findViewById(R.id.llResult);
        rule.await(() -> results.getChildCount() > 0);
        results.getChildAt(0).findViewById(R.id.tvInvite).performClick();
        rule.await(() -> false);

        assertFalse(activity.isFinishing());
        assertTrue(rule.rooms.pks.isEmpty());
    }
}
