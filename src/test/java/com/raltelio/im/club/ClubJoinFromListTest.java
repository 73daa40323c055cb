/*
 * Joins an open club from ClubListFragment, hosted in a bare FragmentActivity, with the guest's
 * access token and id put straight into UserCache instead of going through a sign-in screen. The
 * test waits for the list to show the club, clicks the shown join button, then waits for the
 * server to add the member and for the success dialog. Confirming the dialog should start
 * ClubActivity with the club's team id, which is polled for. Teardown clears the token and resets
 * ClubDataManager before closing the driver.
 */
package com.raltelio.im.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.raltelio.framework.utils.cache.UserCache;
import config.AppSdkInitializer;
import com.raltelio.im.R;
import com.raltelio.im.club.data.ClubDataManager;
import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ClubRoutes;
import stubs.server.State;

/** Joining an open club from the club list makes the user a member, and the dialog goes on to its chat. */
@RunWith(RobolectricTestRunner.class)
public class ClubJoinFromListTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
        AppSdkInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        UserCache.INSTANCE.setAccessToken("");
        ClubDataManager.INSTANCE.reset();
        app.close();
    }

    @Test
    public void joiningFromTheListAddsTheMemberAndOffersTheChat() throws Exception {
        State.User minister = app.server.state.newUser("13800000001");
        State.User guest = app.server.state.newUser("13800000002");
        ClubRoutes.Club club = ClubRoutes.clubs(app.server).create("Night Owls", minister.id);
        UserCache.INSTANCE.setAccessToken(app.server.state.login(guest).accessToken);
        UserCache.INSTANCE.setUserId(guest.id);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClubListFragment fragment = new ClubListFragment();
        // commitNow attaches the fragment synchronously, so its views exist before refreshData is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refreshData();
        View root = host.findViewById(android.R.id.content);
        // The wait needs exactly one title, the created club, so any extra row in the list keeps
        // it from passing.
        waitFor(() -> texts(root, R.id.tvTitle).equals(List.of("Night Owls")));

        // find picks the first shown view with this id, skipping copies that are laid out but
        // hidden.
        find(root, R.id.tvAddGroup).performClick();

        waitFor(() -> club.members.containsKey(guest.id));
        // The dialog appears only after the join's answer; getLatestDialog stays null until a
        // dialog has been shown, hence both checks.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已成功加入该俱乐部",
                ((TextView) dialog.findViewById(com.raltelio.framework.R.id.tvMessage)).getText().toString());
        dialog.findViewById(com.raltelio.framework.R.id.tvPositiveBut).performClick();

        Intent started = null;
        // Up to 100 rounds of 50 ms, about five seconds, each idling the main looper so posted
        // navigation runs before the next started intent is taken; assertNotNull then reports a
        // timeout.
        for (int i = 0; started == null && i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ClubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(club.tid, started.getStringExtra("chat_account_id"));
        // Joining also puts the guest in the club's IM team on the server, which the chat screen
        // depends on.
        assertTrue(app.server.im.team(club.tid).members.contains(String.valueOf(guest.id)));
    }

    /**
     * Depth-first search in child order returning the first view with this id that isShown,
     * meaning it and all its ancestors are visible; returns null when none matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
