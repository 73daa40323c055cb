package com.raltelio.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.framework.refresh.RefreshCommonList;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** HOME-10: my follows list shows the users I follow on the server; the row's follow button unfollows there. */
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
        home.user.following.add(other.id);
        other.fans.add(home.user.id);

        MyFansAndFollowActivity activity = Robolectric.buildActivity(MyFansAndFollowActivity.class).setup().get();
        home.settle();

        RecyclerView list = ((RefreshCommonList) activity.getFragments().get(0).requireView()
                .findViewById(R.id.refreshCommonList)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("被关注的人", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());

        row.itemView.findViewById(R.id.itemFollow).performClick();
        home.settle();
        assertFalse(home.user.following.contains(other.id));
        assertFalse(other.fans.contains(home.user.id));
    }
}
