/*
 * Launches the whole app with a cached login whose nickname and coin balance are seeded on the
 * test server, then switches to the Me tab and checks the values shown and the page the guild
 * entry opens. AppDriver.activity returns the foreground activity, so after the guild tap it
 * returns the web page rather than the main screen. Seeding happens before cachedLogin and launch
 * so the first load already sees it.
 */
package com.raltelio.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.raltelio.framework.utils.webview.container.WebViewActivity;
import com.raltelio.framework.utils.webview.container.WebViewBuilder;
import com.raltelio.home.MainActivity;
import com.raltelio.home.R;
import com.raltelio.party.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.PayRoutes;
import stubs.server.State;

/** The Me tab of the main screen shows the server's profile (name, ID) and coin balance, and opens its H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {

    @Test
    public void theMeTabShowsTheServersProfileAndCoins() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User user = app.server.state.newUser("13700000071");
            user.nickname = "我的名字";
            // The balance lives in the pay routes' coin map keyed by user id, not on the user
            // record.
            PayRoutes.of(app.server).coins.put(user.id, 321L);
            app.cachedLogin(user);

            app.launch();
            assertEquals(MainActivity.class, app.activity().getClass());
            app.tap("我的");

            assertEquals("我的名字", ((TextView) app.activity().findViewById(R.id.tvUserName)).getText().toString());
            // The ID field shows the numeric user id as plain decimal text.
            assertEquals(String.valueOf(user.id), ((TextView) app.activity().findViewById(R.id.textViewId)).getText().toString());
            assertEquals("321", ((TextView) app.activity().findViewById(R.id.textViewCoin)).getText().toString());

            // 公会 opens the guild page that the server's H5 config names.
            app.tap("公会");
            Activity page = app.activity();
            assertTrue(String.valueOf(page), page instanceof WebViewActivity);
            WebViewBuilder builder = (WebViewBuilder) page.getIntent().getSerializableExtra("WEBVIEW_BUILDER_PARAMS");
            assertEquals("https://h5.appsite.example/apply_guild", builder.getLoadUrl());
            // That toast is the one for an empty address, so its absence confirms the server's H5
            // config supplied the page URL.
            assertNotEquals("地址为空", ShadowToast.getTextOfLatestToast());
        }
    }
}
