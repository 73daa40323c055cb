package com.raltelio.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.raltelio.home.MainActivity;
import com.raltelio.home.me.MyFansAndFollowActivity;
import com.raltelio.party.AppDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/**
 * HOME-24: the route to the 1v1 call screen goes on and closes every open screen but the main one. The interceptor is
 * called with that route's postcard as ARouter calls it: the room route group is not in the build yet, so ARouter
 * itself answers that route with "no route".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterInterceptorTest {

    @Test
    public void theCallRouteClosesEveryScreenButTheMainOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User user = app.server.state.newUser("13700000091");
            app.cachedLogin(user);
            app.launch();
            Activity main = app.activity();
            assertEquals(MainActivity.class, main.getClass());
            Activity follows = Robolectric.buildActivity(MyFansAndFollowActivity.class).setup().get();

            Postcard postcard = new Postcard("/room/AVActivity", "room");
            List<Postcard> continued = new ArrayList<>();
            new HomeRouterInterceptor().process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard card) {
                    continued.add(card);
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    throw new AssertionError(exception);
                }
            });

            assertEquals(List.of(postcard), continued);
            assertTrue(follows.isFinishing());
            assertFalse(main.isFinishing());
        }
    }
}
