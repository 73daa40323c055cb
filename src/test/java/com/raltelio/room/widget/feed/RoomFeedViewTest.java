/*
 * Checks the room's chat path. openRoom signs a user in, joins a room socket and mounts a
 * RoomFeedView with a RoomSendMessageView. In that setup the send view's callback feeds
 * SocketManager, and the socket's echo feeds the feed. Two tests use this setup: an empty message
 * is refused and a deletion removes a mention. The third test enters the anchor's live room
 * through RoomManager while a second raw Socket.IO client joins as Cat. It checks that chat flows
 * both ways, that a gift reaches Cat and that the viewer pays for it. tearDown undoes the
 * activity, the socket, its parsers and the session in that order.
 */
package com.raltelio.room.widget.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import app.analytics.SensorsHelper;
import app.gift2.GiftSender;
import app.room.RoomManager;
import com.raltelio.framework.service.result.GiftResult;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.live.base.RoomBuilder;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.activity.BroadCastRoomActivity;
import com.raltelio.room.liveroom.view.RoomSendMessageView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.raltelio.framework.utils.socket.data.From;
import com.raltelio.room.widget.feed.holder.CommonViewHolder;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.server.RoomRoutes;
import stubs.server.State;

/**
 * A chat typed in the room goes over the socket and comes back into the room feed; in the anchor's live room
 * the viewer's chat reaches another user there, that user's chat shows in the feed, and a gift sent here reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFeedViewTest {
    /**
     * Assigned in openRoom or in the third test, and null if a test fails before that; tearDown
     * checks for null.
     */
    private AppDriver app;
    private State.User me;
    private RoomFeedView feed;
    private RoomSendMessageView sendView;
    /**
     * Kept so tearDown can walk the activity through pause, stop and destroy.
     */
    private ActivityController<FragmentActivity> controller;

    private void openRoom(String roomId) throws Exception {
        // Each test gets a new driver and server, so users and rooms never carry over.
        app = new AppDriver();
        me = app.server.state.newUser("13800000091");
        me.nickname = "Ann";
        UserCache.INSTANCE.setAccessToken(app.server.state.login(me).accessToken);
        AppDriver.useSocket(app.server);
        // The room socket is joined before the views exist, so the feed listens to an already
        // joined room.
        SocketManager.INSTANCE.joinRoomById(roomId);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        feed = new RoomFeedView(activity, null);
        sendView = new RoomSendMessageView(activity, null, 0);
        // As RoomControllerUi wires it: what the input sends goes to the room socket.
        sendView.setMessageCallback((text, to) -> SocketManager.INSTANCE.sendMessage(text, to));
        root.addView(feed);
        root.addView(sendView);
        // The activity is already set up, so the views are attached to a live window at once.
        activity.setContentView(root);
    }

    @After
    public void tearDown() throws Exception {
        // The room closes: the feed leaves the window and stops listening to the socket.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The socket disconnects only after the views are destroyed, so they stop listening first.
        SocketManager.INSTANCE.disconnect();
        // The live room this run entered stays open: its views stop listening and the user leaves it.
        SocketManager.INSTANCE.clearParsers();
        AccountManager.INSTANCE.reset();
        if (app != null) {
            // Closing the driver comes last, after every client of its server has been shut down.
            app.close();
        }
    }

    /**
     * Binds a fresh holder for the position instead of reading attached children, so rows are read
     * even if the list never laid them out. The cast is unchecked and assumes the adapter's
     * holders are CommonViewHolder.
     */
    private static String shownText(RecyclerView list, int position) {
        RecyclerView.Adapter<CommonViewHolder> adapter = (RecyclerView.Adapter<CommonViewHolder>) list.getAdapter();
        CommonViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tvContent)).getText().toString();
    }

    /**
     * Fires the send action on the EditText as the keyboard would, rather than clicking a button.
     */
    private void send(String text) {
        EditText input = sendView.findViewById(R.id.edittext);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        openRoom("9102");
        RecyclerView list = feed.findViewById(R.id.rlMessage);
        // Only spaces: the message is refused with a toast and nothing goes to the socket.
        send("   ");
        // There is no event to wait for when nothing is sent, so the test idles for about a second
        // to let any echo arrive before checking.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingIntoAMentionRemovesTheMentionAndKeepsTheMessage() throws Exception {
        openRoom("9103");
        From cat = new From();
        cat.setNickName("Cat");
        // Posting a From on "ws_user_ait" inserts "@" plus the nickname and a space into the
        // input.
        LiveEventBus.get("ws_user_ait").post(cat);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = sendView.findViewById(R.id.edittext);
        assertEquals("@Cat ", input.getText().toString());
        input.getText().append("hello");
        // In "@Cat hello" the space is at index 4, so this deletion cuts into the mention. The
        // whole "@Cat " goes and "hello" is kept.
        input.getText().delete(4, 5);
        assertEquals("hello", input.getText().toString());
    }

    @Test
    public void inTheAnchorsRoomTheViewersChatReachesTheRoomAndTheRoomsChatShowsHere() throws Exception {
        app = new AppDriver();
        // The analytics helper is initialised with the application before the room activity opens.
        SensorsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        RoomRoutes.Rooms rooms = RoomRoutes.of(app.server);
        State.User anchor = app.server.state.newUser("13800000093");
        RoomRoutes.Room live = rooms.room(anchor.id);
        live.live = true;
        live.activeStatus = RoomRoutes.STATUS_LIVING;
        me = app.server.state.newUser("13800000091");
        me.nickname = "Ann";
        AppDriver.signIn(app.server, me);
        // The feed shows the nickname from this UserInfo as the "Ann: " prefix checked at the end.
        UserCache.INSTANCE.setUserInfo(new UserInfo("Ann", "", me.id));
        // 100 coins, so the 10-coin rose leaves 90.
        rooms.coins.put(me.id, 100L);
        AppDriver.useSocket(app.server);
        // Cat is in the anchor's room on a client of their own.
        State.User cat = app.server.state.newUser("13800000092");
        cat.nickname = "Cat";
        IO.Options options = new IO.Options();
        // The raw client is limited to the websocket transport.
        options.transports = new String[] {"websocket"};
        // room_id and accessToken in the query put Cat in the anchor's room as a signed-in user.
        Socket other = IO.socket(app.server.socket.url() + "?room_id=" + anchor.id + "&accessToken="
                + app.server.state.login(cat).accessToken, options);
        // The socket listener adds from the socket's thread while the test thread reads, so a
        // copy-on-write list is used.
        List<String> reachedCat = new CopyOnWriteArrayList<>();
        other.on("message", args -> reachedCat.add(String.valueOf(args[0])));
        other.connect();
        AppDriver.waitFor(other::connected);

        // The viewer enters the anchor's live room as the app opens one.
        RoomManager.INSTANCE.enterRoom(new RoomBuilder(anchor.id, String.valueOf(anchor.id), 0));
        // settle runs inside the condition so each poll advances the app; the room counts as open
        // once it is in front and its live room data has loaded.
        AppDriver.waitFor(() -> {
            app.settle();
            return app.activity() instanceof BroadCastRoomActivity && AccountManager.INSTANCE.getRoomInfo().getLiveRoomData() != null;
        });
        Activity room = app.activity();
        RecyclerView list = room.findViewById(R.id.rlMessage);
        EditText input = room.findViewById(R.id.edittext);
        input.setText("hello room");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Ann's chat must reach Cat's client before Cat answers, so the feed's order is Ann then
        // Cat.
        AppDriver.waitFor(() -> reachedCat.stream().anyMatch(message -> message.contains("hello room")));
        other.send("{\"payload\":{\"content\":\"hi Ann\"}}");
        // More than one item means Cat's reply has landed after Ann's own echo.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 1);
        GiftResult.GiftData.Gift gift = new GiftResult.GiftData.Gift();
        // The catalogue's rose (id 1, 10 coins).
        gift.id = 1;
        // Cat is the only recipient, and the room id is the anchor's id as a string; both
        // callbacks do nothing.
        GiftSender.INSTANCE.sendGift(room, Arrays.asList(cat.id), gift, 1, 1, 1, String.valueOf(anchor.id), () -> null, () -> null);
        AppDriver.waitFor(() -> reachedCat.stream().anyMatch(message -> message.contains("gift.notify")));
        // The second client is closed before the asserts, so a failing assert does not leave it
        // connected.
        other.close();

        // Rows are read by position: 0 is Ann's echoed chat, 1 is Cat's message.
        assertEquals("Ann: hello room", shownText(list, 0));
        assertEquals("Cat: hi Ann", shownText(list, 1));
        assertEquals(90L, rooms.coinsOf(me.id));
    }
}
