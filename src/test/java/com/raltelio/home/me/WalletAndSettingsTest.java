/*
 * Covers the wallet screen and the settings screen; each test owns its own HomeTestServer or
 * AppDriver in try-with-resources, so the server closes when the test ends. The wallet test seeds
 * a coin balance on the server and a top-up option in the app's config before opening the screen.
 * The settings tests press the logout, push and invite entries and check the cached token, the
 * push flag, the server's invitedBy field and the toasts that follow. Some steps wait on timers: a
 * once-a-second guard on the payment choice and a one-second delay before the reward request.
 */
package com.raltelio.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.storage.AppStorage;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.party.AppDriver;
import com.raltelio.pay.PayTestSupport;
import com.raltelio.pay.dialog.SelectPayTypeDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.PayRoutes;
import stubs.server.State;

/** The wallet, the settings, and the invite code that settings opens. */
@RunWith(RobolectricTestRunner.class)
public class WalletAndSettingsTest {

    @Test
    public void theWalletShowsTheServersCoinBalanceAndAnAmountGoesOnToThePaymentChoice() throws Exception {
        try (HomeTestServer home = new HomeTestServer("13700000031", "钱包")) {
            // A balance of 12345 makes the label show a grouping separator, checked as "12,345"
            // below.
            PayRoutes.of(home.server).coins.put(home.user.id, 12345L);
            // The config is a JSON array of top-up options; with one option, item 0 is the only
            // choice and the dialog shows its money value of 30.
            AppStorage.INSTANCE.putConfig("pay_activity_num", "[{\"money\":30,\"ratio\":88}]");
            MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            home.settle();
            assertEquals("12,345", ((TextView) wallet.findViewById(R.id.textViewRemain)).getText().toString());
            Thread.sleep(1100); // the payment choice opens at most once a second
            PayTestSupport.tapItem(wallet.findViewById(R.id.layoutMoneyAmountView).findViewById(R.id.recyclerView), 0);
            Dialog payType = ShadowDialog.getLatestDialog();
            assertEquals(SelectPayTypeDialog.class, payType.getClass());
            // The payment dialog shows the chosen option's money value.
            assertEquals("30", ((TextView) payType.findViewById(R.id.textViewMoney)).getText().toString());
        }
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Set before launch so the app's startup already sees the agreement as accepted.
            UserCache.INSTANCE.setUserAgreeAgreement(true);
            app.launch();
            State.User user = app.server.state.newUser("13700000032");
            user.fillFlag = 1;
            // The token and user id are written straight into the cache after launch, so
            // SettingsActivity opens logged in without going through the login screen.
            UserCache.INSTANCE.setAccessToken(app.server.state.login(user).accessToken);
            UserCache.INSTANCE.setUserId(user.id);
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.layLogout).performClick();
            app.settle();
            // Logout leaves an empty string in the cached token rather than the old one.
            assertEquals("", UserCache.INSTANCE.getAccessToken());
            assertTrue(settings.isFinishing());
            // app.started records the class names of started activities in order, and the last one
            // must be the login screen.
            assertEquals("com.raltelio.login.ui.LoginActivity", app.started.get(app.started.size() - 1));
        }
    }

    @Test
    public void tappingThePushBoxTurnsPushOn() throws Exception {
        try (HomeTestServer home = new HomeTestServer("13700000037", "推送")) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            CompoundButton push = settings.findViewById(R.id.checkBoxPush);
            // Push starts off, so one click must both check the box and store the setting in
            // UserCache.
            assertFalse(push.isChecked());
            push.performClick();
            assertTrue(push.isChecked());
            assertTrue(UserCache.INSTANCE.getPushSetting());
        }
    }

    @Test
    public void anInviteCodeBindsTheInviterOnTheServer() throws Exception {
        try (HomeTestServer home = new HomeTestServer("13700000033", "新人")) {
            State.User inviter = home.otherUser("13700000034", "邀请人");
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // The invite entry asks the server first, so settle runs before the dialog is read; a
            // user already invited gets a toast instead, as the next test shows.
            settings.findViewById(R.id.layInvite).performClick();
            home.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editInviteCode)).setText(inviter.inviteCode);
            // The inviter's own code from the server state is entered, so the server can map it
            // back to the inviter's id.
            dialog.findViewById(R.id.tvSumbit).performClick();
            // The app's answer closes the dialog and asks for the reward a second later.
            AppDriver.waitFor(() -> !dialog.isShowing());
            assertEquals(inviter.id, home.user.invitedBy);
            // Advances the main looper's clock by the one-second delay so the delayed reward
            // request is sent, and settle then lets the server answer it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.settle();
            assertEquals("已绑定邀请人：邀请人", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aSecondInviteCodeIsRefused() throws Exception {
        try (HomeTestServer home = new HomeTestServer("13700000035", "老人")) {
            // Setting invitedBy beforehand makes the server treat the code as already filled in.
            home.user.invitedBy = home.otherUser("13700000036", "邀请人").id;
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.layInvite).performClick();
            home.settle();
            assertEquals("已填写过邀请码", ShadowToast.getTextOfLatestToast());
        }
    }
}
