/*
 * Checks the app's first IM login against the test server: a user is created and signed in, the
 * session's tokens and id go into UserCache as a login would leave them, and ImLogInHelper.loginIm
 * is called with a callback that sets a flag. The test then waits until the server holds a P2P
 * conversation between the user and the first chat room's uid, pinned for the user. That
 * conversation must hold exactly one message, sent by the user, with the expected text. Each test
 * starts from a fresh AppDriver and ends by logging out of IM and clearing the cache, so no login
 * carries into later tests.
 */
package com.raltelio.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import config.ApplicationInitializer;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.service.result.LoginData;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import stubs.server.ClubRoutes;
import stubs.server.State;

/** The first IM login greets the square's official account in P2P and pins that conversation. */
@RunWith(RobolectricTestRunner.class)
public class ImLogInHelperTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
        // Runs after the driver is built, which has already cleared the cache and started the
        // server.
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        IMKitClient.logoutIM(null);
        UserCache.INSTANCE.clear();
        app.close();
    }

    @Test
    public void theFirstLoginSendsHelloToTheOfficialAccountAndPinsIt() throws Exception {
        State.User me = app.server.state.newUser("13800000001");
        State.Session session = app.server.state.login(me);
        UserCache.INSTANCE.setLoginData(new LoginData(session.accessToken, session.imToken, session.refreshToken));
        UserCache.INSTANCE.setAccessToken(session.accessToken);
        UserCache.INSTANCE.setUserId(me.id);

        // A one-element array, because a lambda can only capture effectively final locals; waitFor
        // polls it.
        boolean[] loggedIn = {false};
        ImLogInHelper.INSTANCE.loginIm(() -> {
            loggedIn[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> loggedIn[0]);
        assertTrue(ImLogInHelper.INSTANCE.isLoggedIn());

        String mine = String.valueOf(me.id);
        // The official account of the catalogue's world square.
        String theirs = ClubRoutes.clubs(app.server).chatRooms.get(0).get("uid").getAsString();
        // The ids are ordered as strings, not numbers: for mine "12" and theirs "3",
        // "12".compareTo("3") is negative, giving "p2p:12:3".
        String key = mine.compareTo(theirs) < 0 ? "p2p:" + mine + ":" + theirs : "p2p:" + theirs + ":" + mine;
        // A finished login does not mean the greeting has arrived, so this waits for both the pin
        // and the conversation (see pinned).
        waitFor(() -> pinned(String.valueOf(me.id), key));
        synchronized (app.server.state) {
            List<JsonObject> messages = app.server.im.conversations.get(key);
            assertEquals(1, messages.size());
            assertEquals("120个用户正在广场热聊", messages.get(0).get("content").getAsString());
            assertEquals(String.valueOf(me.id), messages.get(0).get("from").getAsString());
        }
        assertTrue(UserCache.INSTANCE.getAddOfficaData());
    }

    /**
     * True only when the user's pin map exists and holds the key and the conversation itself
     * exists; it is read under the state's monitor, as the assertions are.
     */
    private boolean pinned(String accid, String key) {
        synchronized (app.server.state) {
            return app.server.im.stickTop.containsKey(accid) && app.server.im.stickTop.get(accid).containsKey(key)
                    && app.server.im.conversations.containsKey(key);
        }
    }

    /**
     * Polls every 20 ms and idles the main looper each time, failing with "timed out" after ten
     * seconds; unlike AppDriver.waitFor, it does not idle again once the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
