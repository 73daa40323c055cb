/*
 * Robolectric tests drive RoomPKView against the stub room server that RoomServerRule holds. The
 * first test sends a PK invite from PKInviteDialogActivity as Red. It then replays the intent of
 * the started activity as Blue to answer it, and checks that both anchors' views show a running
 * call timer. The second test seeds an accepted PK in the stub state, starts it through
 * PKStatusManager, has a fan send a gift, and stops it. anchorView signs in, sets the shared room
 * user id, connects the room socket and attaches a started view. tearDown then undoes that shared
 * singleton state in reverse: views, then socket, then room user id.
 */
package com.raltelio.room.liveroom.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import app.account.AccountManager;
import app.eventbus.LiveEventBusHelper;
import app.eventbus.MultipleEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.live.base.LiveRoomDataResult;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.framework.service.result.GiftResult;
import com.raltelio.room.utils.GiftManager;
import com.raltelio.room.utils.RoomServerRule;
import io.socket.client.Socket;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.RoomRoutes;
import stubs.server.State;

/**
 * An invited anchor answers on the page the invite opens and both rooms show the call; an anchor starts a PK,
 * a fan's gift moves the score, and stopping ends it, as the room's PK bar shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPKViewTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    /**
     * Every view that anchorView builds, kept so tearDown can stop each one; a test with two
     * anchors leaves two entries.
     */
    private final List<RoomPKView> views = new ArrayList<>();

    @After
    public void tearDown() {
        // The rooms close: their PK views stop listening.
        for (RoomPKView view : views) {
            // Stops each view before the socket is disconnected, so no view is still subscribed
            // while the connection goes away.
            view.onRoomStop(null);
        }
        SocketManager.INSTANCE.disconnect();
        // Zero overwrites the room user id that anchorView set on the shared AccountManager, so
        // the next test does not begin in this test's room.
        AccountManager.INSTANCE.getRoomInfo().setUserId(0);
    }

    private void joinRoomSocket(long roomId) throws Exception {
        AppDriver.useSocket(rule.server);
        SocketManager.INSTANCE.joinRoomById(String.valueOf(roomId));
        // The socket field is private to SocketManager, and reading it reflectively is how this
        // helper polls whether the connection is up.
        Field socket = SocketManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        // The server's events reach the room only once the socket has connected.
        AppDriver.waitFor(() -> {
            try {
                Socket client = (Socket) socket.get(SocketManager.INSTANCE);
                return client != null && client.connected();
            } catch (IllegalAccessException e) {
                // waitFor's lambda cannot throw the checked reflection exception, so it is
                // rethrown unchecked and fails the test.
                throw new IllegalStateException(e);
            }
        });
    }

    /** The PK view of [anchor]'s own room, as the anchor watches it, once the room's socket has connected. */
    private RoomPKView anchorView(State.User anchor) throws Exception {
        rule.signIn(anchor);
        // The room user id is the anchor's own id, and the socket joins the room under the same
        // id, so the view sees the anchor in their own room.
        AccountManager.INSTANCE.getRoomInfo().setUserId(anchor.id);
        joinRoomSocket(anchor.id);
        // The view needs a started activity and a ConstraintLayout parent, so a bare
        // FragmentActivity is set up only to host it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        RoomPKView pkView = new RoomPKView(activity, null);
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values: full width, own height.
        root.addView(pkView, new ConstraintLayout.LayoutParams(-1, -2));
        activity.setContentView(root);
        // onRoomStart runs only after joinRoomSocket has waited for the connection, so whatever
        // the view subscribes to can already receive server events.
        pkView.onRoomStart(null);
        views.add(pkView);
        return pkView;
    }

    /** The call time that [pkView] shows a second after its call came up. */
    private static String callTime(RoomPKView pkView) throws InterruptedException {
        TextView time = pkView.findViewById(R.id.tvP2PTime);
        // Waits until the timer is visible, then advances the main looper one second so the text
        // has ticked at least once. That is why callers accept a seconds digit of 1 to 9 and
        // reject 00:00.
        AppDriver.waitFor(() -> time.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return time.getText().toString();
    }

    @Test
    public void theInviteeAnswersOnTheInvitesPageAndBothRoomsShowTheCall() throws Exception {
        State.User red = rule.user("13800000054", "Red");
        State.User blue = rule.user("13800000055", "Blue");
        rule.rooms.room(red.id).live = true;
        rule.rooms.room(blue.id).live = true;
        // The invite's page opens through the app's routes.
        AppDriver.resetRouter();
        // Initialising ARouter right after resetting it gives this test a fresh routing table, so
        // the invite's page can open.
        ARouter.init(RuntimeEnvironment.getApplication());

        // Blue is in their room when Red invites them from the PK page.
        RoomPKView blueView = anchorView(blue);
        rule.signIn(red);
        // Red is signed in while this page is built, so the search and invite requests reach the
        // stub server as Red's.
        PKInviteDialogActivity inviting = Robolectric.buildActivity(PKInviteDialogActivity.class).setup().get();
        ((EditText) inviting.findViewById(R.id.etInput)).setText(String.valueOf(blue.id));
        inviting.findViewById(R.id.tvSearch).performClick();
        LinearLayout results = inviting.findViewById(R.id.llResult);
        // Search rows are added only after the server answers, so the test waits for the first row
        // before clicking its invite button.
        AppDriver.waitFor(() -> results.getChildCount() > 0);
        results.getChildAt(0).findViewById(R.id.tvInvite).performClick();
        Intent[] page = {null};
        // The one-element array lets the lambda keep the Intent. getNextStartedActivity removes it
        // from the queue, so this captured value is the only handle to the page the invite opened.
        AppDriver.waitFor(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        rule.signIn(blue);
        // Rebuilding PKInviteDialogActivity from the captured intent with Blue signed in gives the
        // answering side. Its name field shows the inviter, Red.
        PKInviteDialogActivity answer = Robolectric.buildActivity(PKInviteDialogActivity.class, page[0]).setup().get();
        assertEquals("Red", ((TextView) answer.findViewById(R.id.tvName)).getText().toString());
        answer.findViewById(R.id.tvAccept).performClick();
        String blueTime = callTime(blueView);
        assertTrue(blueTime, blueTime.matches("连麦中 00:0[1-9]"));

        // Red's room, as it loads its room info, shows the call too.
        RoomPKView redView = anchorView(red);
        // Red's room learns of the call by loading room info. The stub room's activeStatus is
        // copied into a LiveRoomDataResult, stored on AccountManager, and announced by posting the
        // LIVE_ROOM_INFO event.
        LiveRoomDataResult info = new LiveRoomDataResult();
        info.setActiveStatus(rule.rooms.room(red.id).activeStatus);
        AccountManager.INSTANCE.getRoomInfo().setLiveRoomData(info);
        LiveEventBusHelper.postEvent(new MultipleEvent("LIVE_ROOM_INFO", null));
        String redTime = callTime(redView);
        assertTrue(redTime, redTime.matches("连麦中 00:0[1-9]"));
    }

    @Test
    public void aStartedPkShowsItsScoreAndStoppingEndsIt() throws Exception {
        State.User red = rule.user("13800000051", "Red");
        State.User blue = rule.user("13800000052", "Blue");
        State.User fan = rule.user("13800000053", "Fan");
        rule.rooms.room(red.id).live = true;
        rule.rooms.room(blue.id).live = true;
        // The PK is seeded already accepted, so this test starts after the invite step. Both
        // scores start at 0, so the values read later come from the gift alone.
        RoomRoutes.Pk pk = new RoomRoutes.Pk();
        pk.id = 77;
        pk.inviter = red.id;
        pk.invitee = blue.id;
        pk.accepted = true;
        pk.channel = "pk-77";
        pk.scores.put(red.id, 0L);
        pk.scores.put(blue.id, 0L);
        rule.rooms.pks.put(pk.id, pk);
        // The fan's 100 coins cover the 30-coin gift sent below.
        rule.rooms.coins.put(fan.id, 100L);

        // Red watches their own room as its anchor.
        RoomPKView pkView = anchorView(red);

        // startPK goes out while Red is still signed in from anchorView, so the PK is started as
        // its inviter.
        PKStatusManager.INSTANCE.startPK(pk.id);
        View scores = pkView.findViewById(R.id.datatGroup);
        rule.await(() -> scores.getVisibility() == View.VISIBLE);
        // pk.started confirms that the stub server received the start, not only that the view
        // changed.
        assertTrue(pk.started);
        assertEquals(View.VISIBLE, scores.getVisibility());

        rule.signIn(fan);
        GiftResult.GiftData.Gift gift = new GiftResult.GiftData.Gift();
        // The catalogue's rose (id 1, 10 coins).
        gift.id = 1;
        gift.price = 10;
        // The gift goes to Red, with Red's id as the room id. The assertion below expects 30,
        // which is three gifts at price 10.
        GiftManager.INSTANCE.sendGiftRequest(Arrays.asList(red.id), gift, 3, 1, 1, String.valueOf(red.id),
                () -> null, () -> null);
        TextView mine = pkView.findViewById(R.id.tvMyValue);
        rule.await(() -> mine.getText().toString().equals("30"));
        assertEquals("30", mine.getText().toString());
        // Blue's score stays 0 because only Red received the gift.
        assertEquals("0", ((TextView) pkView.findViewById(R.id.tvOtherValue)).getText().toString());

        // The fan was the last user signed in, so Red signs back in before stopping the PK as its
        // anchor.
        rule.signIn(red);
        PKStatusManager.INSTANCE.stopPK(pk.id, 100);
        // Once the PK stops, the whole PK view goes GONE, not just its score group, and pk.stopped
        // confirms that the server saw the stop.
        rule.await(() -> pkView.getVisibility() == View.GONE);
        assertTrue(pk.stopped);
        assertEquals(View.GONE, pkView.getVisibility());
    }
}
