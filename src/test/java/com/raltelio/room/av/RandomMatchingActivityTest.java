/*
 * Opens RandomMatchingActivity through its ARouter path, as the app does, and checks the two
 * outcomes of a video match request. With 10 coins the boss is offered a ChargeDialog, and the
 * server records no order and no matching entry. With 500 coins the server pairs the boss with the
 * anchor who is taking orders, and the app starts AVActivity with that order. setUp pauses the
 * choreographer so the looping animation cannot keep the looper busy, and nextStarted moves the
 * paused clock forward in 100 ms steps until an activity start appears. tearDown destroys the
 * activity, logs out of IM and closes the driver.
 */
package com.raltelio.room.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.party.AppDriver;
import com.raltelio.room.liveroom.data.MakeOrderResult;
import com.raltelio.room.liveroom.dialog.ChargeDialog;
import com.raltelio.room.liveroom.view.StartMatchingView;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.RoomRoutes;
import stubs.server.State;

/**
 * Random matching opened through its route; a boss with the coins is matched with a free anchor and the call
 * opens, a boss without the coins for a minute is offered a recharge and matched with nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchingActivityTest {
    private AppDriver driver;
    private RoomRoutes.Rooms rooms;
    private State.User anchor;
    private State.User boss;
    private ActivityController<RandomMatchingActivity> controller;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The matching animation repeats for ever: frames are drawn only when the clock is moved, so idling ends.
        ShadowChoreographer.setPaused(true);
        rooms = RoomRoutes.of(driver.server);
        anchor = driver.server.state.newUser("13800000021");
        anchor.nickname = "Anchor";
        // At 30 per minute, 10 coins fall short of one minute and 500 cover it.
        anchor.price = 30;
        boss = driver.server.state.newUser("13800000022");
        // The anchor turned order taking on (StarCallingDialog's openOrder).
        rooms.openOrder.put(anchor.id, true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        IMKitClient.logoutIM(null);
        driver.close();
    }

    /**
     * The next activity the app started; ARouter starts it from its own thread, by a post to the main looper that
     * runs only once the (paused) clock is moved on.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // Each poll moves the paused clock 100 ms so that the router's posted start can run.
        // getNextStartedActivity consumes the intent it returns, so the intent is kept in the
        // array.
        AppDriver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return intent[0];
    }

    /** The boss asks for a video match as JoyFriendFragment does. */
    private RandomMatchingActivity openMatching() throws InterruptedException {
        ARouter.getInstance().build("/room/RandomMatchingActivity")
                .withInt("matchType", StartMatchingView.Companion.getCALL_TYPE_VIDEO())
                .navigation();
        // The activity is built from the intent the router started, so the route's matchType extra
        // reaches it.
        controller = Robolectric.buildActivity(RandomMatchingActivity.class, nextStarted()).setup();
        return controller.get();
    }

    @Test
    public void tooFewCoinsOffersToChargeAndMatchesNobody() throws Exception {
        rooms.coins.put(boss.id, 10L);
        driver.cachedLogin(boss);

        openMatching();
        // The dialog comes only after the server's answer, so the test waits for it.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No order and no matching entry show that no match was ever requested for this boss.
        assertTrue(rooms.orders.isEmpty());
        assertFalse(rooms.matching.containsKey(boss.id));
    }

    @Test
    public void aBossWithEnoughCoinsIsMatchedAndTheCallOpens() throws Exception {
        rooms.coins.put(boss.id, 500L);
        driver.cachedLogin(boss);
        // The app's start and IM login: the IM command listener is registered on IM_LOGIN_SUCCESS.
        AppDriver.startAndLoginIm();

        RandomMatchingActivity matching = openMatching();
        // The second started activity is the call, which starts once the match is made.
        Intent call = nextStarted();

        RoomRoutes.Order order = rooms.orders.values().iterator().next();
        assertEquals(boss.id, order.bossId);
        assertEquals(anchor.id, order.anchorId);
        assertEquals(AVActivity.class.getName(), call.getComponent().getClassName());
        MakeOrderResult info = call.getParcelableExtra("room_make_order_info");
        assertEquals(order.roomId, info.roomId);
        assertEquals(order.joinCode, info.joinCode);
        // The boss side opens the call with enterRoom already set, so it is not rung.
        assertTrue(info.isBoss && info.enterRoom);
        assertTrue(matching.isFinishing());
    }
}
