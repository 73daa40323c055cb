/*
 * Obtains the RoomModuleService through ServiceLocator, signs in through UserCache and follows
 * another user. The test then checks the server's following and fans sets and the single status
 * handed to the callback. Because the anchor already follows the caller, the callback is expected
 * to report status 2.
 */
package com.raltelio.room.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.router.ServiceLocator;
import com.raltelio.framework.router.service.RoomModuleService;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/**
 * The room module service, as ARouter hands it out, follows a user on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomModuleServiceImplTest {

    @Test
    public void theRoomServiceFollowsAUserOnTheServer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User me = app.server.state.newUser("13700000101");
            State.User anchor = app.server.state.newUser("13700000102");
            // This is the precondition for the mutual-follow status asserted at the end.
            anchor.following.add(me.id);
            // The token and user id in UserCache are what the service's request is made with, so
            // "me" is the follower.
            UserCache.INSTANCE.setAccessToken(app.server.state.login(me).accessToken);
            UserCache.INSTANCE.setUserId(me.id);
            RoomModuleService service = ServiceLocator.INSTANCE.getRoomModuleService();

            List<Integer> statuses = new ArrayList<>();
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE; each status it receives is collected.
            service.addFollow(anchor.id, status -> {
                statuses.add(status);
                return kotlin.Unit.INSTANCE;
            });
            // Runs the pending request and its callback before the asserts read the server state
            // and the statuses list.
            app.settle();

            assertTrue(me.following.contains(anchor.id));
            assertTrue(anchor.fans.contains(me.id));
            // The anchor already follows me, so the follow is mutual.
            assertEquals(List.of(2), statuses);
        }
    }
}
