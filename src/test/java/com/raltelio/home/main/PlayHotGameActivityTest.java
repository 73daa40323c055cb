/*
 * Runs the whole app through AppDriver with a cached login, opens the games list from the home tab
 * and follows one game through its hint to its web page. The list is measured and laid out by
 * hand, since without that the list has no child views and findViewHolderForAdapterPosition finds
 * nothing to click. try-with-resources closes the driver and its server even when an assert fails.
 */
package com.raltelio.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.framework.utils.webview.container.WebViewActivity;
import com.raltelio.framework.utils.webview.container.WebViewBuilder;
import com.raltelio.home.R;
import com.raltelio.party.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "More games" on the home tab lists the server's games; a tap on one opens its page after the game hint. */
@RunWith(RobolectricTestRunner.class)
public class PlayHotGameActivityTest {

    @Test
    public void aHotGameOpensItsPageAfterTheHint() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.cachedLogin(app.server.state.newUser("13700000043"));
            app.launch();
            app.tap("更多");
            PlayHotGameActivity games = (PlayHotGameActivity) app.activity();
            // The catalogue's three games under their category.
            assertEquals(4, games.mAdapter.getData().size());
            // Position 0 is taken by the category row, so the third game sits at position 3.
            assertEquals("24", games.mAdapter.getData().get(3).game.id);

            RecyclerView list = games.findViewById(R.id.recyclerView);
            // An exact 1080 by 1920 size gives the list room to bind all four rows, so position 3
            // has a view holder to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            app.settle();
            // A game of the hint type shows the hint first; its button opens the game's page.
            assertTrue(app.visibleText(), app.visibleText().contains("本游戏由第三方提供"));
            app.tap("知道了");

            Activity page = app.activity();
            assertTrue(String.valueOf(page), page instanceof WebViewActivity);
            // The web page receives its target as a serialized builder under this extra key, and
            // the URL is read back from it.
            WebViewBuilder builder = (WebViewBuilder) page.getIntent().getSerializableExtra("WEBVIEW_BUILDER_PARAMS");
            assertEquals("https://h5.appsite.example/game/24", builder.getLoadUrl());
        }
    }
}
