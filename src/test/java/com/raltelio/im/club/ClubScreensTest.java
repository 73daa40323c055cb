/*
 * Loads club data from the test server into three screens: the club list fragment, the member list
 * activity and the search activity. Each test creates clubs through ClubRoutes, signs in through
 * AppDriver and opens a screen. It then polls the text views with the tvTitle id until the
 * server's reply has been drawn. ClubDataManager is reset together with the token after each test,
 * so cached clubs from one test never show in the next.
 */
package com.raltelio.im.club;

import static com.raltelio.party.AppDriver.signIn;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;
import com.raltelio.im.club.data.ClubDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** The club list, the search and the members against the stand-in server's clubs. */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    private StandInServer server;
    private ClubRoutes.Clubs clubs;
    private State.User minister;
    private State.User guest;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        clubs = ClubRoutes.clubs(server);
        minister = server.state.newUser("13800000001");
        guest = server.state.newUser("13800000002");
    }

    @After
    public void stopServer() {
        UserCache.INSTANCE.setAccessToken("");
        ClubDataManager.INSTANCE.reset();
        AppDriver.stopServer(server);
    }

    @Test
    public void theClubListShowsTheServersClubs() throws Exception {
        clubs.create("Night Owls", minister.id);
        clubs.create("Early Birds", minister.id);
        signIn(server, guest);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClubListFragment fragment = new ClubListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Starts the load by hand once the fragment has been committed and attached.
        fragment.refreshData();
        // Both clubs must be drawn, and the checks below look only at membership, not at order.
        waitFor(() -> texts(host.findViewById(android.R.id.content), R.id.tvTitle).size() == 2);
        List<String> titles = texts(host.findViewById(android.R.id.content), R.id.tvTitle);
        assertTrue(titles.contains("Night Owls"));
        assertTrue(titles.contains("Early Birds"));
    }

    @Test
    public void theMemberListShowsTheClubsMembersUnderTheirIdentity() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // With the guest added as a plain member, the club has exactly one minister and one
        // member.
        club.members.put(guest.id, ClubRoutes.MEMBER);
        signIn(server, minister);
        Intent intent = new Intent().putExtra("chat_account_id", club.tid).putExtra("club_identify", 1);
        ClubMemberActivity activity = Robolectric.buildActivity(ClubMemberActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tvTitle).contains("成员"));
        // The titles are the page title followed by one header for each identity present, with the
        // minister's header before the member's.
        assertEquals(List.of("俱乐部成员", "部长", "成员"), texts(root, R.id.tvTitle));
    }

    @Test
    public void searchingByNameListsTheMatchingClub() throws Exception {
        clubs.create("Night Owls", minister.id);
        clubs.create("Early Birds", minister.id);
        signIn(server, guest);
        ClubSearchActivity activity = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.editTextInput)).setText("Owls");
        ((EditText) activity.findViewById(R.id.editTextInput)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View root = activity.getWindow().getDecorView();
        // Waits for any result, then requires exactly the one club whose name contains the
        // keyword.
        waitFor(() -> !texts(root, R.id.tvTitle).isEmpty());
        assertEquals(List.of("Night Owls"), texts(root, R.id.tvTitle));
    }
}
