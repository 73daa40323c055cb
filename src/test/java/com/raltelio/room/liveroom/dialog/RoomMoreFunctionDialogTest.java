/*
 * Walks the anchor through the room menu twice. The setup creates a club run by another user, adds
 * the anchor to its members, puts that user in the club's IM team and gives the anchor's room a
 * title. Sharing opens ClubShareDialog, whose single club row is selected and shared. The test
 * then reads the team conversation on the stub IM server to check the message's attachment and
 * that the message reached the team member's inbox. A fresh menu then closes the broadcast, which
 * finishes the activity.
 */
package com.raltelio.room.liveroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.ClubRoutes;
import stubs.server.State;

/** From the room's menu the anchor shares the room to a club they perform in, then closes the broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreFunctionDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void theRoomIsSharedToTheClubsTeamChatAndTheBroadcastCloses() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User minister = rule.user("13800000002", "Minister");
        ClubRoutes.Club club = ClubRoutes.clubs(rule.server).create("Night Owls", minister.id);
        club.members.put(anchor.id, 3);
        rule.server.im.team(club.tid).members.add(String.valueOf(minister.id));
        rule.rooms.room(anchor.id).title = "Songs at night";
        rule.signIn(anchor);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RoomMoreFunctionDialog menu = new RoomMoreFunctionDialog(activity);
        menu.show();
        menu.findViewById(R.id.layoutShare).performClick();
        // ShadowDialog reports the last dialog shown; it is polled until that is the share dialog
        // rather than the menu.
        rule.await(() -> ShadowDialog.getLatestDialog() instanceof ClubShareDialog);
        ClubShareDialog share = (ClubShareDialog) ShadowDialog.getLatestDialog();
        RecyclerView clubs = share.findViewById(R.id.recyclerView);
        rule.await(() -> clubs.getChildCount() == 1);
        clubs.getChildAt(0).performClick();
        TextView button = share.findViewById(R.id.textViewShare);
        // Selecting the row makes the button count the picked clubs, one here.
        assertEquals("分享至俱乐部(1)", button.getText().toString());
        button.performClick();
        rule.await(() -> !share.isShowing());

        List<JsonObject> chat = rule.server.im.conversations.get("team:" + club.tid);
        assertEquals(1, chat.size());
        // The attach field holds JSON as a string, so it is parsed a second time to read action
        // and data.
        JsonObject attach = JsonParser.parseString(chat.get(0).get("attach").getAsString()).getAsJsonObject();
        assertEquals("live_room.share_team", attach.get("action").getAsString());
        assertEquals(anchor.id, attach.getAsJsonObject("data").get("roomId").getAsLong());
        assertEquals("Songs at night", attach.getAsJsonObject("data").get("title").getAsString());
        // The message is also in the team member's inbox, the only member added to the team above.
        assertTrue(rule.server.im.inboxes.get(String.valueOf(minister.id)).messages.contains(chat.get(0)));

        RoomMoreFunctionDialog again = new RoomMoreFunctionDialog(activity);
        again.show();
        again.findViewById(R.id.layoutClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
