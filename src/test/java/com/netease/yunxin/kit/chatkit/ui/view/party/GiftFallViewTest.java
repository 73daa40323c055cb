/*
 * Tests GiftFallView against the server's airdrop routes. Setup starts the server, gets its
 * airdrop store and subscribes to the GIFT_FALL_SUCCESS event before any view exists. Teardown
 * unsubscribes, clears the access token and stops the server. Each test seeds an airdrop for chat
 * team1, signs a user in and builds the view inside a fresh FragmentActivity. It then reads the
 * grab result from the event: state 1 after a successful grab, and state 2 when no shares are
 * left.
 */
package com.netease.yunxin.kit.chatkit.ui.view.party;

import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltelio.party.AppDriver;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.raltelio.framework.service.result.GiftFallMsg;
import com.raltelio.framework.utils.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.eventbus.LiveEventBusHelper;
import app.eventbus.MultipleEvent;
import stubs.server.ChatRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** The airdrop icon counts the chat's open airdrops and grabs one through the server. */
@RunWith(RobolectricTestRunner.class)
public class GiftFallViewTest {
    private StandInServer server;
    private ChatRoutes.Airdrops airdrops;
    /**
     * Filled by the event observer; copy-on-write so that waitFor can read the list while events
     * add to it.
     */
    private final List<Object> grabbed = new CopyOnWriteArrayList<>();
    /**
     * observeForever needs no lifecycle owner, so this same observer has to be removed by hand in
     * teardown.
     */
    private final androidx.lifecycle.Observer<Object> observer = grabbed::add;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        airdrops = ChatRoutes.airdrops(server);
        LiveEventBus.get("GIFT_FALL_SUCCESS").observeForever(observer);
    }

    @After
    public void stopServer() {
        LiveEventBus.get("GIFT_FALL_SUCCESS").removeObserver(observer);
        UserCache.INSTANCE.setAccessToken("");
        AppDriver.stopServer(server);
    }

    @Test
    public void tappingTheIconGrabsTheChatsAirdrop() throws Exception {
        // The last argument is the number of shares left: 2 here and 0 in the next test. The other
        // values are passed as given.
        ChatRoutes.Airdrop drop = airdrops.drop("team1", 5, "Rose", "", 10, 3, 2);
        State.User bob = signIn("13800000002");
        GiftFallView view = giftFallView();

        // Once the view has the chat id, its count label must come to read 1, for the one airdrop
        // seeded, and be visible.
        view.setChatId("team1");
        TextView count = view.findViewById(R.id.giftNum);
        waitFor(() -> "1".contentEquals(count.getText()));
        assertEquals(View.VISIBLE, count.getVisibility());

        // A tap grabs through the server: the event reports state 1, the airdrop records the
        // user's id, and then the count label becomes GONE.
        view.findViewById(R.id.imGiftFall).performClick();
        waitFor(() -> !grabbed.isEmpty());
        assertEquals(1, ((GiftFallMsg) grabbed.get(0)).getState());
        assertTrue(drop.grabbedBy.contains(bob.id));
        waitFor(() -> count.getVisibility() == View.GONE);
    }

    @Test
    public void anAirdropWithNoSharesLeftIsReportedGrabbedByOthers() throws Exception {
        ChatRoutes.Airdrop drop = airdrops.drop("team1", 5, "Rose", "", 10, 3, 0);
        signIn("13800000002");
        giftFallView();

        // Instead of a tap, a CLICK_GIFT_FALL event carrying a card with the airdrop's log id
        // starts the grab, and with 0 shares the reported state is 2. The view built above is not
        // kept, but it has to exist to receive this event.
        GiftFallMsg card = new GiftFallMsg();
        card.setAirdropLogId(drop.airdropLogId);
        LiveEventBusHelper.INSTANCE.postEvent(new MultipleEvent("CLICK_GIFT_FALL", card));
        waitFor(() -> !grabbed.isEmpty());
        assertEquals(2, ((GiftFallMsg) grabbed.get(0)).getState());
    }

    /**
     * The view is created in a started activity and set as its content, so it is attached before
     * tests look up its children.
     */
    private GiftFallView giftFallView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftFallView view = new GiftFallView(host);
        host.setContentView(view);
        return view;
    }

    private State.User signIn(String mobile) {
        State.User user = server.state.newUser(mobile);
        AppDriver.signIn(server, user);
        return user;
    }
}
