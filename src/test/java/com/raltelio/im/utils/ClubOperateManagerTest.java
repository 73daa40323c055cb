/*
 * Calls ClubOperateManager against the test server to join clubs and to approve an application.
 * Each test creates a club owned by the minister and signs in one user. It then passes success and
 * failure callbacks that record into a one-element array and polls that array. The callbacks
 * return Unit.INSTANCE because the manager takes Kotlin function types. The checks then read the
 * server's club map, its IM team and its event log.
 */
package com.raltelio.im.utils;

import static com.raltelio.party.AppDriver.signIn;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;
import com.raltelio.framework.utils.cache.UserCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** Joining a club through the server, and the minister handling an application. */
@RunWith(RobolectricTestRunner.class)
public class ClubOperateManagerTest {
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
        AppDriver.stopServer(server);
    }

    @Test
    public void joiningAnOpenClubMakesTheUserAMemberOfItsTeamChat() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        signIn(server, guest);

        boolean[] joined = {false};
        // The club's numeric id is passed as a string rather than its team id, and the empty
        // second argument is the application text.
        ClubOperateManager.INSTANCE.joinClub(String.valueOf(club.id), "", result -> {
            joined[0] = true;
            return Unit.INSTANCE;
        }, result -> {
            throw new AssertionError(result.getErrorMsg());
        });
        waitFor(() -> joined[0]);

        // The expected role is boxed as an Integer to match the map's value type.
        assertEquals(Integer.valueOf(ClubRoutes.MEMBER), club.members.get(guest.id));
        assertTrue(server.im.team(club.tid).members.contains(String.valueOf(guest.id)));
    }

    @Test
    public void aClubThatAsksForApprovalTakesTheUserInOnlyWhenTheMinisterAgrees() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // With joinMode 1, the success callback fires but the guest is not yet a member.
        club.joinMode = 1;
        signIn(server, guest);
        boolean[] applied = {false};
        ClubOperateManager.INSTANCE.joinClub(String.valueOf(club.id), "I sing", result -> {
            applied[0] = true;
            return Unit.INSTANCE;
        }, result -> {
            throw new AssertionError(result.getErrorMsg());
        });
        waitFor(() -> applied[0]);
        assertFalse(club.members.containsKey(guest.id));
        // The first logged event is the guest's application: applyInfo carries the text given to
        // joinClub, and logId is what handleJoin needs.
        JSONObject log = new JSONObject(clubs.eventLogs.get(0).toString());
        assertEquals("I sing", log.getString("applyInfo"));

        // The signed-in user switches to the minister, who owns the club, before the application
        // is handled.
        signIn(server, minister);
        boolean[] handled = {false};
        // With 1 as the decision argument, the guest ends up a member.
        ClubOperateManager.INSTANCE.handleJoin(log.getString("logId"), 1, () -> {
            handled[0] = true;
            return Unit.INSTANCE;
        }, () -> {
            throw new AssertionError("handleJoin failed");
        });
        waitFor(() -> handled[0]);
        assertEquals(Integer.valueOf(ClubRoutes.MEMBER), club.members.get(guest.id));
    }

    @Test
    public void joiningAClubTwiceIsRefused() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // The minister is already in the club they created, so the join comes back through the
        // failure callback with the server's message.
        signIn(server, minister);
        String[] error = {null};
        ClubOperateManager.INSTANCE.joinClub(String.valueOf(club.id), "", result -> {
            throw new AssertionError("joined twice");
        }, result -> {
            error[0] = result.getErrorMsg();
            return Unit.INSTANCE;
        });
        waitFor(() -> error[0] != null);
        assertEquals("已加入该俱乐部", error[0]);
    }
}
