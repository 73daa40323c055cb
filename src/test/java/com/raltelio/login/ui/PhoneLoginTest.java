/*
 * Tests phone login from the launcher against the test server. open launches the app with the
 * terms accepted, ticks the agreement on both screens, types the mobile and asks for a code. Each
 * test therefore starts with the server's code stored under LOGIN:[mobile]. The tests then type a
 * code, tap login, and check the access token left in UserCache, the latest toast, and the last
 * activity started.
 */
package com.raltelio.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.widget.LoginAgreeView;
import com.raltelio.login.R;
import com.raltelio.party.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.State;

/** From the launcher: phone + the SMS code that the stand-in server sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /** A started app (privacy terms accepted before), on the phone login screen, with a code sent to [mobile]. */
    private static AppDriver open(String mobile) throws Exception {
        AppDriver app = new AppDriver();
        UserCache.INSTANCE.setUserAgreeAgreement(true);
        app.launch();
        ((LoginAgreeView) app.activity().findViewById(R.id.mLoginAgreeView)).toggleCheck();
        app.tap("其他登录方式");
        // Confirms the tap reached the phone login screen before that screen's own agreement view
        // is ticked.
        assertEquals(PhoneLoginActivity.class, app.activity().getClass());
        ((LoginAgreeView) app.activity().findViewById(R.id.mLoginAgreeView)).toggleCheck();
        app.type("etAccount", mobile);
        app.tap("获取验证码");
        return app;
    }

    /**
     * The class name of the most recently started activity; throws an index error if none was
     * started.
     */
    private static String last(AppDriver app) {
        return app.started.get(app.started.size() - 1);
    }

    @Test
    public void aNewPhoneLogsInAndIsAskedForItsProfile() throws Exception {
        try (AppDriver app = open("13800000001")) {
            String code = app.server.state.smsCodes.get("LOGIN:13800000001");
            // Fails with a clear message here rather than typing a null code into the field.
            assertNotNull("the server sent no code", code);
            app.type("etVerity", code);
            app.tap("登录");
            assertTrue(UserCache.INSTANCE.getAccessToken().length() > 0);
            assertEquals(SetUserInfoActivity.class.getName(), last(app));
        }
    }

    @Test
    public void aPhoneWithAProfileReachesTheMainScreen() throws Exception {
        try (AppDriver app = open("13800000002")) {
            // Created after the code was sent but before login, with fillFlag 1, so the login
            // finds a profile already filled in.
            State.User user = app.server.state.newUser("13800000002");
            user.fillFlag = 1;
            app.type("etVerity", app.server.state.smsCodes.get("LOGIN:13800000002"));
            app.tap("登录");
            assertTrue(UserCache.INSTANCE.getAccessToken().length() > 0);
            assertEquals("com.raltelio.home.MainActivity", last(app));
        }
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        try (AppDriver app = open("13800000003")) {
            String code = app.server.state.smsCodes.get("LOGIN:13800000003");
            // Picks a code that always differs from the one sent: "1111" if that was "0000",
            // otherwise "0000".
            app.type("etVerity", "0000".equals(code) ? "1111" : "0000");
            app.tap("登录");
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            // A refused login leaves the access token empty.
            assertEquals("", UserCache.INSTANCE.getAccessToken());
        }
    }

    @Test
    public void anEmptyPhoneGetsNoCode() throws Exception {
        // With an empty mobile, the server stores no code and a toast asks for a valid number.
        try (AppDriver app = open("")) {
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertTrue(app.server.state.smsCodes.isEmpty());
        }
    }
}
