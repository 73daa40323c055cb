/*
 * Wraps a StandInServer for room tests. before starts it, points the party.server property at it
 * and opens its RoomRoutes view. after clears the token, user info and property, then stops the
 * server. Tests call user and signIn to set up accounts, then await to pump the main looper until
 * a callback answers.
 */
package com.raltelio.room.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.raltelio.framework.utils.cache.UserCache;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import stubs.server.RoomRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** The stand-in server for a room test; signs a user in and runs the main looper until a call answers. */
public class RoomServerRule extends ExternalResource {
    /**
     * Both fields are assigned in before, so they are usable only inside a running test.
     */
    public StandInServer server;
    public RoomRoutes.Rooms rooms;

    @Override
    protected void before() throws Throwable {
        // The address is read back from the started server rather than fixed, so the property
        // below always matches it.
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
        rooms = RoomRoutes.of(server);
    }

    @Override
    protected void after() {
        // Clearing the token and user info makes the next test start signed out.
        UserCache.INSTANCE.setAccessToken("");
        UserCache.INSTANCE.setUserInfo(null);
        System.clearProperty("party.server");
        server.stop();
    }

    public State.User user(String mobile, String nickname) {
        State.User user = server.state.newUser(mobile);
        user.nickname = nickname;
        return user;
    }

    public void signIn(State.User user) {
        // Only the access token is set; tests that need a user id set it on the session
        // themselves.
        UserCache.INSTANCE.setAccessToken(server.state.login(user).accessToken);
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds in all.
     * On timeout it returns without failing, so callers assert afterwards. The last idle runs
     * callbacks posted after the condition became true.
     */
    public void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps going and the condition decides when
                // it stops.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
