package com.raltelio.room.liveroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.view.RunwayView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ROOM-9: a gift broadcast over the IM runs across the runway, and the next one waits its turn. */
@RunWith(RobolectricTestRunner.class)
public class RunwayAdapterTest {

    @After
    public void tearDown() {
        ChatKitEventConfig.INSTANCE.getBoardCastListeners().clear();
    }

    private static void broadcast(String content) {
        BroadcastMessage message = new BroadcastMessage(1L, "system", content, System.currentTimeMillis());
        for (ChatKitEventConfig.BroadcastMessageListener listener : ChatKitEventConfig.INSTANCE.getBoardCastListeners()) {
            listener.dealWithBroadcastMessage(message);
        }
    }

    private static String gift(String from, String to, String name, int count) {
        return "{\"action\":\"gift.im.notify\",\"data\":{\"from\":{\"nickname\":\"" + from + "\"},\"to\":{\"nickname\":\""
                + to + "\"},\"gift\":{\"name\":\"" + name + "\",\"count\":" + count + "}}}";
    }

    @Test
    public void giftBroadcastRunsAcrossTheRunwayOneAtATime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RunwayView runway = new RunwayView(activity);
        activity.setContentView(runway);
        RunwayAdapter adapter = new RunwayAdapter();
        adapter.bindRunwayView(runway);
        adapter.registerBroadcastListener();

        broadcast(gift("Alice", "Bob", "Rose", 3));
        broadcast(gift("Carol", "Dan", "Car", 1));
        broadcast("{\"action\":\"other.notify\"}");

        TextView content = runway.findViewById(R.id.tvContent);
        assertEquals(View.VISIBLE, runway.getVisibility());
        assertEquals("恭喜  Bob  收到 Alice  Rose x3, 快来围观吧>", content.getText().toString());
        assertEquals(1, adapter.getQueue().size());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        assertTrue(content.getText().toString().startsWith("恭喜  Dan  收到 Carol  Car "));
        assertEquals(0, adapter.getQueue().size());
    }
}
