/*
 * Exercises the follows and fans lists of MyFansAndFollowActivity and of a standalone
 * FansAndFollowFragment against a HomeTestServer whose follow sets the tests edit directly. Each
 * follow relation is written on both sides before the screen opens: in the follower's following
 * set and in the followed user's fans set. Lists are read by measuring and laying out the
 * RecyclerView at a fixed size so that row holders exist. names then collects the tvName text of
 * each laid-out row. Tests that wait on a reload poll with AppDriver.waitFor instead of settling
 * once.
 */
package com.raltelio.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.raltelio.framework.refresh.RefreshCommonList;
import app.gift2.FollowManager;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.party.AppDriver;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/**
 * My follows list shows the users I follow on the server; the row's follow button unfollows there; after it
 * and after a tab switch each list loads its first page again.
 */
@RunWith(RobolectricTestRunner.class)
public class FansAndFollowTest {
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000081", "粉丝页用户");
    }

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    public void theFollowsTabListsTheServersFollowsAndUnfollowsOnTheServer() {
        State.User other = home.otherUser("13700000082", "被关注的人");
        // Both sides of the relation are set so the server's follows list and its fans list agree.
        home.user.following.add(other.id);
        other.fans.add(home.user.id);

        MyFansAndFollowActivity activity = Robolectric.buildActivity(MyFansAndFollowActivity.class).setup().get();
        home.settle();

        RecyclerView list = ((RefreshCommonList) activity.getFragments().get(0).requireView()
                .findViewById(R.id.refreshCommonList)).getRecyclerView();
        // Nothing lays this list out under Robolectric, so measuring it and laying it out at 480
        // by 800 is what creates the first row's holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("被关注的人", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());

        // The button on a row for a user already followed unfollows them; the result is checked on
        // the server in both sets.
        row.itemView.findViewById(R.id.itemFollow).performClick();
        home.settle();
        assertFalse(home.user.following.contains(other.id));
        assertFalse(other.fans.contains(home.user.id));
    }

    @Test
    public void afterAnUnfollowAndATabSwitchBothListsShowTheirFirstPage() throws Exception {
        State.User dropped = home.otherUser("13700000083", "取关的人");
        State.User kept = home.otherUser("13700000084", "还关注的人");
        State.User fan = home.otherUser("13700000085", "我的粉丝");
        for (State.User other : List.of(dropped, kept)) {
            home.user.following.add(other.id);
            other.fans.add(home.user.id);
        }
        home.user.fans.add(fan.id);
        fan.following.add(home.user.id);

        MyFansAndFollowActivity activity = Robolectric.buildActivity(MyFansAndFollowActivity.class).setup().get();
        // Waits until the first tab shows both followed users, in this order, before tapping the
        // first row.
        AppDriver.waitFor(() -> names(activity, 0).equals(List.of("取关的人", "还关注的人")));
        list(activity, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemFollow).performClick();
        // After the unfollow the list loads its first page again, which leaves only the user still
        // followed.
        AppDriver.waitFor(() -> names(activity, 0).equals(List.of("还关注的人")));

        ((ViewPager2) activity.findViewById(R.id.viewPager2)).setCurrentItem(1);
        // Selecting the second tab shows the fans list, which holds only the one fan.
        AppDriver.waitFor(() -> names(activity, 1).equals(List.of("我的粉丝")));
    }

    @Test
    public void aFollowAfterTheListsViewIsRebuiltReloadsTheList() throws Exception {
        State.User other = home.otherUser("13700000086", "新关注的人");
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // Index 0 gives the follows list, the same list the activity shows as its first fragment.
        FansAndFollowFragment follows = FansAndFollowFragment.Companion.newInstance(0);
        fragments.beginTransaction().add(android.R.id.content, follows).commitNow();
        home.settle();
        // The view goes and comes back while the fragment stays, as on a back stack.
        fragments.beginTransaction().detach(follows).commitNow();
        fragments.beginTransaction().attach(follows).commitNow();
        home.settle();

        // The callback returns Unit.INSTANCE because a Kotlin function type expects it; the test
        // waits on the list, not on this callback.
        FollowManager.INSTANCE.followUser(other.id, status -> Unit.INSTANCE);
        AppDriver.waitFor(() -> names(follows).equals(List.of("新关注的人")));
    }

    private static RecyclerView list(MyFansAndFollowActivity activity, int tab) {
        return list(activity.getFragments().get(tab));
    }

    private static RecyclerView list(Fragment fragment) {
        RecyclerView list = ((RefreshCommonList) fragment.requireView()
                .findViewById(R.id.refreshCommonList)).getRecyclerView();
        // names only sees the children the layout created, so every read repeats the measure and
        // layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The names in the rows of the tab's list. */
    private static List<String> names(MyFansAndFollowActivity activity, int tab) {
        return names(activity.getFragments().get(tab));
    }

    private static List<String> names(Fragment fragment) {
        RecyclerView list = list(fragment);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            // Rows without a tvName view, such as a load-more footer, are skipped instead of
            // failing.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
