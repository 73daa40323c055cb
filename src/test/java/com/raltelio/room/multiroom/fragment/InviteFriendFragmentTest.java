package com.raltelio.room.multiroom.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** ROOM-20: the anchor finds a user by name and invites them to a seat. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendFragmentTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void aFoundUserIsInvitedToASeat() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User friend = rule.user("13800000002", "Friend");
        rule.signIn(anchor);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InviteFriendFragment fragment = new InviteFriendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((EditText) fragment.requireView().findViewById(R.id.editTextInput)).setText("Friend");
        fragment.requireView().findViewById(R.id.textViewSearch).performClick();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        rule.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.textViewInvite).performClick();
        rule.await(() -> !rule.rooms.invites.isEmpty());

        assertEquals(1, rule.rooms.invites.size());
        RoomRoutes.Invite invite = rule.rooms.invites.values().iterator().next();
        assertEquals(anchor.id, invite.from);
        assertEquals(friend.id, invite.to);
    }
}
