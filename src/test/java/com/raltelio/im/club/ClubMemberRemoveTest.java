/*
 * Drives the club member screen against a local test server to remove one member. The test seeds a
 * minister and a guest in the server's state and signs in as the minister through UserCache. It
 * opens ClubMemberActivity on the club's team id, toggles selection, picks the guest's row and
 * confirms the dialog, then checks the server, the toast and the list. rowOf and find locate rows
 * by walking the view tree. The server address goes into the "party.server" system property and is
 * cleared after each test, together with the access token.
 */
package com.raltelio.im.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** The minister picks a member in the member list and removes them from the club. */
@RunWith(RobolectricTestRunner.class)
public class ClubMemberRemoveTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port, so the property below is built from the address the
        // server reports after starting.
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
    }

    @After
    public void stopServer() {
        // Clears the shared token so that a later test in the same JVM does not reuse this
        // minister's login.
        UserCache.INSTANCE.setAccessToken("");
        System.clearProperty("party.server");
        server.stop();
    }

    @Test
    public void aRemovedMemberLeavesTheClubAndTheList() throws Exception {
        State.User minister = server.state.newUser("13800000001");
        minister.nickname = "Minister";
        State.User guest = server.state.newUser("13800000002");
        guest.nickname = "Guest";
        ClubRoutes.Club club = ClubRoutes.clubs(server).create("Night Owls", minister.id);
        // Puts the guest straight into the server-side club map as a plain member, without any
        // join flow.
        club.members.put(guest.id, ClubRoutes.MEMBER);
        UserCache.INSTANCE.setAccessToken(server.state.login(minister).accessToken);
        UserCache.INSTANCE.setUserId(minister.id);
        // The screen finds its club through the team id passed as chat_account_id.
        Intent intent = new Intent().putExtra("chat_account_id", club.tid).putExtra("club_identify", 1);
        ClubMemberActivity activity = Robolectric.buildActivity(ClubMemberActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The rows are filled from the server after the activity starts, so nothing is clicked
        // until the guest's name has appeared.
        waitFor(() -> texts(root, R.id.tvName).contains("Guest"));

        // The first click on the right text view turns on selection, which makes each row's
        // selection mark visible.
        activity.getRightTextView().performClick();
        waitFor(() -> rowOf(root, "Guest").findViewById(R.id.imgSelect).isShown());
        rowOf(root, "Guest").performClick();
        // A second click on the same view submits the selection and opens the confirmation dialog,
        // which is read back as the latest dialog.
        activity.getRightTextView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.raltelio.framework.R.id.tvPositiveBut).performClick();

        // The waits run in order: first the server map loses the guest, then the success toast
        // appears, then the row leaves the list.
        waitFor(() -> !club.members.containsKey(guest.id));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !texts(root, R.id.tvName).contains("Guest"));
        assertEquals(List.of("Minister"), texts(root, R.id.tvName));
        // The IM team is kept apart from the club map, and its member ids are user ids as strings.
        assertFalse(server.im.team(club.tid).members.contains(String.valueOf(guest.id)));
    }

    /**
     * Returns the first laid-out child row whose tvName includes the name, and throws when no
     * attached row matches.
     */
    private static View rowOf(View root, String name) {
        RecyclerView list = find(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, R.id.tvName).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null when the tree
     * holds none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
