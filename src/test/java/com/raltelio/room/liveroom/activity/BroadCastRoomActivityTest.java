/*
 * Runs the live room screen through AppDriver against its test server. Rooms are set up on the
 * server side by liveAnchor and multiRoomOwner and entered through RoomManager, as the app enters
 * a room. Other users act from outside the app: post sends HTTP requests with their own tokens,
 * and one test opens a second Socket.IO client as a guest. Helpers read what the screen shows:
 * shownTitle from AccountManager's room info, seated from the seat name views, and feed by binding
 * each adapter row. awaitSeats polls until the room screen, its seat map and a connected socket
 * all exist.
 */
package com.raltelio.room.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;
import app.account.AccountManager;
import app.analytics.SensorsHelper;
import app.gift2.RoomControllerManager;
import app.room.RoomManager;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.live.base.LiveRoomDataResult;
import com.raltelio.live.base.RoomBuilder;
import com.raltelio.live.base.RoomData;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.adapter.RoomScrollPagerAdapter;
import com.raltelio.room.multiroom.MultiPlayerSortHelper;
import com.raltelio.room.multiroom.dialog.MultiLiveCardDialog;
import com.raltelio.room.multiroom.dialog.MultiLiveInviteDialog;
import com.raltelio.room.multiroom.dialog.SelectMultiLiveLayoutDialog;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.RoomRoutes;
import stubs.server.State;

