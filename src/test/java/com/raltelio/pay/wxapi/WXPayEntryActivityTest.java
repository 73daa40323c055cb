/*
 * Runs the WeChat pay entry activity under Robolectric with a pay answer carrying a given error
 * code, then checks which pay event it posts, which toast it shows and whether it finishes.
 * answer() subscribes to all three pay events before the activity is built, so whatever the
 * activity posts while it is created ends up in events.
 */
package com.raltelio.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Pay event names in the order they arrive. JUnit builds a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private WXPayEntryActivity answer(int errCode) {
        for (String event : new String[]{"PAY_SUCCESS", "PAY_FAILED", "PAY_CANCEL"}) {
            // observeForever needs no lifecycle owner, so the events still reach the list while
            // the activity is only being created.
            LiveEventBus.get(event).observeForever(value -> events.add(event));
        }
        // A pay answer (command type 5) as WeChat hands it to the entry activity.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", errCode);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        // Runs the posts queued on the main looper, so the bus deliveries and the toast happen
        // before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aCancelledWeChatPaymentIsReportedAndThePageCloses() {
        WXPayEntryActivity activity = answer(-2);
        assertEquals(List.of("PAY_CANCEL"), events);
        assertEquals("您已取消本次支付", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAuthenticationErrorCountsAsAFailedPayment() {
        answer(-4);
        assertEquals(List.of("PAY_FAILED"), events);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
    }
}
