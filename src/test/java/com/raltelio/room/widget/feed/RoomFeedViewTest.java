package com.raltelio.room.widget.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.view.RoomSendMessageView;
import com.raltelio.room.widget.feed.holder.CommonViewHolder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.server.State;

/** ROOM-4: a chat typed in the room goes over the socket and comes back into the room feed. */
@RunWith(RobolectricTestRunner.class)
public class RoomFeedViewTest {
    private AppDriver app;
    private RoomFeedView feed;
    private RoomSendMessageView sendView;
    private ActivityController<FragmentActivity> controller;

    private void openRoom(String roomId) throws Exception {
        app = new AppDriver();
        State.User user = app.server.state.newUser("13800000091");
        user.nickname = "Ann";
        UserCache.INSTANCE.setAccessToken(app.server.state.login(user).accessToken);
        AppDriver.useSocket(app.server);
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
        activity.setContentView(root);
    }

    @After
    public void tearDown() throws Exception {
        // The room closes: the feed leaves the window and stops listening to the socket.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SocketManager.INSTANCE.disconnect();
        if (app != null) {
            app.close();
        }
    }

    private String shownText(int position) {
        RecyclerView list = feed.findViewById(R.id.rlMessage);
        RecyclerView.Adapter<CommonViewHolder> adapter = (RecyclerView.Adapter<CommonViewHolder>) list.getAdapter();
        CommonViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tvContent)).getText().toString();
    }

    private void send(String text) {
        EditText input = sendView.findViewById(R.id.edittext);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void aSentChatComesBackIntoTheFeedWithItsSender() throws Exception {
        openRoom("9101");
        RecyclerView list = feed.findViewById(R.id.rlMessage);
        send("hello room");
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ann: hello room", shownText(0));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        openRoom("9102");
        RecyclerView list = feed.findViewById(R.id.rlMessage);
        send("   ");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
