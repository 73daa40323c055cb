/*
 * Checks the global runway end to end. The fan's gift requests go through GiftManager to the stub
 * server, which broadcasts over IM to logged-in accounts, and a RunwayAdapter bound to a
 * RunwayView shows those broadcasts one at a time. start and stop build and close an AppDriver per
 * test. stop also clears the ChatKit broadcast listeners and logs out of IM so that neither
 * carries into the next test. The fan must be logged in to IM and have polled the IM server before
 * anything is sent, or no broadcast reaches the account.
 */
package com.raltelio.room.liveroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.service.result.GiftResult;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.view.RunwayView;
import com.raltelio.room.utils.GiftManager;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/**
 * A gift sent from the app worth the runway's price reaches the IM accounts as a broadcast and runs across
 * the global runway, the next one waiting its turn; a cheaper gift stays off it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunwayAdapterTest {
    private AppDriver driver;
    private State.User anchor;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        ChatKitEventConfig.INSTANCE.getBoardCastListeners().clear();
        IMKitClient.logoutIM(null);
        driver.close();
    }

    /** Sends [count] of the catalogue's gift [giftId] to the anchor, as the gift panel does, and waits for the answer. */
    private void send(int giftId, int count) throws InterruptedException {
        GiftResult.GiftData.Gift gift = new GiftResult.GiftData.Gift();
        gift.id = giftId;
        AtomicBoolean sent = new AtomicBoolean();
        // The success callback sets the flag that waitFor polls, so each send is answered before
        // the next one is made; the failure callback leaves the flag unset.
        GiftManager.INSTANCE.sendGiftRequest(Arrays.asList(anchor.id), gift, count, 1, 1, String.valueOf(anchor.id),
                () -> {
                    sent.set(true);
                    return null;
                }, () -> null);
        AppDriver.waitFor(sent::get);
    }

    @Test
    public void aBigGiftSentFromTheAppRunsAcrossTheRunwayOneAtATime() throws Exception {
        anchor = driver.server.state.newUser("13800000001");
        anchor.nickname = "Anchor";
        State.User fan = driver.server.state.newUser("13800000002");
        fan.nickname = "Fan";
        // 20,000 coins cover all three sends: 10 + 2 × 5000 + 5000 = 15,010.
        RoomRoutes.of(driver.server).coins.put(fan.id, 20_000L);
        driver.cachedLogin(fan);
        // The app's start, which the IM login reports to.
        AppDriver.startAndLoginIm();
        // The IM server broadcasts to the accounts whose client has fetched from it.
        AppDriver.waitFor(() -> {
            synchronized (driver.server.state) {
                return driver.server.im.lastPoll.containsKey(String.valueOf(fan.id));
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RunwayView runway = new RunwayView(activity);
        activity.setContentView(runway);
        RunwayAdapter adapter = new RunwayAdapter();
        adapter.bindRunwayView(runway);
        adapter.registerBroadcastListener();

        // The catalogue's rose (id 1, 10 coins), then its rocket (id 3, 5000 coins) twice, then once.
        send(1, 1);
        send(3, 2);
        send(3, 1);
        TextView content = runway.findViewById(R.id.tvContent);
        // A non-empty queue means at least one broadcast has reached the adapter; the assertions
        // that follow expect the double rocket on show first.
        AppDriver.waitFor(() -> !adapter.getQueue().isEmpty());

        assertEquals(View.VISIBLE, runway.getVisibility());
        assertEquals("恭喜  Anchor  收到 Fan  火箭 x2, 快来围观吧>", content.getText().toString());
        // Each IM login of an earlier test in this JVM left an observer that hands the broadcast on again.
        for (int i = 0; i < 5 && content.getText().toString().contains("x2"); i++) {
            // Each pass moves the main looper on seven seconds so the entry on show can run off
            // and the queued one take its place; five passes put a bound on the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        }
        // The single rocket is shown without a count, and the rose, below the runway's price,
        // never appears.
        assertEquals("恭喜  Anchor  收到 Fan  火箭 , 快来围观吧>", content.getText().toString());
    }
}
