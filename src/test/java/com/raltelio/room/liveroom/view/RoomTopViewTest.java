/*
 * A Robolectric test puts two users in a live stub room's audience, signs in as one of them, and
 * sets the room user id to the anchor's. It then loads RoomTopView's room data and checks that the
 * online count and the avatar list both show the two watchers.
 */
package com.raltelio.room.liveroom.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** The room's top bar shows how many watch and who they are, as the server counts them. */
@RunWith(RobolectricTestRunner.class)
public class RoomTopViewTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @After
    public void tearDown() {
        // Zero overwrites the room user id this test set on the shared AccountManager.
        AccountManager.INSTANCE.getRoomInfo().setUserId(0);
    }

    @Test
    public void theTopBarShowsTheRoomsOnlineAudience() {
        State.User anchor = rule.user("13800000061", "Star");
        State.User viewer = rule.user("13800000062", "Ann");
        State.User other = rule.user("13800000063", "Bob");
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        room.live = true;
        room.audience.add(viewer.id);
        room.audience.add(other.id);
        rule.signIn(viewer);
        // The viewer is signed in, but the room user id is the anchor's, so the top bar loads the
        // anchor's room.
        AccountManager.INSTANCE.getRoomInfo().setUserId(anchor.id);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomTopView top = new RoomTopView(activity);
        activity.setContentView(top);
        // onRoomDataLoad is passed null; the count arrives from the server afterwards, so the test
        // waits on the text.
        top.onRoomDataLoad(null);
        TextView online = top.findViewById(R.id.textViewOnline);
        rule.await(() -> online.getText().toString().equals("2"));

        assertEquals("2", online.getText().toString());
        // The avatar list holds one item per audience member, two here.
        assertEquals(2, ((RecyclerView) top.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
