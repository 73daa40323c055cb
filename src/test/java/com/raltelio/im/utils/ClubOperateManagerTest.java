package com.raltelio.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltelio.framework.utils.cache.UserCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import kotlin.Unit;
import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** IM-5 and IM-14: joining a club through the server, and the minister handling an application. */
@RunWith(RobolectricTestRunner.class)
public class ClubOperateManagerTest {
    private StandInServer server;
    private ClubRoutes.Clubs clubs;
    private State.User minister;
    private State.User guest;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
        clubs = ClubRoutes.clubs(server);
        minister = server.state.newUser("13800000001");
        guest = server.state.newUser("13800000002");
    }

    @After
    public void stopServer() {
        UserCache.INSTANCE.setAccessToken("");
        System.clearProperty("party.server");
        server.stop();
    }

    @Test
    public void joiningAnOpenClubMakesTheUserAMemberOfItsTeamChat() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        signIn(guest);

        boolean[] joined = {false};
        ClubOperateManager.INSTANCE.joinClub(String.valueOf(club.id), "", result -> {
            joined[0] = true;
            return Unit.INSTANCE;
        }, result -> {
            throw new AssertionError(result.getErrorMsg());
        });
        waitFor(() -> joined[0]);

        assertEquals(Integer.valueOf(ClubRoutes.MEMBER), club.members.get(guest.id));
        assertTrue(server.im.team(club.tid).members.contains(String.valueOf(guest.id)));
    }

    @Test
    public void aClubThatAsksForApprovalTakesTheUserInOnlyWhenTheMinisterAgrees() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        club.joinMode = 1;
        signIn(guest);
        boolean[] applied = {false};
        ClubOperateManager.INSTANCE.joinClub(String.valueOf(club.id), "I sing", result -> {
            applied[0] = true;
            return Unit.INSTANCE;
        }, result -> {
            throw new AssertionError(result.getErrorMsg());
        });
        waitFor(() -> applied[0]);
        assertFalse(club.members.containsKey(guest.id));
        JSONObject log = new JSONObject(clubs.eventLogs.get(0).toString());
        assertEquals("I sing", log.getString("applyInfo"));

        signIn(minister);
        boolean[] handled = {false};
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
        signIn(minister);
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

    private void signIn(State.User user) {
        UserCache.INSTANCE.setAccessToken(server.state.login(user).accessToken);
        UserCache.INSTANCE.setUserId(user.id);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
