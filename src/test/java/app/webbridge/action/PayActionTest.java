/*
 * Drives the app's JavaScript bridge from a signed-in page and checks the pay dialogs it opens,
 * reading them through the text that AppDriver reports as visible. signedInPage builds the shared
 * setup: it creates a user on the app's server and logs it in, stores the session in UserCache,
 * seeds that user's coin balance and wraps a fresh activity in a JsBridge. Each test owns one
 * AppDriver in try-with-resources, so the app and server are closed even when an assertion fails.
 */
package app.webbridge.action;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.webview.bridge.JsBridge;
import stubs.server.PayRoutes;
import stubs.server.State;

/** A page's pay calls open the half-screen recharge dialog and the pay type dialog with the page's amount. */
@RunWith(RobolectricTestRunner.class)
public class PayActionTest {

    private static JsBridge signedInPage(AppDriver app, long coins) {
        State.User me = app.server.state.newUser("13700001101");
        UserCache.INSTANCE.setAccessToken(app.server.state.login(me).accessToken);
        UserCache.INSTANCE.setUserId(me.id);
        // The coins seeded here are the balance that the recharge dialog shows, so the first test
        // seeds 880 and then looks for 880 in the text.
        PayRoutes.of(app.server).coins.put(me.id, coins);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The same activity serves as both the bridge's context and its host object.
        return new JsBridge(page, page);
    }

    @Test
    public void openPopupShowsTheHalfScreenRechargeDialogWithTheBalance() throws Exception {
        try (AppDriver app = new AppDriver()) {
            JsBridge bridge = signedInPage(app, 880);

            // A page's WebView calls the bridge on its own thread.
            Thread page = new Thread(() -> bridge.call("meme.pay.openPopup", "{\"data\":{\"coin\":600}}"));
            // join makes sure the bridge call has returned, but the dialog appears later, so the
            // check below waits on the text instead of asserting at once.
            page.start();
            page.join();
            AppDriver.waitFor(() -> app.visibleText().contains("余额: 880游趣币"));
            // This text is shown by the same dialog, so it is asserted directly once the balance
            // line is visible.
            assertTrue(app.visibleText(), app.visibleText().contains("禁止未成年人充值消费"));
        }
    }

    @Test
    public void rmbPayShowsThePayTypesForThePagesAmount() throws Exception {
        try (AppDriver app = new AppDriver()) {
            JsBridge bridge = signedInPage(app, 0);

            // Unlike openPopup, this is called on the test thread, and settle then runs the
            // pending UI work before the text is read.
            bridge.call("youqu.pay.rmb", "{\"data\":{\"amount\":12.5}}");
            app.settle();

            // The page's amount of 12.5 must appear as given, next to the pay type choices.
            assertTrue(app.visibleText(), app.visibleText().contains("12.5"));
            assertTrue(app.visibleText(), app.visibleText().contains("支付宝支付"));
        }
    }
}
