/*
 * Opens SendGiftDialog for a live anchor as the signed-in fan and taps send on the first visible
 * send view, through sendFirstGift. One test gives the fan 100 coins and expects the dialog to
 * close with 90 left and one gift recorded for the anchor. The other gives 5 coins and expects a
 * toast, an unchanged balance and no gift on the server.
 */
package com.raltelio.room.liveroom.dialog;

import static com.raltelio.party.AppDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.State;

/** The gift panel lists the server's gifts, and sending one takes the sender's coins. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private FragmentActivity activity;
    private State.User anchor;
    private State.User fan;

    @Before
    public void setUp() {
        anchor = rule.user("13800000001", "Anchor");
        fan = rule.user("13800000002", "Fan");
        rule.rooms.room(anchor.id).live = true;
        rule.signIn(fan);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Opens the panel for the anchor and taps "send" on the gift the panel selected. */
    private SendGiftDialog sendFirstGift() {
        UserInfo target = new UserInfo();
        target.id = anchor.id;
        target.nickName = "Anchor";
        SendGiftDialog dialog = new SendGiftDialog(activity);
        dialog.showForUser(String.valueOf(anchor.id), "LivingRoom", target);
        View root = dialog.getWindow().getDecorView();
        // The click waits until shown finds at least one send view under the dialog's decor view.
        rule.await(() -> !shown(root, R.id.textViewSend).isEmpty());
        View send = shown(root, R.id.textViewSend).get(0);
        assertNotNull("the panel shows no gift to send", send);
        send.performClick();
        return dialog;
    }

    @Test
    public void sendingAGiftTakesTheSendersCoins() {
        rule.rooms.coins.put(fan.id, 100L);

        SendGiftDialog dialog = sendFirstGift();
        rule.await(() -> !dialog.isShowing());

        // 100 − 90 = 10 coins, the price of the first gift; the record's to field names the
        // anchor.
        assertEquals(90L, rule.rooms.coinsOf(fan.id));
        assertEquals(1, rule.rooms.sentGifts.size());
        assertEquals(anchor.id, rule.rooms.sentGifts.get(0).get("to").getAsLong());
    }

    @Test
    public void tooFewCoinsSendNothingAndAskForARecharge() {
        rule.rooms.coins.put(fan.id, 5L);

        sendFirstGift();
        // The toast is awaited first, since it is the outcome the screen shows for a refused send.
        rule.await(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(5L, rule.rooms.coinsOf(fan.id));
        // 5 coins fall short of the 10-coin gift, so the server keeps the balance and records
        // nothing.
        assertEquals(0, rule.rooms.sentGifts.size());
    }
}
