/*
 * A Robolectric test seeds a stub room with start and heartbeat times, three audience ids, one
 * gift sender and a gift income, then signs in as its anchor. It then calls
 * RoomStopLiveView.showCloseRoomInfo, waits for the server's counts to arrive, and checks each
 * summary field.
 */
package com.raltelio.room.liveroom.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** When the anchor's live ends, the summary shows what the server counted for it. */
@RunWith(RobolectricTestRunner.class)
public class RoomStopLiveViewTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void theSummaryShowsTheClosedLiveFromTheServer() {
        State.User anchor = rule.user("13800000031", "Star");
        RoomRoutes.Room room = rule.rooms.room(anchor.id);
        room.startMillis = 1_700_000_000_000L;
        // The heartbeat is 3,725,000 ms after the start: 3725 s is 1 h 2 min 5 s, which is the
        // 01:02:05 asserted below.
        room.heartbeatMillis = room.startMillis + 3_725_000L;
        room.audience.add(11L);
        room.audience.add(12L);
        room.audience.add(13L);
        room.giftSenders.add(11L);
        // The income is an int here but is asserted as "520.0", so the view formats it as a
        // decimal.
        room.giftIncome = 520;
        rule.signIn(anchor);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomStopLiveView view = new RoomStopLiveView(activity, null);
        activity.setContentView(view);
        // The summary is fetched from the server asynchronously, so the test waits for the user
        // count before reading the other fields.
        view.showCloseRoomInfo();
        TextView users = view.findViewById(R.id.tvUserNum);
        rule.await(() -> users.getText().toString().equals("3"));

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("3", users.getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.tvGifterNum)).getText().toString());
        assertEquals("520.0", ((TextView) view.findViewById(R.id.tvMoneyNum)).getText().toString());
        assertEquals("直播时长：01:02:05", ((TextView) view.findViewById(R.id.tvLiveDuration)).getText().toString());
    }
}
