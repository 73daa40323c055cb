/*
 * Follows a seat invitation across two apps. First the anchor searches for the friend by nickname
 * and taps invite, and the server records the invite from anchor to friend. Then the same driver
 * signs the friend in and starts the app with IM. This makes MultiLiveInviteDialog appear with the
 * anchor's nickname and id. Refusing in that dialog must empty the server's invites map.
 */
package com.raltelio.room.multiroom.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.multiroom.dialog.MultiLiveInviteDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.RoomRoutes;
import stubs.server.State;

/**
 * The anchor finds a user by name and invites them to a seat; the invitee's app hears of it by
 * IM and asks them, and their answer reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendFragmentTest {
    /**
     * One AppDriver per test, created in start and closed in stop; it owns the server that both
     * apps talk to.
     */
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // The friend's IM login later in the test lives in the shared IMKitClient, so it is logged
        // out before the driver closes.
        IMKitClient.logoutIM(null);
        driver.close();
    }

    @Test
    public void aFoundUserIsInvitedToASeatAndTheirAppAsksThem() throws Exception {
        State.User anchor = driver.server.state.newUser("13800000001");
        anchor.nickname = "Anchor";
        State.User friend = driver.server.state.newUser("13800000002");
        friend.nickname = "Friend";
        // The room state on this driver's server; its invites map is how the test observes the
        // invitation and the refusal.
        RoomRoutes.Rooms rooms = RoomRoutes.of(driver.server);
        AppDriver.signIn(driver.server, anchor);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InviteFriendFragment fragment = new InviteFriendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((EditText) fragment.requireView().findViewById(R.id.editTextInput)).setText("Friend");
        fragment.requireView().findViewById(R.id.textViewSearch).performClick();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Both counts are checked so that the single result is bound and attached before
        // getChildAt(0) is used.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.textViewInvite).performClick();
        // The invite is written on the server asynchronously after the click, so the test waits
        // for it before reading.
        AppDriver.waitFor(() -> !rooms.invites.isEmpty());
        // Exactly one invite is expected, so the first value is the one this click created.
        RoomRoutes.Invite invite = rooms.invites.values().iterator().next();
        assertEquals(anchor.id, invite.from);
        assertEquals(friend.id, invite.to);

        // The friend's app, signed in to the IM.
        driver.cachedLogin(friend);
        // The app's start, which the IM login reports to.
        AppDriver.startAndLoginIm();
        // The invite reaches the friend's app over IM after login, so the dialog shows only after
        // some delay.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiLiveInviteDialog);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("Anchor", ((TextView) asked.findViewById(R.id.textViewNickName)).getText().toString());
        // The dialog shows the inviter's id with an "ID:" prefix.
        assertEquals("ID:" + anchor.id, ((TextView) asked.findViewById(R.id.tvId)).getText().toString());

        asked.findViewById(R.id.textViewRefuse).performClick();
        // Refusing removes the invite on the server, which is the only sign that the answer
        // arrived.
        AppDriver.waitFor(rooms.invites::isEmpty);
    }
}
