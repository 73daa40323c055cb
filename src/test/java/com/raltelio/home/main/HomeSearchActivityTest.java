/*
 * Drives the search activity through its text field and checks what the result list's adapter
 * holds once the server has answered. The search helper types the text, fires the keyboard's
 * search action on the field and then settles the server, so results are in place before any
 * assert. The activity is built and settled once in setUp so its startup requests finish before a
 * test adds users or clubs.
 */
package com.raltelio.home.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.home.result.HomeSearchEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ClubRoutes;

/** Searching by name lists the matching clubs and users from the server; an empty search asks for input. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {
    private HomeTestServer home;
    private HomeSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000031", "搜索者");
        activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        home.settle();
    }

    @After
    public void tearDown() {
        home.close();
    }

    /**
     * Every search goes through settle; reading the adapter before it would still show the
     * previous state of the list.
     */
    private void search(String text) {
        EditText field = activity.findViewById(R.id.etSearch);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        home.settle();
    }

    @Test
    public void clubsAndUsersWhoseNameMatchesAreListed() {
        home.otherUser("13700000032", "小明");
        home.otherUser("13700000033", "小红");
        ClubRoutes.clubs(home.server).create("小分队", home.otherUser("13700000034", "老王").id);
        ClubRoutes.clubs(home.server).create("夜猫子", home.user.id);
        // Matches the club 小分队 and the users 小明 and 小红, but not 老王, 夜猫子 or the signed-in user, so
        // each section gets exactly the matching rows.
        search("小");
        HomeSearchActivity.SearchAdapter adapter =
                (HomeSearchActivity.SearchAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Five rows: a clubs header, one club, a users header and two users, in that order, so
        // header rows count toward the data size and shift the result positions.
        assertEquals(5, adapter.getData().size());
        assertEquals("俱乐部", adapter.getData().get(0).getHeaderTitle());
        assertEquals("小分队", adapter.getData().get(1).getClubResult().getTName());
        assertEquals("用户", adapter.getData().get(2).getHeaderTitle());
        HomeSearchEntity first = adapter.getData().get(3);
        assertEquals("小明", first.getUserResult().getNickname());
        assertEquals("小红", adapter.getData().get(4).getUserResult().getNickname());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void anEmptySearchAsksForInput() {
        // A single space counts as empty: the toast asks for input and the list stays at zero
        // items.
        search(" ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
