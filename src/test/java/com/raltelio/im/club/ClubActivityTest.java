/*
 * Opens ClubActivity against a server started by AppDriver, either through its ARouter route or by
 * building it with a "chat_account_id" extra. It checks the title, the message list, the
 * registration of command listeners and airdrop cards. Tests sign a user in and usually log into
 * IM with the session's IM token. Teardown logs out of IM, clears the access token and resets
 * ClubDataManager, so the next test starts signed out with no cached club. openClub is the shared
 * path: it creates a club, adds the member to its IM team, signs in, navigates, and waits until
 * the driver's top activity is the club screen.
 */
package com.raltelio.im.club;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.storage.AppStorage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.cache.flint.FlintManager;
import com.raltelio.framework.utils.webview.container.WebViewActivity;
import com.raltelio.framework.utils.webview.container.WebViewBuilder;
import com.raltelio.im.R;
import com.raltelio.im.club.data.ClubDataManager;
import com.raltelio.party.AppDriver;
import config.AppSdkInitializer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import stubs.server.ChatRoutes;
import stubs.server.ClubRoutes;
import stubs.server.State;

/** The club chat route opens the club's chat screen under the name of the club's team on the server. */
@RunWith(RobolectricTestRunner.class)
public class ClubActivityTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // These resets run before driver.close so the shared singletons don't carry this test's
        // session into the next one.
        IMKitClient.logoutIM(null);
        UserCache.INSTANCE.setAccessToken("");
        ClubDataManager.INSTANCE.reset();
        driver.close();
    }

    @Test
    public void theClubRouteOpensTheClubUnderItsName() throws Exception {
        State.User bob = driver.server.state.newUser("13700000111");
        openClub(bob);
        TextView title = driver.activity().findViewById(R.id.tvTitle);
        // The title comes from the server asynchronously, so the test polls instead of asserting
        // once.
        waitFor(() -> "周末开黑".contentEquals(title.getText()));
    }

    @Test
    public void aClubScreenDestroyedWithoutFinishingStopsTakingCommands() throws Exception {
        State.User bob = driver.server.state.newUser("13700000113");
        ClubRoutes.Club club = ClubRoutes.clubs(driver.server).create("周末开黑", bob.id);
        AppDriver.signIn(driver.server, bob);
        ActivityController<ClubActivity> screen = Robolectric.buildActivity(ClubActivity.class,
                new Intent().putExtra("chat_account_id", club.tid)).setup();
        // setup registers the activity itself as a command listener on the shared
        // ChatKitEventConfig.
        assertTrue(ChatKitEventConfig.INSTANCE.getCmdListeners().contains(screen.get()));

        // As on a configuration change: destroyed, but not finishing.
        screen.pause().stop().destroy();
        assertFalse(ChatKitEventConfig.INSTANCE.getCmdListeners().contains(screen.get()));
    }

    /** A club screen handed another club's id shows that club's chat. */
    @Test
    public void aClubScreenHandedAnotherClubShowsThatClubsChat() throws Exception {
        State.User alice = driver.server.state.newUser("13700000114");
        State.User bob = driver.server.state.newUser("13700000115");
        ClubRoutes.Club first = ClubRoutes.clubs(driver.server).create("周末开黑", bob.id);
        ClubRoutes.Club second = ClubRoutes.clubs(driver.server).create("夜猫子", bob.id);
        // Only the second club's IM team gets the member; the first club is opened but never
        // joined in IM.
        driver.server.im.team(second.tid).members.add(String.valueOf(bob.id));
        JsonObject message = new JsonObject();
        message.addProperty("sessionType", "Team");
        message.addProperty("sessionId", second.tid);
        message.addProperty("content", "今晚见");
        // Another user sends the message before the screen opens, so it is already in the second
        // club's history when the screen switches.
        AppDriver.sendIm(driver.server, driver.server.state.login(alice).imToken, message.toString());
        loginIM(String.valueOf(bob.id), AppDriver.signIn(driver.server, bob).imToken);
        ActivityController<ClubActivity> screen = Robolectric.buildActivity(ClubActivity.class,
                new Intent().putExtra("chat_account_id", first.tid)).setup();

        // newIntent hands a different club id to the running screen, as when the screen is reused
        // rather than created again.
        screen.newIntent(new Intent().putExtra("chat_account_id", second.tid));
        View page = screen.get().getWindow().getDecorView();
        waitFor(() -> {
            // settle runs inside the poll so each check sees the main looper's pending work done.
            driver.settle();
            return texts(page).contains("今晚见");
        });
    }

    /** An airdrop's card in the club's chat grabs a share of it; the grabbed card opens the airdrop's detail page. */
    @Test
    public void tappingAnAirdropsCardInTheClubChatGrabsAShare() throws Exception {
        // The SDK is initialised before the config request below.
        AppSdkInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The app's start fetches the remote config, the H5 pages' addresses among it.
        AppStorage.INSTANCE.setFlintState(-1);
        FlintManager.requestConfigStatus("hybrid");
        waitFor(() -> !AppStorage.getString("h5", "").isEmpty());
        State.User alice = driver.server.state.newUser("13700000112");
        State.User bob = driver.server.state.newUser("13700000111");
        ClubRoutes.Club club = openClub(bob);
        // Only the log id, grabbedBy and shares are read back from the airdrop; the other
        // arguments pass to the route as they stand.
        ChatRoutes.Airdrop drop = ChatRoutes.airdrops(driver.server).drop(club.tid, 5, "Rose", "", 10, 3, 2);
        JsonObject card = new JsonObject();
        card.addProperty("sessionType", "Team");
        card.addProperty("sessionId", club.tid);
        card.addProperty("msgType", "custom");
        // attach is a JSON string nested inside the message JSON, so its quotes are escaped; its
        // data carries the airdrop's log id.
        card.addProperty("attach", "{\"action\":\"gift_airdrop.call_airdrop\",\"data\":{\"airdropLogId\":\"" + drop.airdropLogId + "\"}}");
        AppDriver.sendIm(driver.server, driver.server.state.login(alice).imToken, card.toString());

        View page = driver.activity().getWindow().getDecorView();
        // The grab label appears only after the custom message has arrived and been shown.
        waitFor(() -> texts(page).contains("点击领取"));
        driver.tap("点击领取");
        waitFor(() -> texts(page).contains("已领取"));
        assertTrue(drop.grabbedBy.contains(bob.id));
        // One tap records the grabbing user and exactly one share.
        assertEquals(1, drop.shares);

        driver.tap("已领取");
        waitFor(() -> {
            driver.settle();
            return driver.activity() instanceof WebViewActivity;
        });
        // The web screen receives its builder as a serializable extra under this key; the expected
        // address ends with the airdrop log id as a query parameter.
        WebViewBuilder builder = (WebViewBuilder) driver.activity().getIntent().getSerializableExtra("WEBVIEW_BUILDER_PARAMS");
        assertEquals("https://h5.appsite.example/gift_cost_detail?airdropLogId=" + drop.airdropLogId, builder.getLoadUrl());
    }

    /** Signs [member] in, makes them a member of a new club "周末开黑" and opens it through its route. */
    private ClubRoutes.Club openClub(State.User member) throws InterruptedException {
        ClubRoutes.Club club = ClubRoutes.clubs(driver.server).create("周末开黑", member.id);
        driver.server.im.team(club.tid).members.add(String.valueOf(member.id));
        State.Session session = AppDriver.signIn(driver.server, member);
        loginIM(String.valueOf(member.id), session.imToken);

        // Navigation goes through the route path, so the route's mapping to ClubActivity is
        // exercised as well as the screen.
        ARouter.getInstance().build("/im/ClubActivity").withString("chat_account_id", club.tid).navigation();
        waitFor(() -> {
            driver.settle();
            return driver.activity() instanceof ClubActivity;
        });
        return club;
    }
}
