/*
 * Looks up the home module service through ServiceLocator, asks it to open a personal page and
 * polls for the started intent, since the navigation finishes off the test thread. The one-element
 * array lets the polling lambda hand back the intent it found, because a lambda can only capture
 * effectively final locals.
 */
package com.raltelio.home.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.router.ServiceLocator;
import com.raltelio.home.me.MineHomePageActivity;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home module service that other modules look up opens a user's personal homepage by its route. */
@RunWith(RobolectricTestRunner.class)
public class HomeModuleServiceImplTest {
    @Test
    public void theLookedUpHomeServiceOpensThePersonalPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The same id must come back as the started intent's uid extra.
            ServiceLocator.INSTANCE.homeModuleService().toPersonalPage(100042L);

            // ARouter starts the page from its own thread, after the route interceptors.
            Intent[] started = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so it is kept in started[0]
            // for the asserts that follow.
            AppDriver.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(MineHomePageActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals(100042L, started[0].getLongExtra("uid", 0));
        }
    }
}
