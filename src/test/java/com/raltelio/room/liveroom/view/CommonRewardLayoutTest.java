/*
 * Robolectric tests host a CommonRewardLayout and push gift.notify messages into SocketManager's
 * dispatchMessage, bypassing any real socket. After each message they idle the main looper. They
 * check the banner's name, gift and count texts, that the banner leaves within four seconds, and
 * that a fourth gift waits while three banners show. tearDown clears the parsers the layout
 * registered on the shared SocketManager.
 */
package com.raltelio.room.liveroom.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.room.R;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A gift.notify from the room's socket shows a combo banner, which leaves after a while. */
@RunWith(RobolectricTestRunner.class)
public class CommonRewardLayoutTest {
    private ViewGroup banners;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonRewardLayout layout = new CommonRewardLayout(activity);
        activity.setContentView(layout);
        // Runs the main-thread work that attaching the layout posted, so its socket parser is in
        // place before any message is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        banners = layout.findViewById(R.id.rewardLayout);
    }

    @After
    public void tearDown() {
        // SocketManager is a singleton, so parsers registered by this test's layout would
        // otherwise still receive messages in later tests.
        SocketManager.INSTANCE.clearParsers();
    }

    private static void giftNotify(String sender, String gift, int count) throws Exception {
        // Builds the message JSON by concatenation, so the sender and gift names must not contain
        // quotes.
        SocketManager.INSTANCE.dispatchMessage(new JSONObject("{\"action\":\"gift.notify\",\"data\":{"
                + "\"from\":{\"id\":5,\"nickname\":\"" + sender + "\"},\"to\":{\"id\":6,\"nickname\":\"Anchor\"},"
                + "\"roomId\":6,\"gift\":{\"id\":7,\"name\":\"" + gift + "\",\"count\":" + count + "}}}"));
        // Dispatch results reach the views through the main looper, so idling applies them before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int index, int id) {
        return ((TextView) banners.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void aGiftFromTheSocketShowsItsBannerUntilItLeaves() throws Exception {
        giftNotify("Fan", "Rose", 3);

        assertEquals(1, banners.getChildCount());
        assertEquals("Fan", text(0, R.id.tvName));
        assertEquals("送Rose", text(0, R.id.tvGiftName));
        assertEquals("x3", text(0, R.id.tvGiftCount));

        // Four seconds of looper time is enough for the banner to leave on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, banners.getChildCount());
    }

    @Test
    public void giftsBeyondThreeBannersWaitForOneToLeave() throws Exception {
        giftNotify("A", "Rose", 1);
        giftNotify("B", "Rose", 1);
        giftNotify("C", "Rose", 1);
        giftNotify("D", "Rose", 1);
        // A fourth gift is not shown while three banners are up; it waits in line.
        assertEquals(3, banners.getChildCount());

        // After 3.1 seconds the first three have left and D, which was waiting, is the only
        // banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banners.getChildCount());
        assertEquals("D", text(0, R.id.tvName));
    }
}