/**
 * A viewer opens a live room through its route and swipes to another live room; a room entered after leaving
 * one hears its socket. In a room in the multi-person layout the seats follow what the owner and the guests do.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadCastRoomActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        SensorsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The room is left as its screen leaves it; the seats and the socket go with it.
        RoomControllerManager.INSTANCE.releaseAll();
        MultiPlayerSortHelper.INSTANCE.reset();
        SocketManager.INSTANCE.disconnect();
        AccountManager.INSTANCE.reset();
        IMKitClient.logoutIM(null);
        app.close();
    }

    /**
     * Makes a user whose server room is live, has the living status and carries the given title,
     * which shownTitle is later compared with.
     */
    private State.User liveAnchor(String mobile, String nickname, String title) {
        State.User anchor = app.server.state.newUser(mobile);
        anchor.nickname = nickname;
        RoomRoutes.Room room = RoomRoutes.of(app.server).room(anchor.id);
        room.live = true;
        room.title = title;
        room.activeStatus = RoomRoutes.STATUS_LIVING;
        return anchor;
    }

    private static String shownTitle() {
        LiveRoomDataResult info = AccountManager.INSTANCE.getRoomInfo().getLiveRoomData();
        // Returns null while there is no live room data, so a title comparison fails until the
        // data has loaded.
        return info == null ? null : info.getTitle();
    }

    /** [nickname]'s room, live in the multi-person layout. */
    private State.User multiRoomOwner(String nickname) {
        State.User owner = liveAnchor("13800000314", nickname, "Sing along");
        RoomRoutes.Room room = RoomRoutes.of(app.server).room(owner.id);
        // Both the layout and the multi-room status are set, so the room opens in the multi-person
        // layout.
        room.layout = 1;
        room.activeStatus = RoomRoutes.STATUS_MULTI_ROOM;
        return owner;
    }

    /** Enters [owner]'s room as the app opens one. */
    private void enterMultiRoom(State.User owner) throws Exception {
        // The socket is pointed at the test server before entering, so the room's socket connects
        // there.
        AppDriver.useSocket(app.server);
        RoomManager.INSTANCE.enterRoom(new RoomBuilder(owner.id, String.valueOf(owner.id), 0));
        awaitSeats();
    }

    /** Waits for the room screen to show its seats and its socket to connect. */
    private void awaitSeats() throws Exception {
        // SocketManager keeps its socket in a private field, so reflection is how the test sees
        // whether it is connected.
        Field socket = SocketManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        // Each poll first settles the app so posted work runs, then requires the room screen, the
        // seat map and a connected client all at once.
        AppDriver.waitFor(() -> {
            app.settle();
            try {
                Socket client = (Socket) socket.get(SocketManager.INSTANCE);
                return app.activity() instanceof BroadCastRoomActivity && MultiPlayerSortHelper.INSTANCE.getSeatMap() != null
                        && client != null && client.connected();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The names the room's seats show. */
    private List<String> seated() {
        // Every tvName under the window's decor view, collected by AppDriver.texts.
        return AppDriver.texts(app.activity().getWindow().getDecorView(), R.id.tvName);
    }

    /** The rows of the room's feed, as each shows its text. */
    @SuppressWarnings("unchecked")
    private List<String> feed() {
        RecyclerView list = app.activity().findViewById(R.id.rlMessage);
        // The unchecked cast lets createViewHolder and bindViewHolder accept the holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound here, so every row is read whether or not the list has
            // laid it out. A row without tvContent counts as an empty string.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView content = holder.itemView.findViewById(R.id.tvContent);
            rows.add(content == null ? "" : content.getText().toString());
        }
        return rows;
    }

    /** What [user]'s own app posts to the server. */
    private void post(State.User user, String path, String json) throws Exception {
        Request request = new Request.Builder().url(app.server.baseUrl("api.example/" + path))
                .header("accessToken", app.server.state.login(user).accessToken)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The response body is never read. Closing it releases the connection.
        new OkHttpClient().newCall(request).execute().close();
    }

    private State.User guest(String mobile, String nickname) {
        State.User guest = app.server.state.newUser(mobile);
        guest.nickname = nickname;
        return guest;
    }

    private void signIn(State.User user) {
        AppDriver.signIn(app.server, user);
        // The app's user cache gets the same id and nickname the server knows for this user.
        UserCache.INSTANCE.setUserInfo(new UserInfo(user.nickname, "", user.id));
    }

    @Test
    public void aViewerAcceptsTheOwnersSeatInviteAndTheSeatShowsThem() throws Exception {
        State.User owner = multiRoomOwner("Owner");
        State.User viewer = guest("13800000315", "Viewer");
        // The viewer's app, signed in to the IM.
        app.cachedLogin(viewer);
        AppDriver.startAndLoginIm();
        enterMultiRoom(owner);

        // The owner invites the viewer to seat 2, which the assertion later reads back from the
        // server.
        post(owner, "api/v1/multiRoom/seat/invite", "{\"targetId\":" + viewer.id + ",\"index\":2}");
        AppDriver.waitFor(() -> app.dialog() instanceof MultiLiveInviteDialog);
        // Accepting goes to the server, which seats the viewer, and the seat views then show the
        // name.
        app.tap("接受");
        AppDriver.waitFor(() -> seated().contains("Viewer"));

        assertEquals(2, RoomRoutes.of(app.server).room(owner.id).seatOf(viewer.id));
    }

    @Test
    public void aUserInvitedOutsideTheRoomAcceptsAndEntersItOnTheSeat() throws Exception {
        State.User owner = multiRoomOwner("Owner");
        State.User viewer = guest("13800000315", "Viewer");
        app.cachedLogin(viewer);
        AppDriver.startAndLoginIm();
        // The socket is pointed at the test server before the invite, because accepting it enters
        // the room from outside.
        AppDriver.useSocket(app.server);
        // A screen outside the room.
        Robolectric.buildActivity(FragmentActivity.class).setup();

        post(owner, "api/v1/multiRoom/seat/invite", "{\"targetId\":" + viewer.id + ",\"index\":2}");
        AppDriver.waitFor(() -> app.dialog() instanceof MultiLiveInviteDialog);
        app.tap("接受");
        // Accepting opens the room screen itself, so the test waits for the seats and the socket
        // just as after entering directly.
        awaitSeats();
        AppDriver.waitFor(() -> seated().contains("Viewer"));

        assertEquals(2, RoomRoutes.of(app.server).room(owner.id).seatOf(viewer.id));
    }

    @Test
    public void afterLeavingARoomTheOwnersRoomHearsItsChatAndDisconnectsAGuest() throws Exception {
        State.User anchor = liveAnchor("13800000311", "Anchor One", "Morning talk");
        State.User owner = multiRoomOwner("Owner");
        State.User guest = guest("13800000315", "Guest");
        RoomRoutes.Room room = RoomRoutes.of(app.server).room(owner.id);
        // The guest sits in seat 1 on the server before the owner enters, so the room opens with
        // them already seated.
        room.seats[1].uid = guest.id;
        signIn(owner);
        // The owner watches another room first and leaves it as the back key does.
        AppDriver.useSocket(app.server);
        RoomManager.INSTANCE.enterRoom(new RoomBuilder(anchor.id, String.valueOf(anchor.id), 0));
        AppDriver.waitFor(() -> {
            app.settle();
            return app.activity() instanceof BroadCastRoomActivity && "Morning talk".equals(shownTitle());
        });
        Activity first = app.activity();
        // finish followed by onPause leaves the first room as the back key would. The second room
        // must then get socket events of its own.
        first.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        app.settle();
        RoomManager.INSTANCE.enterRoom(new RoomBuilder(owner.id, String.valueOf(owner.id), 0));
        awaitSeats();
        AppDriver.waitFor(() -> seated().contains("Guest"));

        // The guest chats from a client of their own.
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        // The guest's client joins the owner's room with the guest's token in the query and uses
        // only the websocket transport.
        Socket other = IO.socket(app.server.socket.url() + "?room_id=" + owner.id + "&accessToken="
                + app.server.state.login(guest).accessToken, options);
        other.connect();
        AppDriver.waitFor(other::connected);
        // The feed row reads as the sender's nickname, a colon and the message.
        other.send("{\"payload\":{\"content\":\"hi Owner\"}}");
        AppDriver.waitFor(() -> feed().contains("Guest: hi Owner"));
        other.close();
        // Tapping the guest's seat name opens the seat card, from which the owner disconnects
        // them.
        app.tap("Guest");
        AppDriver.waitFor(() -> app.dialog() instanceof MultiLiveCardDialog);
        app.tap("断开连线");
        AppDriver.waitFor(() -> !seated().contains("Guest"));

        // seatOf gives -1 for a user who holds no seat.
        assertEquals(-1, room.seatOf(guest.id));
    }

    @Test
    public void theOwnerSeatsAnApplicantFromTheMultiPersonPanel() throws Exception {
        State.User owner = multiRoomOwner("Owner");
        State.User viewer = guest("13800000315", "Viewer");
        // The viewer applies for seat 3 before the owner enters, so the application is already
        // waiting in the panel.
        post(viewer, "api/v1/multiRoom/apply", "{\"roomId\":" + owner.id + ",\"index\":3}");
        signIn(owner);
        enterMultiRoom(owner);

        // The owner's actions: gift, PK, the multi-person panel, the room menu.
        RecyclerView actions = app.activity().findViewById(R.id.rvBottomAction);
        // Index 2 is the multi-person panel, going by the order of the actions listed above.
        actions.getChildAt(2).performClick();
        // Waits both for the panel and for its applicant list to show the viewer.
        AppDriver.waitFor(() -> app.dialog() instanceof SelectMultiLiveLayoutDialog && app.visibleText().contains("Viewer"));
        app.tap("接受");
        AppDriver.waitFor(() -> seated().contains("Viewer"));

        assertEquals(3, RoomRoutes.of(app.server).room(owner.id).seatOf(viewer.id));
    }

    @Test
    public void aViewerWatchesALiveRoomAndSwipesToAnother() throws Exception {
        State.User first = liveAnchor("13800000311", "Anchor One", "Morning talk");
        State.User second = liveAnchor("13800000312", "Anchor Two", "Night piano");
        State.User viewer = app.server.state.newUser("13800000313");
        AppDriver.signIn(app.server, viewer);
        UserCache.INSTANCE.setUserInfo(new UserInfo("Viewer", "", viewer.id));

        // Enters the first anchor's room as a plain viewer, with no socket set up.
        RoomManager.INSTANCE.enterRoom(new RoomBuilder(first.id, String.valueOf(first.id), 0));
        AppDriver.waitFor(() -> {
            app.settle();
            return app.activity() instanceof BroadCastRoomActivity && "Morning talk".equals(shownTitle());
        });
        RoomRoutes.Rooms rooms = RoomRoutes.of(app.server);
        assertTrue(rooms.room(first.id).audience.contains(viewer.id));

        // The pager holds the live rooms of the list around the opened one; the viewer swipes to the other anchor's.
        ViewPager2 pager = app.activity().findViewById(R.id.viewPager2);
        // Pages are searched by room id rather than taken at a fixed index, because the list's
        // order comes from the server.
        List<RoomData> pages = ((RoomScrollPagerAdapter) pager.getAdapter()).getData();
        int other = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getRoomId() == second.id) {
                other = i;
            }
        }
        // No smooth scroll, so the page switches at once and the screen enters the second room.
        pager.setCurrentItem(other, false);
        // The swipe counts only once both the shown title and the server's audience list have
        // changed.
        AppDriver.waitFor(() -> "Night piano".equals(shownTitle()) && rooms.room(second.id).audience.contains(viewer.id));

        assertEquals(second.id, AccountManager.INSTANCE.getCurrentRoom().getRoomId());
    }
}
