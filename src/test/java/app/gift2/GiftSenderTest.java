package app.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelio.framework.service.result.GiftResult;
import com.raltelio.room.utils.RoomServerRule;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.State;

/** A gift the sender's coins don't cover fails, takes nothing and asks them to recharge. */
@RunWith(RobolectricTestRunner.class)
public class GiftSenderTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void tooFewCoinsAsksToRecharge() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User fan = rule.user("13800000002", "Fan");
        rule.rooms.coins.put(fan.id, 80L);
        rule.signIn(fan);
        // The catalogue's heart (id 2, 100 coins).
        GiftResult.GiftData.Gift heart = new GiftResult.GiftData.Gift();
        heart.id = 2;
        AtomicBoolean failed = new AtomicBoolean();
        AtomicBoolean sent = new AtomicBoolean();

        GiftSender.INSTANCE.sendGift(RuntimeEnvironment.getApplication(), Arrays.asList(anchor.id), heart, 2, 1, 1,
                String.valueOf(anchor.id), () -> {
                    sent.set(true);
                    return null;
                }, () -> {
                    failed.set(true);
                    return null;
                });
        rule.await(failed::get);

        assertTrue(failed.get());
        assertFalse(sent.get());
        assertEquals(80L, rule.rooms.coinsOf(fan.id));
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
    }
}
