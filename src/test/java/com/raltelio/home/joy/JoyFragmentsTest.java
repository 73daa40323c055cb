/*
 * Checks that the Joy tab's live and playmate lists show what the test server holds. Setup signs
 * in a user through HomeTestServer and starts analytics. The show helper hosts a fragment in a
 * fresh activity, settles the network calls and lays out its RecyclerView so rows exist. Each test
 * seeds users or rooms on the server first, then reads rows by position and checks adapter data
 * sizes and, for a tap, the server's record.
 */
package com.raltelio.home.joy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.SensorsHelper;
import com.raltelio.framework.refresh.RefreshCommonList;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** The Joy tab's live-room list and playmate list show what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class JoyFragmentsTest {
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000021", "老板");
        // the app starts its analytics once the privacy dialog is accepted
        SensorsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        home.close();
    }

    /**
     * Adds the fragment with commitNow so its view exists at once, then settles for its requests.
     * Measuring with 0 specs (unspecified size) and laying out at 1080x1920 makes the layout
     * manager create row views, which findViewByPosition needs.
     */
    private RecyclerView show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        home.settle();
        RecyclerView list = ((RefreshCommonList) fragment.requireView().findViewById(R.id.refreshCommonList)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void liveListShowsTheRoomsLiveOnTheServer() {
        State.User anchor = home.otherUser("13700000022", "主播小美");
        RoomRoutes.Room room = RoomRoutes.of(home.server).room(anchor.id);
        room.live = true;
        room.title = "今晚唱歌";
        // This second room is created but never set live, so the list must leave it out: one
        // entry, not two.
        RoomRoutes.of(home.server).room(home.otherUser("13700000023", "休息中").id);

        RecyclerView list = show(new JoyLiveFragment());

        assertEquals(1, ((JoyLiveFragment.JoyAdapter) list.getAdapter()).getData().size());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("主播小美", ((TextView) first.findViewById(R.id.textViewNickName)).getText().toString());
        assertEquals("今晚唱歌", ((TextView) first.findViewById(R.id.textViewRoomTitle)).getText().toString());
    }

    @Test
    public void sayingHiToAPlaymateReachesTheServer() {
        State.User anchor = home.otherUser("13700000024", "陪玩阿九");
        // Only this user gets anchorFlag 1; the next user keeps the default, and the list must
        // show just this one.
        anchor.anchorFlag = 1;
        home.otherUser("13700000025", "普通用户");

        RecyclerView list = show(new JoyFriendFragment());

        // position 0 is the header with the random-match entries
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("陪玩阿九", ((TextView) row.findViewById(R.id.textViewNickName)).getText().toString());
        // The adapter's data leaves out the header, so one playmate gives size 1 while the row
        // sits at position 1.
        assertEquals(1, ((JoyFriendFragment.PlayerFriendAdapter) list.getAdapter()).getData().size());
        // The tap sends a greeting; the server records it under the signed-in user's id, which is
        // read back after settling.
        row.findViewById(R.id.clickLayout).performClick();
        home.settle();

        List<Long> accosted = home.server.state.home.accosts.get(home.user.id);
        // The null check comes first because the server has no entry for a user who greeted no
        // one.
        assertTrue(String.valueOf(accosted), accosted != null && accosted.contains(anchor.id));
    }
}
