/*
 * Drives the login screens through AppDriver against the test server. launch and phoneLogin reach
 * the one-tap screen and the phone login screen with the agreement ticked. bindPhone builds
 * BindPhoneActivity directly, as after a WeChat login that has no account. Two Robolectric shadows
 * replace ShareSDK's Platform and PlatformDb methods so a WeChat sign-in can complete. Each test
 * checks what the server state, UserCache and the list of started activities record.
 */
package com.raltelio.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.network.data.ThirdLoginData;
import com.raltelio.framework.widget.LoginAgreeView;
import com.raltelio.login.R;
import com.raltelio.party.AppDriver;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.State;

/** The one-tap fallback, WeChat/QQ sign-in, binding a phone, the captcha, and the profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /** A started app (privacy terms accepted before) on the login screen with the terms ticked. */
    private static AppDriver launch() throws Exception {
        AppDriver app = new AppDriver();
        // Set before launch, so the app starts with the terms already accepted.
        UserCache.INSTANCE.setUserAgreeAgreement(true);
        app.launch();
        ((LoginAgreeView) app.activity().findViewById(R.id.mLoginAgreeView)).toggleCheck();
        return app;
    }

    private static AppDriver phoneLogin() throws Exception {
        AppDriver app = launch();
        // The phone login screen has its own agreement view, which the next line ticks.
        app.tap("其他登录方式");
        ((LoginAgreeView) app.activity().findViewById(R.id.mLoginAgreeView)).toggleCheck();
        return app;
    }

    @Test
    public void oneTapWithoutACarrierTokenFallsBackToPhoneLogin() throws Exception {
        try (AppDriver app = launch()) {
            assertEquals(LoginActivity.class, app.activity().getClass());
            // Nothing here supplies a carrier token, so the one-tap button leads on to
            // PhoneLoginActivity.
            app.activity().findViewById(R.id.btLogin).performClick();
            app.settle();
            assertEquals(PhoneLoginActivity.class, app.activity().getClass());
        }
    }

    @Test
    public void weChatAndQqWithoutTheirAppsSaySo() throws Exception {
        try (AppDriver app = phoneLogin()) {
            // Without the shadows defined below, each tap is expected to show a toast instead of
            // starting a sign-in.
            app.activity().findViewById(R.id.ivWechat).performClick();
            app.settle();
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
            app.activity().findViewById(R.id.ivQQ).performClick();
            app.settle();
            assertEquals("未安装qq", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void whenTheServerAsksForTheCaptchaNoCodeIsSentAndTheCaptchaStarts() throws Exception {
        try (AppDriver app = phoneLogin()) {
            // Makes the server require a captcha before it sends any code.
            app.server.state.captchaRequired = true;
            app.type("etAccount", "13800000061");
            app.tap("获取验证码");
            // No SMS code is recorded, and exactly one captcha challenge has been issued.
            assertTrue(app.server.state.smsCodes.isEmpty());
            assertEquals(1, app.server.state.captchaChallenges.size());
            // GT3's dialog, built on the main thread, past the first step (205: a first step it can't read).
            AppDriver.waitFor(() -> app.dialog() != null
                    && ((ViewGroup) app.dialog().findViewById(android.R.id.content)).getChildCount() > 0);
            assertFalse(AppDriver.texts(app.dialog().getWindow().getDecorView()).contains("205"));
        }
    }

    /** A WeChat app that is installed here, whose sign-in completes at once. */
    @Implements(Platform.class)
    public static class InstalledWeChat {
        /**
         * The Platform instance being shadowed; showUser reaches its listener through it.
         */
        @RealObject private Platform platform;

        @Implementation
        public boolean isClientValid() {
            return true;
        }

        @Implementation
        public void showUser(String account) {
            // Calls onComplete at once with an empty map, so the sign-in completes within the tap
            // itself.
            platform.getPlatformActionListener().onComplete(platform, Platform.ACTION_USER_INFOR, new HashMap<>());
        }
    }

    /** What the signed-in account leaves in the platform's store: "openid-1", "token-1", ... */
    @Implements(PlatformDb.class)
    public static class SignedInDb {
        @Implementation
        public String get(String key) {
            // Every key maps to the key plus "-1": "openid" gives "openid-1" and "nickname" gives
            // "nickname-1".
            return key + "-1";
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument cn.sharesdk, which the two shadows need in
     * order to take effect.
     */
    @Test
    @Config(instrumentedPackages = "cn.sharesdk", shadows = {InstalledWeChat.class, SignedInDb.class})
    public void aCompletedWeChatSignInWithoutAnAccountIsAskedToBindAPhone() throws Exception {
        try (AppDriver app = phoneLogin()) {
            app.tapId("ivWechat");
            // The server recorded the WeChat sign-in under the open id that SignedInDb returned.
            assertEquals("weChat", app.server.state.thirdLoginsWithoutAccount.get("openid-1"));
            // The platform's token and nickname, each under its own name.
            assertEquals("token-1", app.server.state.thirdLogins.get(0).get("accessToken").getAsString());
            assertEquals("nickname-1", app.server.state.thirdLogins.get(0).get("nickname").getAsString());
            // The last activity started, as recorded by settle, is the phone binding screen.
            assertEquals(BindPhoneActivity.class.getName(), app.started.get(app.started.size() - 1));
        }
    }

    /** BindPhoneActivity after a WeChat login that has no account yet, with a code sent to [mobile]. */
    private static BindPhoneActivity bindPhone(AppDriver app, String mobile) {
        // Put into UserCache before the activity is built, so the activity is created with this
        // login already in place.
        ThirdLoginData third = new ThirdLoginData();
        third.openId = "wx-open-1";
        third.setUnionId("union-1");
        third.setLoginType(2);
        UserCache.INSTANCE.setThirdLogin(third);
        // Tells the server this open id has no account yet.
        app.server.state.thirdLoginsWithoutAccount.put("wx-open-1", "weChat");
        // Built directly rather than through AppDriver, so app.activity() does not return it and
        // its views are reached through this reference.
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(mobile);
        // Asks for a code; settle then waits for the server to record it under
        // BOUND_MOBILE:[mobile].
        activity.findViewById(R.id.tvVerityBut).performClick();
        app.settle();
        ((EditText) activity.findViewById(R.id.etVerity)).setText(app.server.state.smsCodes.get("BOUND_MOBILE:" + mobile));
        // Submits the form; the settle that follows records any activity the binding starts in
        // app.started.
        activity.findViewById(R.id.itemLogin).performClick();
        app.settle();
        return activity;
    }

    @Test
    public void aNewPhoneBoundAfterWeChatMakesAnAccountThatAsksForItsProfile() throws Exception {
        try (AppDriver app = launch()) {
            // A mobile that has no user yet, so binding it creates one.
            bindPhone(app, "13800000062");
            State.User user = app.server.state.userByMobile("13800000062");
            assertNotNull(user);
            assertEquals("wx-open-1", user.thirdIds.get("weChat"));
            assertTrue(UserCache.INSTANCE.getAccessToken().length() > 0);
            assertEquals(SetUserInfoActivity.class.getName(), app.started.get(app.started.size() - 1));
        }
    }

    @Test
    public void aPhoneWithAnAccountTakesInTheWeChatLoginOnceConfirmed() throws Exception {
        try (AppDriver app = launch()) {
            State.User owner = app.server.state.newUser("13800000063");
            owner.nickname = "老用户";
            owner.fillFlag = 1;
            bindPhone(app, "13800000063");
            // The token stays empty: no login happens until the confirm dialog is accepted.
            assertEquals("", UserCache.INSTANCE.getAccessToken());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The positive button of the latest dialog confirms taking in the WeChat login.
            dialog.findViewById(com.raltelio.framework.R.id.tvPositiveBut).performClick();
            app.settle();
            assertEquals("wx-open-1", owner.thirdIds.get("weChat"));
            assertTrue(UserCache.INSTANCE.getAccessToken().length() > 0);
        }
    }

    @Test
    public void theProfileReachesTheServer() throws Exception {
        try (AppDriver app = launch()) {
            // A second user, whose invite code is typed into the profile.
            State.User inviter = app.server.state.newUser("13800000064");
            State.User user = app.server.state.newUser("13800000065");
            // Signs in as [user] directly, as AppDriver.signIn does, without going through the
            // login screens.
            UserCache.INSTANCE.setAccessToken(app.server.state.login(user).accessToken);
            UserCache.INSTANCE.setUserId(user.id);
            SetUserInfoActivity activity = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.etName)).setText("小明");
            ((EditText) activity.findViewById(R.id.etInvite)).setText(inviter.inviteCode);
            // Submitting sends the nickname and the invite code; the server records the nickname,
            // fillFlag 1 and the inviter's id.
            activity.findViewById(R.id.tvSumbit).performClick();
            app.settle();
            assertEquals("小明", user.nickname);
            assertEquals(1, user.fillFlag);
            assertEquals(inviter.id, user.invitedBy);
        }
    }
}
