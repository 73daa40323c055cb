/*
 * Drives the gift-receiver picker against the stub server. Three users are made, two of them are
 * put in IM room 55 as its members, and the sender signs in. The activity is started with the
 * chat-room scene and that room id in its intent. The test waits until both member rows are bound
 * and checks their names in the server's order. It then taps the second row, after which the
 * activity must be finishing.
 */
package com.raltelio.room.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.State;

/** In a chat room the gift-receiver picker lists the room's members as the server gives them. */
@RunWith(RobolectricTestRunner.class)
public class SelectSendGiftTargetActivityTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void theChatRoomsMembersAreListedAndOneIsPicked() {
        State.User sender = rule.user("13800000001", "Sender");
        State.User first = rule.user("13800000002", "Amber");
        State.User second = rule.user("13800000003", "Basil");
        // LinkedHashMap keeps insertion order, so the server hands back the first user before the
        // second and the row-by-row assertions below can rely on that order.
        Map<String, JsonObject> members = new LinkedHashMap<>();
        members.put(String.valueOf(first.id), new JsonObject());
        members.put(String.valueOf(second.id), new JsonObject());
        rule.server.im.rooms.put("55", members);
        rule.signIn(sender);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSendGiftTargetActivity.class)
                .putExtra("scene_type", "ChatRoom")
                .putExtra("chat_account_id", "55");
        SelectSendGiftTargetActivity activity =
                Robolectric.buildActivity(SelectSendGiftTargetActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for the name view as well as the two children keeps the text reads below from
        // hitting rows that are not bound yet.
        rule.await(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.textViewName) != null);

        assertEquals("Amber", ((TextView) list.getChildAt(0).findViewById(R.id.textViewName)).getText().toString());
        assertEquals("Basil", ((TextView) list.getChildAt(1).findViewById(R.id.textViewName)).getText().toString());

        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }
}
