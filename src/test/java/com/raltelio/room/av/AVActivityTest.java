/*
 * Exercises AVActivity, the 1v1 call screen, against the room test server. setUp creates a priced
 * anchor and a boss with 100 coins and points the app's socket at the test server. placeOrder
 * makes the order through the app's own API, and open launches the activity with the order's
 * answer. The tests then read three things: the call channel through AppDriver, the server's
 * session record, and the relay's room membership, which listeners reads by reflection. tearDown
 * destroys any controller still held and disconnects the socket, so the next test starts without a
 * live call.
 */
package com.raltelio.room.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.net.JsonBody;
import app.net.RetrofitManager;
import app.network.api3.RoomApisKt;
import com.corundumstudio.socketio.SocketIOServer;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.data.MakeOrderResult;
import com.raltelio.room.utils.RoomServerRule;
import java.lang.reflect.Field;
import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.server.AvRoutes;
import stubs.server.RoomRoutes;
import stubs.server.SocketRelay;
import stubs.server.State;

/** The 1v1 call of an order joins its channel and its chat room, shows its chat, and ends when either side hangs up. */
@RunWith(RobolectricTestRunner.class)
public class AVActivityTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private State.User boss;
    private State.User anchor;
    private RoomRoutes.Order order;
    private ActivityController<AVActivity> controller;

    @Before
    public void setUp() throws Exception {
        anchor = rule.user("13800000011", "Anchor");
        // A price of 30 against the 100 coins the boss is given below.
        anchor.price = 30;
        anchor.showType = 2;
        boss = rule.user("13800000012", "Boss");
        rule.rooms.coins.put(boss.id, 100L);
        AppDriver.useSocket(rule.server);
    }

    @After
    public void tearDown() {
        // A test that already destroyed its controller sets the field to null, which keeps it from
        // being destroyed twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SocketManager.INSTANCE.disconnect();
    }

    private void signIn(State.User user) {
        // Both the rule's sign-in and the app's user cache are set, so the app sees the same user
        // the server has logged in.
        rule.signIn(user);
        UserCache.INSTANCE.setUserId(user.id);
    }

    /** The boss orders a call with the anchor as MakeOrderDialog does; returns what the order answered. */
    private MakeOrderResult placeOrder() {
        signIn(boss);
        // The success callback stores the order's data in this cell. The error callback leaves it
        // null, so the await below keeps waiting.
        MakeOrderResult[] answer = new MakeOrderResult[1];
        RoomApisKt.liveRoomApi(RetrofitManager.INSTANCE)
                .makeOrder(new JsonBody().putAndGetRequestBody("anchorId", anchor.id))
                .subscribe(result -> {
                    answer[0] = result.getData();
                    return Unit.INSTANCE;
                }, result -> Unit.INSTANCE);
        rule.await(() -> answer[0] != null);
        // Kept for the tests, which read the order's room id and join code from the server's side.
        order = rule.rooms.orders.values().iterator().next();
        return answer[0];
    }

    private AVActivity open(MakeOrderResult info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AVActivity.class);
        // The order's answer goes in as the activity's extra, as it would after a successful
        // order.
        intent.putExtra("room_make_order_info", info);
        controller = Robolectric.buildActivity(AVActivity.class, intent).setup();
        return controller.get();
    }

    private String post(State.User user, String path, String json) throws Exception {
        Request request = new Request.Builder()
                .url("http://" + rule.server.hostAndPort() + "/" + path)
                .header("accessToken", rule.server.state.login(user).accessToken)
                .post(RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        // A separate client carrying the given user's token, so the request is made as that user
        // and not as the app's signed-in user. try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The Socket.IO clients in the room on the stand-in relay. */
    private int listeners(String roomId) {
        try {
            Field io = SocketRelay.class.getDeclaredField("io");
            io.setAccessible(true);
            // Reads the relay's private Socket.IO server and counts the clients in the room named
            // by the room id. A reflection failure fails the test.
            return ((SocketIOServer) io.get(rule.server.socket)).getRoomOperations(roomId).getClients().size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theBossJoinsTheCallAndHangingUpEndsItOnTheServer() throws Exception {
        MakeOrderResult info = placeOrder();
        AVActivity activity = open(info);
        AvRoutes.Session session = AvRoutes.of(rule.server).session(order.roomId);
        // The channel is joined asynchronously, so the test waits for it before checking the
        // server session.
        rule.await(() -> AppDriver.rtcChannel() != null);
        assertTrue(session.joined.contains(boss.id));
        assertEquals(order.joinCode, AppDriver.rtcChannel());
        assertEquals("Anchor", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // A count of one means the app's chat socket has joined the call's room.
        rule.await(() -> listeners(order.roomId) == 1);

        activity.findViewById(R.id.imgClose).performClick();
        // The close button's hang-up goes to the server before the activity finishes, so the test
        // waits for the finish.
        rule.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(session.ended);
        assertEquals(boss.id, session.endedBy);
        // The controller is destroyed here and not in tearDown, so the test can check that leaving
        // the screen drops the channel and the chat room. Setting it to null keeps tearDown from
        // destroying it again.
        controller.pause().stop().destroy();
        controller = null;
        rule.await(() -> AppDriver.rtcChannel() == null && listeners(order.roomId) == 0);
        assertNull(AppDriver.rtcChannel());
        // The call's chat room is left with it.
        assertEquals(0, listeners(order.roomId));
    }

    @Test
    public void aChatTypedInTheCallShowsInItsFeed() throws Exception {
        AVActivity activity = open(placeOrder());
        AvMenuView menu = activity.findViewById(R.id.menuView);
        rule.await(() -> listeners(order.roomId) == 1);
        // 你也快一起发言吧～ opens the input.
        menu.getChildAt(0).performClick();
        EditText input = activity.findViewById(R.id.edittext);
        input.setText("hello call");
        // Sends through the editor's send action, as the soft keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView list = activity.findViewById(R.id.rlMessage);
        // Waits for the first row. The assertion below then checks that the message shows exactly
        // once.
        rule.await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theRungAnchorAnswersAndSeesTheSummaryWhenTheBossHangsUp() throws Exception {
        MakeOrderResult info = placeOrder();
        // As RoomInitializer opens it on "boss_order": enterRoom is left false, so the anchor is rung.
        info.enterRoom = false;
        signIn(anchor);
        AVActivity activity = open(info);
        AvRoutes.Session session = AvRoutes.of(rule.server).session(order.roomId);
        AvMenuView menu = activity.findViewById(R.id.menuView);
        // Tapping the menu's first child is what joins the channel here, as the await below shows.
        menu.getChildAt(0).performClick();
        rule.await(() -> AppDriver.rtcChannel() != null);
        assertTrue(session.joined.contains(anchor.id));
        // The chat socket is connected before the boss joins and hangs up.
        rule.await(() -> listeners(order.roomId) == 1);
        // The boss joins with the order's code from a client of their own, as the boss's app
        // would.
        post(boss, "api/v1/peerOrder/join", "{\"code\":\"" + order.joinCode + "\"}");

        // The boss's hang-up reaches the anchor's screen through the server, which turns on the
        // end view.
        post(boss, "api/v1/peerOrder/operate", "{\"roomId\":\"" + order.roomId + "\",\"type\":\"HANG_UP\",\"operate\":1}");
        View endView = activity.findViewById(R.id.endView);
        rule.await(() -> endView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, endView.getVisibility());
        assertEquals("Anchor", ((TextView) endView.findViewById(R.id.tvName)).getText().toString());
        // Showing the summary has also left the call channel.
        assertNull(AppDriver.rtcChannel());
    }
}
