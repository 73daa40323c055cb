/*
 * Checks the club search screen's history and its empty-search case against the test server. Setup
 * creates two clubs and signs in a guest by hand, writing the token and user id to UserCache. The
 * search history in DevicesCache outlives activity instances, which is what the first test relies
 * on. For that reason it is cleared before and after each test. The search helper types a keyword
 * and fires the IME search action.
 */
package com.raltelio.im.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.raltelio.party.AppDriver.texts;
import static com.raltelio.party.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.ClubRoutes;
import stubs.server.StandInServer;
import stubs.server.State;

/** A club search is kept in the search history, which searches it again; an empty search lists nothing. */
@RunWith(RobolectricTestRunner.class)
public class ClubSearchHistoryTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
        State.User minister = server.state.newUser("13800000001");
        ClubRoutes.clubs(server).create("Night Owls", minister.id);
        ClubRoutes.clubs(server).create("Early Birds", minister.id);
        State.User guest = server.state.newUser("13800000002");
        UserCache.INSTANCE.setAccessToken(server.state.login(guest).accessToken);
        UserCache.INSTANCE.setUserId(guest.id);
        // Passing null empties the stored history, so the flow layout starts with no items.
        DevicesCache.INSTANCE.setHistorySearch(null);
    }

    @After
    public void stopServer() {
        UserCache.INSTANCE.setAccessToken("");
        DevicesCache.INSTANCE.setHistorySearch(null);
        System.clearProperty("party.server");
        server.stop();
    }

    @Test
    public void aSearchedNameShowsInTheHistoryNextTimeAndSearchesAgain() throws Exception {
        ClubSearchActivity first = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
        search(first, "Birds");
        waitFor(() -> texts(first.getWindow().getDecorView(), R.id.tvTitle).equals(List.of("Early Birds")));
        // Finishing the first screen leaves the saved keyword behind for a fresh instance to read.
        first.finish();

        ClubSearchActivity again = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
        View history = again.findViewById(R.id.flowLayout);
        // After a single search, the only child of the flow layout is that keyword.
        TextView item = (TextView) ((ViewGroup) history).getChildAt(0);
        assertEquals("Birds", item.getText().toString());
        // Clicking a history item runs the search again with the item's text.
        item.performClick();

        waitFor(() -> texts(again.getWindow().getDecorView(), R.id.tvTitle).equals(List.of("Early Birds")));
    }

    @Test
    public void anEmptySearchListsNoClub() throws Exception {
        ClubSearchActivity activity = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
        search(activity, "");

        // After the loading dialog closes, the main looper is kept idle for 500 ms, polling every
        // 20 ms, so that a late result would still arrive and be counted.
        waitFor(() -> !activity.circleLoadingDialog.isShowing());
        long until = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An empty keyword leaves the adapter with no data while the history view stays visible.
        assertEquals(0, activity.mAdapter.getData().size());
        assertTrue(activity.findViewById(R.id.historySearchView).isShown());
    }

    private static void search(ClubSearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.editTextInput);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
