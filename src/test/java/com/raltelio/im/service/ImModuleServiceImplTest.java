/*
 * Gets the IM module service from ARouter by its interface and checks that goToClubDetailPage
 * starts ClubDetailActivity with the team id in chat_account_id. The AppDriver is closed by
 * try-with-resources when the test ends.
 */
package com.raltelio.im.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.framework.router.service.ImModuleService;
import com.raltelio.im.club.ClubDetailActivity;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM module service that ARouter hands out opens a club's detail page by its route. */
@RunWith(RobolectricTestRunner.class)
public class ImModuleServiceImplTest {
    @Test
    public void theRoutedImServiceOpensTheClubDetailPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ImModuleService service = ARouter.getInstance().navigation(ImModuleService.class);

            service.goToClubDetailPage("team7");

            // The route interceptors run on ARouter's own thread before the page starts.
            Intent started = null;
            // Polls up to 100 times, 50 ms apart, idling the main looper each time. If no activity
            // starts, started stays null and the getComponent call below fails the test.
            for (int i = 0; started == null && i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(ClubDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("team7", started.getStringExtra("chat_account_id"));
        }
    }
}
