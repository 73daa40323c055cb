/*
 * Drives the club management screens against ClubRoutes on a server started per test: settings,
 * artist list and search, adding and setting vice-ministers, and the club, interaction and system
 * notifications. Setup creates a minister and a guest with nicknames that the screens are matched
 * on. Each test creates its own club and edits roles or the join mode directly in the route's
 * state. It then signs in as whoever acts, builds the activity with the club's tid, and polls both
 * the screen and the server state with waitFor. Teardown clears the access token before stopping
 * the server, so a later test does not reuse this session.
 */
package com.raltelio.im.club;

import static com.raltelio.party.AppDriver.shown;
import static com.raltelio.party.AppDriver.signIn;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gift2.FollowManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;
import com.raltelio.framework.refresh.RefreshCommonList;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;
import com.raltelio.im.club.setting.ClubSettingActivity;
import com.raltelio.im.utils.ClubOperateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kotlin.Unit;
import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/**
 * The club settings (quitting the club), the actors (inviting one), the vice-ministers, and the club, interaction and
 * system notifications against the stand-in server's clubs.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubManageScreensTest {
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
        AppDriver.stopServer(server);
    }

    @Test
    public void aMemberWhoQuitsInTheSettingsLeavesTheClub() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // Putting the guest into members with the MEMBER role makes them a member without going
        // through the join flow.
        club.members.put(guest.id, ClubRoutes.MEMBER);
        signIn(server, guest);
        ClubSettingActivity activity = Robolectric.buildActivity(ClubSettingActivity.class,
                new Intent().putExtra("chat_account_id", club.tid)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the club's name so the settings have loaded before quitting; the quit tap
        // opens a confirmation dialog.
        waitFor(() -> texts(root, R.id.tvName).contains("Night Owls"));

        activity.findViewById(R.id.tvQuit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button is in the framework module's dialog layout, so its id comes from
        // that module's R class.
        dialog.findViewById(com.raltelio.framework.R.id.tvPositiveBut).performClick();

        waitFor(() -> !club.members.containsKey(guest.id));
        // The screen is expected to finish itself once the quit has gone through on the server.
        waitFor(activity::isFinishing);
    }

    @Test
    public void theActorsScreenCountsTheClubsArtists() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // The guest's role is written directly, and the count label is then expected to read one
        // related artist.
        club.members.put(guest.id, 3);
        signIn(server, minister);
        ClubActorsManagerActivity activity = Robolectric.buildActivity(ClubActorsManagerActivity.class,
                new Intent().putExtra("chat_account_id", club.tid)).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.textViewRelated).contains("当前已关联艺人(1)"));
    }

    @Test
    public void aSearchedUserInvitedAsArtistGetsTheInvitation() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        signIn(server, minister);
        ClubActorsSearchActivity activity = Robolectric.buildActivity(ClubActorsSearchActivity.class,
                new Intent().putExtra("chat_account_id", club.tid)).setup().get();
        android.widget.EditText input = activity.findViewById(R.id.editTextInput);
        View root = activity.getWindow().getDecorView();

        // A search with an empty field only shows a hint toast; the nickname is typed afterwards.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "请输入用户id或昵称".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("Guest");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Searching by nickname must yield exactly one invite button, the guest's.
        waitFor(() -> texts(root, R.id.textViewInvite).equals(List.of("邀请")));
        shown(root, R.id.textViewInvite).get(0).performClick();

        waitFor(() -> texts(root, R.id.textViewInvite).equals(List.of("已邀请")));
        // The invitation is recorded as the route's first event log, of type set_artist for the
        // guest's id.
        JsonObject log = clubs.eventLogs.get(0);
        assertEquals("set_artist", log.get("eventType").getAsString());
        assertEquals(String.valueOf(guest.id), log.get("userId").getAsString());
    }

    @Test
    public void choosingAMemberMakesThemAViceMinister() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        club.members.put(guest.id, ClubRoutes.MEMBER);
        signIn(server, minister);
        ClubAddMinisterActivity activity = Robolectric.buildActivity(ClubAddMinisterActivity.class,
                new Intent().putExtra("chat_account_id", club.tid)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 1 is clicked below, so the wait holds until the adapter has at least two items and
        // that row has a holder.
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Integer.valueOf boxes the constant so equals works against the map's value, and a
        // missing guest simply compares false.
        waitFor(() -> Integer.valueOf(ClubRoutes.VICE_MINISTER).equals(club.members.get(guest.id)));
        waitFor(activity::isFinishing);
    }

    @Test
    public void removingWithoutAViceMinisterOnlyHints() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        signIn(server, minister);
        ClubSetMinisterActivity activity = Robolectric.buildActivity(ClubSetMinisterActivity.class,
                new Intent().putExtra("chat_account_id", club.tid)).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tvName).contains("Minister"));

        // With no vice-minister, the edit button only shows a toast and leaves the adapter out of
        // edit mode.
        activity.findViewById(R.id.tvEditMember).performClick();
        waitFor(() -> "暂无副部长".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getAdapter().getEditMode());
    }

    @Test
    public void theMinisterAgreesToAnApplicationFromTheNotifications() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        // The join mode is changed before the guest applies, and the notifications list is then
        // expected to show exactly one agree button.
        club.joinMode = 1;
        apply(club);
        signIn(server, minister);
        ClubNotifyActivity activity = Robolectric.buildActivity(ClubNotifyActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.textViewAgree).size() == 1);

        shown(root, R.id.textViewAgree).get(0).performClick();

        waitFor(() -> club.members.containsKey(guest.id));
    }

    @Test
    public void aRefusedApplicationLeavesTheApplicantOutside() throws Exception {
        ClubRoutes.Club club = clubs.create("Night Owls", minister.id);
        club.joinMode = 1;
        apply(club);
        signIn(server, minister);
        ClubNotifyActivity activity = Robolectric.buildActivity(ClubNotifyActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.textViewRefuse).size() == 1);

        shown(root, R.id.textViewRefuse).get(0).performClick();

        JsonObject log = clubs.eventLogs.get(0);
        // The first event log is read once and polled until its handleStatus reads 2; after that
        // the applicant is neither a member nor still listed as applying.
        waitFor(() -> log.get("handleStatus").getAsInt() == 2);
        assertFalse(club.members.containsKey(guest.id));
        assertTrue(club.applications.isEmpty());
    }

    @Test
    public void aNewFanShowsInTheInteractionNotificationsWithFollowBackAtTheTimeOfTheFollow() throws Exception {
        signIn(server, guest);
        boolean[] followed = {false};
        // The guest follows the minister before the test signs in as the minister, so the
        // minister's interaction list shows a new fan.
        FollowManager.INSTANCE.followUser(minister.id, status -> {
            followed[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> followed[0]);
        signIn(server, minister);
        InteractNotifyActivity activity = Robolectric.buildActivity(InteractNotifyActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.textViewName).contains("Guest"));
        // The single fan row offers only the follow-back action.
        assertEquals(List.of("回关"), texts(root, R.id.textViewAction));
        // A time within the day shows as HH:mm.
        assertTrue(texts(root, R.id.textViewTime).toString(), texts(root, R.id.textViewTime).get(0).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void aSystemNoticeShowsInTheSystemNotifications() throws Exception {
        // The system notice for the minister is queued on the server before the screen opens.
        clubs.notify(minister.id, "系统通知", "Your club passed review", "");
        signIn(server, minister);
        ImSystemActivity activity = Robolectric.buildActivity(ImSystemActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tvMessage).contains("Your club passed review"));
        // One notice is less than a page, so the list has nothing more to load.
        BaseQuickAdapter<?, ?> notices = (BaseQuickAdapter<?, ?>) ((RefreshCommonList) activity
                .findViewById(R.id.refreshCommonList)).getRecyclerView().getAdapter();
        // A single notice fills less than a page, so the load-more module ends instead of waiting
        // for more.
        assertEquals(LoadMoreStatus.End, notices.getLoadMoreModule().getLoadMoreStatus());
    }

    /**
     * Signs in as the guest and applies through ClubOperateManager, failing the test with the
     * server's error message if the call fails, and returns once the success callback has run;
     * callers then sign in as the minister.
     */
    private void apply(ClubRoutes.Club club) throws InterruptedException {
        signIn(server, guest);
        // A one-element array lets the Kotlin lambda set a flag that the polling check can read.
        boolean[] applied = {false};
        ClubOperateManager.INSTANCE.joinClub(club.tid, "I sing", result -> {
            applied[0] = true;
            return Unit.INSTANCE;
        }, result -> {
            throw new AssertionError(result.getErrorMsg());
        });
        waitFor(() -> applied[0]);
    }
}
