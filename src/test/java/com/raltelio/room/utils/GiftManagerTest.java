/*
 * Sends a gift through GiftManager as a fan in the anchor's live room and checks the server's
 * bookkeeping. The send helper blocks until either callback fires and reports which one did. The
 * test then checks the sender's coins, the room's gift income and the count of sent-gift records.
 */
package com.raltelio.room.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltelio.framework.service.result.GiftResult;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** A gift sent in a room takes coins from the sender and counts for the room. */
@RunWith(RobolectricTestRunner.class)
public class GiftManagerTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private State.User anchor;
    private State.User fan;
    /**
     * Built in setUp with only the id and price the request needs.
     */
    private GiftResult.GiftData.Gift rose;

    @Before
    public void setUp() {
        anchor = rule.user("13800000001", "Anchor");
        fan = rule.user("13800000002", "Fan");
        rule.rooms.room(anchor.id).live = true;
        // The catalogue's rose (id 1, 10 coins).
        rose = new GiftResult.GiftData.Gift();
        rose.id = 1;
        rose.price = 10;
        // Only the fan signs in, so every gift in this class is sent by the fan.
        rule.signIn(fan);
    }

    /**
     * Returns true only if the success callback ran; both callbacks set done, so the wait ends on
     * either outcome.
     */
    private boolean send(int count) {
        AtomicBoolean success = new AtomicBoolean();
        AtomicBoolean done = new AtomicBoolean();
        // The anchor is the only recipient, and the room id is the anchor's id as a string.
        GiftManager.INSTANCE.sendGiftRequest(Arrays.asList(anchor.id), rose, count, 1, 1, String.valueOf(anchor.id),
                () -> {
                    success.set(true);
                    done.set(true);
                    return null;
                }, () -> {
                    done.set(true);
                    return null;
                });
        rule.await(done::get);
        // await gives up quietly after its retries, so this assert turns a missing callback into a
        // failure.
        assertTrue(done.get());
        return success.get();
    }

    @Test
    public void aGiftTakesCoinsFromTheSender() {
        rule.rooms.coins.put(fan.id, 100L);

        assertTrue(send(3));

        // Three roses at 10 coins each cost 30, so 100 − 30 leaves 70; the room's income gains the
        // same 30.
        assertEquals(70L, rule.rooms.coinsOf(fan.id));
        assertEquals(30L, rule.rooms.room(anchor.id).giftIncome);
        // A count of three still yields one sent-gift record.
        assertEquals(1, rule.rooms.sentGifts.size());
    }
}
