package com.raltelio.im.club;

import static com.raltelio.party.AppDriver.loginIM;
import static com.raltelio.party.AppDriver.waitFor;

import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;
import com.raltelio.im.club.data.ClubDataManager;
import com.raltelio.party.AppDriver;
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
        driver.server.im.team(club.tid).members.add(String.valueOf(bob.id));
        State.Session session = AppDriver.signIn(driver.server, bob);
        loginIM(String.valueOf(bob.id), session.imToken);

        ARouter.getInstance().build("/im/ClubActivity").withString("chat_account_id", club.tid).navigation();
        waitFor(() -> {
            driver.settle();
            return driver.activity() instanceof ClubActivity;
        });
        TextView title = driver.activity().findViewById(R.id.tvTitle);
        waitFor(() -> "周末开黑".contentEquals(title.getText()));
    }
}
