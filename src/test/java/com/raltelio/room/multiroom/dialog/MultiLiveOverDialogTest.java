/*
 * A Robolectric test seeds a stub room with a live span, two audience members, one gift sender, a
 * gift income and a guest on seat 1, and signs in as its anchor. It then builds
 * MultiLiveOverDialog, sets its layout mode, and waits for the statistics grid to fill all six
 * cells. It asserts the duration text and the detail text of four cells.
 */
package com.raltelio.room.multiroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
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

/** The end-of-live dialog shows the statistics the server keeps for the anchor's live. */
@RunWith(RobolectricTestRunner.class)
public class MultiLiveOverDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void theDialogShowsTheServersStatistics() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User guest = rule.user("13800000002", "Guest");
        State.User fan = rule.user("13800000003", "Fan");
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        room.startMillis = 1_000_000L;
        // 3,725,000 ms after the start is 3725 s, which is 1 h 2 min 5 s: the 01:02:05 the
        // duration text must contain.
        room.heartbeatMillis = room.startMillis + 3_725_000L;
        room.audience.add(guest.id);
        room.audience.add(fan.id);
        room.giftIncome = 500;
        room.giftSenders.add(fan.id);
        room.seats[1].uid = guest.id;
        rule.signIn(anchor);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        MultiLiveOverDialog dialog = new MultiLiveOverDialog(activity);
        dialog.updateLayoutMode(4001);
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // The grid fills only after the server's statistics arrive, and six cells means all of
        // them are bound.
        rule.await(() -> grid.getChildCount() == 6);

        assertTrue(((TextView) dialog.findViewById(R.id.textViewDuration)).getText().toString().contains("01:02:05"));
        // Cell 0 shows the seeded income of 500, and cell 2 shows 2, the size of the seeded
        // audience.
        assertEquals("500", detail(grid, 0));
        assertEquals("2", detail(grid, 2));
        // Cells 4 and 5 both expect 1.
        assertEquals("1", detail(grid, 4));
        assertEquals("1", detail(grid, 5));
    }

    /**
     * Reads the detail text of the grid cell at the given child index, which assumes all six cells
     * are laid out as children.
     */
    private static String detail(RecyclerView grid, int index) {
        return ((TextView) grid.getChildAt(index).findViewById(R.id.textViewDetail)).getText().toString();
    }
}
