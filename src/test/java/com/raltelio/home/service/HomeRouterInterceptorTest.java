package com.raltelio.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.framework.service.result.LoginData;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.home.MainActivity;
import com.raltelio.home.me.MyFansAndFollowActivity;
import com.raltelio.party.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** HOME-24: going to the 1v1 call screen by its route closes every open screen but the main one. */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterInterceptorTest {

    @Test
    public void theCallRouteClosesEveryScreenButTheMainOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User user = app.server.state.newUser("13700000091");
            user.fillFlag = 1;
            State.Session session = app.server.state.login(user);
            UserCache.INSTANCE.setUserAgreeAgreement(true);
            UserCache.INSTANCE.setLoginData(new LoginData(session.accessToken, session.imToken, session.refreshToken));
            UserCache.INSTANCE.setAccessToken(session.accessToken);
            UserInfo info = new UserInfo();
            info.id = user.id;
            info.fillFlag = 1;
            UserCache.INSTANCE.setUserInfo(info);
            UserCache.INSTANCE.setUserId(user.id);
            app.launch();
            Activity main = app.activity();
            assertEquals(MainActivity.class, main.getClass());
            Activity follows = Robolectric.buildActivity(MyFansAndFollowActivity.class).setup().get();

            ARouter.getInstance().build("/room/AVActivity").navigation();

            // The route interceptors run on ARouter's own thread before the page starts.
            for (int i = 0; !follows.isFinishing() && i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(follows.isFinishing());
            assertFalse(main.isFinishing());
        }
    }
}
