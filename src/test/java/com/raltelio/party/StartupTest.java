/*
 * Each test builds a fresh AppDriver in try-with-resources and seeds the server's State or the
 * local caches before app.launch(). It then checks the visible text, the current activity or the
 * list of started activities. Users, sessions, config and IM messages are set up through
 * app.server so the launch finds them already in place.
 */
package com.raltelio.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.ApplicationInfo;
import android.os.Process;
import com.google.gson.JsonObject;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.conversation.ui.ConversationListActivity;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import stubs.server.State;

/**
 * The launcher: the privacy dialog, then the login screen or, for a logged-in user, the main screen, which checks for
 * an update and opens the conversation list from its message icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void acceptingThePrivacyDialogOpensTheLoginScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.launch();
            // The visible text is the assert message, so a failure shows what the screen held
            // instead.
            assertTrue(app.visibleText(), app.visibleText().contains("个人信息保护指引"));
            app.tap("同意");
            assertTrue(UserCache.INSTANCE.getUserAgreeAgreement());
            assertEquals("com.raltelio.login.ui.LoginActivity", app.activity().getClass().getName());
        }
    }

    @Test
    public void refusingThePrivacyDialogEndsTheApp() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.launch();
            // The previous manager is restored in finally, so later tests in this JVM get their
            // old exit behaviour back.
            SecurityManager previous = System.getSecurityManager();
            // Allows every permission check, so that installing and later removing this manager
            // succeeds. It turns System.exit into a SecurityException carrying the exit status,
            // which keeps the test JVM running.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                app.tap("拒绝");
                fail("the app went on after 拒绝");
            } catch (SecurityException expected) {
                // System.exit, after the process was killed
            } finally {
                System.setSecurityManager(previous);
            }
            // ShadowProcess records the kill of this process id without ending the JVM. The
            // refusal must also leave the agreement unset and start no activity.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertFalse(UserCache.INSTANCE.getUserAgreeAgreement());
            assertTrue(app.started.isEmpty());
        }
    }

    @Test
    public void aCachedLoginGoesStraightToTheMainScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User user = app.server.state.newUser("13900000007");
            State.Session session = app.cachedLogin(user);

            app.launch();

            // The session's refresh token must still be in the server's map, which shows the
            // launch didn't use it to refresh.
            assertFalse("the refresh token was used", app.server.state.sessionsByRefreshToken.containsKey(session.refreshToken));
            // The full list of started activities is the failure message, and only its last entry
            // must be MainActivity.
            assertEquals(app.started.toString(), "com.raltelio.home.MainActivity", app.started.get(app.started.size() - 1));
        }
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogOverTheMainScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            JsonObject update = new JsonObject();
            update.addProperty("androidVersion", "2.0.0");
            update.addProperty("androidApkUrl", app.server.baseUrl("media.example/party-2.0.0.apk"));
            app.server.state.putConfig("party", "android", "party_update_version", update);
            app.cachedLogin(app.server.state.newUser("13900000008"));

            app.launch();

            // The update check answers asynchronously, so the dialog text is waited for first. The
            // activity check shows the dialog sits over MainActivity rather than replacing it.
            AppDriver.waitFor(() -> app.visibleText().contains("版本更新"));
            assertTrue(app.visibleText(), app.visibleText().contains("立即更新"));
            assertEquals("com.raltelio.home.MainActivity", app.activity().getClass().getName());
        }
    }

    @Test
    public void theMainScreensMessageIconOpensTheConversationAnotherUserStarted() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User me = app.server.state.newUser("13900000009");
            State.User other = app.server.state.newUser("13900000010");
            // The other user logs in and sends a P2P message to me's id before the app launches,
            // so the conversation already exists when the list loads.
            AppDriver.sendIm(app.server, app.server.state.login(other).imToken,
                    "{\"sessionType\":\"P2P\",\"sessionId\":\"" + me.id + "\",\"content\":\"今晚开黑吗\"}");
            app.cachedLogin(me);
            app.launch();

            app.tapId("imageViewMessage");

            assertEquals(ConversationListActivity.class, app.activity().getClass());
            AppDriver.waitFor(() -> AppDriver.texts(app.activity().getWindow().getDecorView()).contains("今晚开黑吗"));
        } finally {
            IMKitClient.logoutIM(null);
        }
    }

    @Test
    public void aDebuggableStartKeepsTheEnvironmentListOnTheSplashUntilAChoice() throws Exception {
        // Sets the flag on the shared application info before the driver is built, so the launch
        // sees a debuggable app.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try (AppDriver app = new AppDriver()) {
            // Accepting the agreement beforehand skips the privacy dialog, which leaves the
            // environment list as the first thing on the splash.
            UserCache.INSTANCE.setUserAgreeAgreement(true);
            app.launch();
            assertTrue(app.activity() instanceof StartupActivity);
            assertTrue(app.visibleText(), app.visibleText().contains("选择服务器环境"));

            app.tap("调试工具");
            assertTrue(app.visibleText(), app.visibleText().contains("DEBUG"));

            app.tap("正式环境");
            assertEquals("com.raltelio.login.ui.LoginActivity", app.activity().getClass().getName());
            DevicesCache.INSTANCE.setShowFloatingWindow(false);
        }
    }
}
