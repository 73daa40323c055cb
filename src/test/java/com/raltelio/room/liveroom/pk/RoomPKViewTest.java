package com.raltelio.room.liveroom.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import app.account.AccountManager;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.framework.service.result.GiftResult;
import com.raltelio.room.utils.GiftManager;
import com.raltelio.room.utils.RoomServerRule;
import io.socket.client.Socket;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** ROOM-15: an anchor starts a PK, a fan's gift moves the score, and stopping ends it, as the room's PK bar shows. */
@RunWith(RobolectricTestRunner.class)
public class RoomPKViewTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @After
    public void tearDown() {
        SocketManager.INSTANCE.disconnect();
        AccountManager.INSTANCE.getRoomInfo().setUserId(0);
    }

    private void joinRoomSocket(long roomId) throws Exception {
        AppDriver.useSocket(rule.server);
        SocketManager.INSTANCE.joinRoomById(String.valueOf(roomId));
        Field socket = SocketManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        // The server's events reach the room only once the socket has connected.
        AppDriver.waitFor(() -> {
            try {
                Socket client = (Socket) socket.get(SocketManager.INSTANCE);
                return client != null && client.connected();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aStartedPkShowsItsScoreAndStoppingEndsIt() throws Exception {
        State.User red = rule.user("13800000051", "Red");
        State.User blue = rule.user("13800000052", "Blue");
        State.User fan = rule.user("13800000053", "Fan");
        rule.rooms.room(red.id).live = true;
        rule.rooms.room(blue.id).live = true;
        RoomRoutes.Pk pk = new RoomRoutes.Pk();
        pk.id = 77;
        pk.inviter = red.id;
        pk.invitee = blue.id;
        pk.accepted = true;
        pk.channel = "pk-77";
        pk.scores.put(red.id, 0L);
        pk.scores.put(blue.id, 0L);
        rule.rooms.pks.put(pk.id, pk);
        rule.rooms.coins.put(fan.id, 100L);

        // Red watches their own room as its anchor.
        rule.signIn(red);
        AccountManager.INSTANCE.getRoomInfo().setUserId(red.id);
        joinRoomSocket(red.id);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        RoomPKView pkView = new RoomPKView(activity, null);
        root.addView(pkView, new ConstraintLayout.LayoutParams(-1, -2));
        activity.setContentView(root);
        pkView.onRoomStart(null);

        PKStatusManager.INSTANCE.startPK(pk.id);
        View scores = pkView.findViewById(R.id.datatGroup);
        rule.await(() -> scores.getVisibility() == View.VISIBLE);
        assertTrue(pk.started);
        assertEquals(View.VISIBLE, scores.getVisibility());

        rule.signIn(fan);
        GiftResult.GiftData.Gift gift = new GiftResult.GiftData.Gift();
        // The catalogue's rose (id 1, 10 coins).
        gift.id = 1;
        gift.price = 10;
        GiftManager.INSTANCE.sendGiftRequest(Arrays.asList(red.id), gift, 3, 1, 1, String.valueOf(red.id),
                () -> null, () -> null);
        TextView mine = pkView.findViewById(R.id.tvMyValue);
        rule.await(() -> mine.getText().toString().equals("30"));
        assertEquals("30", mine.getText().toString());
        assertEquals("0", ((TextView) pkView.findViewById(R.id.tvOtherValue)).getText().toString());

        rule.signIn(red);
        PKStatusManager.INSTANCE.stopPK(pk.id, 100);
        rule.await(() -> pkView.getVisibility() == View.GONE);
        assertTrue(pk.stopped);
        assertEquals(View.GONE, pkView.getVisibility());
    }
}
