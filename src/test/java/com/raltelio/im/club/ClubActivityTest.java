package com.raltelio.im.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;
import com.raltelio.im.club.data.ClubDataManager;
import com.raltelio.party.AppDriver;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ClubRoutes;
import stubs.server.State;

/** IM-4: the club chat route opens the club's chat screen under the name of the club's team on the server. */
@RunWith(RobolectricTestRunner.class)
public class ClubActivityTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        IMKitClient.logoutIM(null);
        UserCache.INSTANCE.setAccessToken("");
        ClubDataManager.INSTANCE.reset();
        driver.close();
    }

    @Test
    public void theClubRouteOpensTheClubUnderItsName() throws Exception {
        State.User bob = driver.server.state.newUser("13700000111");
        ClubRoutes.Club club = ClubRoutes.clubs(driver.server).create("周末开黑", bob.id);
        driver.server.im.team(club.tid).name = club.tname;
        driver.server.im.team(club.tid).members.add(String.valueOf(bob.id));
        State.Session session = driver.server.state.login(bob);
        UserCache.INSTANCE.setAccessToken(session.accessToken);
        UserCache.INSTANCE.setUserId(bob.id);
        boolean[] loggedIn = {false};
        IMKitClient.loginIM(LoginInfo.LoginInfoBuilder.loginInfoDefault(String.valueOf(bob.id), session.imToken)
                .build(), new LoginCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        });
        waitFor(() -> loggedIn[0]);

        ARouter.getInstance().build("/im/ClubActivity").withString("chat_account_id", club.tid).navigation();
        waitFor(() -> {
            driver.settle();
            return driver.activity() instanceof ClubActivity;
        });
        TextView title = driver.activity().findViewById(R.id.tvTitle);
        waitFor(() -> "周末开黑".contentEquals(title.getText()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
