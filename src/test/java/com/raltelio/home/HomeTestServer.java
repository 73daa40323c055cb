/*
 * Test server for the home screens with a signed-in user already set up. The constructor starts
 * the server, creates and signs in a user with a nickname and fillFlag 1, and caches that user's
 * info in UserCache. Tests then add more users, call settle after actions that hit the network,
 * and close it to clear the cache and stop the server.
 */
package com.raltelio.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.json.JsonParser;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;
import java.io.IOException;
import stubs.server.StandInServer;
import stubs.server.State;

/** The stand-in server for the home screens' tests, with a user signed in as the app signs one in. */
public final class HomeTestServer implements AutoCloseable {
    public final StandInServer server;
    public final State.User user;

    public HomeTestServer(String mobile, String nickname) throws IOException {
        server = AppDriver.startServer();
        user = server.state.newUser(mobile);
        user.nickname = nickname;
        user.fillFlag = 1;
        AppDriver.signIn(server, user);
        // The cached user info is parsed from the server's own JSON for the user, so the app's
        // profile matches what the server holds.
        UserCache.INSTANCE.setUserInfo(JsonParser.INSTANCE.fromJson(user.toJson(true).toString(), UserInfo.class));
    }

    /**
     * Creates a user on the server with the same fillFlag as the main user, but does not sign them
     * in.
     */
    public State.User otherUser(String mobile, String nickname) {
        State.User other = server.state.newUser(mobile);
        other.nickname = nickname;
        other.fillFlag = 1;
        return other;
    }

    /** Runs the main looper until the network calls it waits for have answered. */
    public void settle() {
        // A round counts as quiet when the looper had nothing queued before it was idled. The loop
        // stops after 5 quiet rounds in a row, or after 100 rounds in all (about 6 s). For
        // example, busy, quiet, quiet, busy resets the count to 0. The 60 ms sleeps give network
        // threads time to post their answers.
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void close() {
        // The cache is cleared before the server stops, so no login carries into the next test.
        UserCache.INSTANCE.clear();
        AppDriver.stopServer(server);
    }
}
