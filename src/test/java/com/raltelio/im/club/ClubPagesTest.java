/*
 * Exercises three club screens against the test server: the clubs tab, the entertainers tab and
 * the member card dialog. The tabs are hosted in a bare FragmentActivity, and the card is a dialog
 * built on one. Setup starts the server through AppDriver and creates a minister and a guest with
 * nicknames. Each test seeds a club, signs in as one of the two users and waits for server data to
 * reach the views. Teardown clears the token and resets the ClubDataManager singleton before
 * stopping the server, so club state does not carry into the next test.
 */
package com.raltelio.im.club;

import static com.raltelio.party.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;

import com.raltelio.party.AppDriver;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;
import com.raltelio.im.club.data.ClubDataManager;
import com.raltelio.im.club.dialog.ClubInfoCardDialog;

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

/** The clubs tab, the entertainers, and the member card. */
@RunWith(RobolectricTestRunner.class)
public class ClubPagesTest {
    private StandInServer server;
    private ClubRoutes.Clubs clubs;
    private State.User minister;
    private State.User guest;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        clubs = ClubRoutes.clubs(server);
        minister = server.state.newUser("13800000001");
        minister.nickname = "Minister";
        guest = server.state.newUser("13800000002");
        guest.nickname = "Guest";
    }

    @After
    public void stopServer() {
        UserCache.INSTANCE.setAccessToken("");
        ClubDataManager.INSTANCE.reset();
        AppDriver.stopServer(server);
    }

    @Test
    public void theClubsTabOpensOnAllClubs() throws Exception {
        // The club only needs to exist for the tab to load, and the guest signs in without being a
        // member.
        clubs.create("Night Owls", minister.id);
        signIn(server, guest);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClubFragment fragment = new ClubFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The titles are filled after a server round trip, so the test waits for one title before
        // comparing them.
        waitFor(() -> fragment.getTitles().size() == 1);
        assertEquals(List.of("全部俱乐部"), fragment.getTitles());
        // The only tab holds a ClubListFragment at index 0.
        assertTrue(fragment.getFragments().get(0) instanceof ClubListFragment);
        // Gone with its view, the tab no longer hears the club-list updates of later tests.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    @Test
    public void theEntertainersTabListsTheClubsArtists() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // The guest is given the raw role value 3 instead of ClubRoutes.MEMBER, and the tab below
        // is expected to list the guest under that role.
        club.members.put(guest.id, 3);
        signIn(server, minister);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClubJoyFragment fragment = new ClubJoyFragment();
        Bundle arguments = new Bundle();
        // The argument has to be set before the fragment is added, because the tab reads its
        // club's team id from chat_account_id.
        arguments.putString("chat_account_id", club.tid);
        fragment.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View root = host.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.textViewNickName).contains("Guest"));
    }

    @Test
    public void theMinistersMemberCardShowsTheMemberAndTheManageButton() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        club.members.put(guest.id, ClubRoutes.MEMBER);
        signIn(server, minister);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is attached to the host activity and stays empty until showCard is given the
        // member's user id and the club's team id.
        ClubInfoCardDialog dialog = new ClubInfoCardDialog(host);

        dialog.showCard(guest.id, club.tid);

        View root = dialog.getWindow().getDecorView();
        // The test waits for the nickname from the server before it checks the manage button,
        // which the signed-in minister should see.
        waitFor(() -> texts(root, R.id.textViewNickName).contains("Guest"));
        assertTrue(dialog.findViewById(R.id.imageViewMore).isShown());
    }
}
