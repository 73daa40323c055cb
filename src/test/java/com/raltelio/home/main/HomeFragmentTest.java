/*
 * Drives HomeFragment inside a bare Robolectric activity and checks what its club list, its header
 * and its event registration show once the test server has answered. Each test gets a fresh
 * HomeTestServer signed in as one user and closes it afterwards. open adds the fragment with
 * commitNow and then settles, and clubs takes the HomeClubAdapter from the fragment's refresh
 * list. The header is read from the adapter's header layout, and club rows are bound by hand
 * through row rather than by laying out the RecyclerView.
 */
package com.raltelio.home.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.raltelio.framework.recyclerview.BaseHolder;
import com.raltelio.framework.refresh.RefreshCommonList;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.home.adapter.HomeClubAdapter;
import com.raltelio.home.result.ClubTeamInfo;
import com.raltelio.home.view.HomePageHeaderView;
import org.junit.After;
import org.junit.Before;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ClubRoutes;
import stubs.server.State;

/** The home feed shows the server's banners, its game panel and its clubs. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * A new server per test, so clubs and users made in one test never show in another.
     */
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000041", "首页用户");
    }

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    public void theFeedShowsTheServersBannersGamesAndClubs() {
        // The catalogue's banner and games, and a club.
        State.User owner = home.otherUser("13700000042", "部长");
        // Another user creates the club before the fragment opens, so the first load already holds
        // it and the adapter is expected to have exactly this one entry.
        ClubRoutes.clubs(home.server).create("周末开黑", owner.id);

        HomeClubAdapter clubs = clubs(open(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        assertEquals(1, clubs.getData().size());
        assertEquals("周末开黑", clubs.getData().get(0).getTname());
        // The header is taken as the first child of the adapter's header layout; the cast fails if
        // some other view comes first there.
        HomePageHeaderView header = (HomePageHeaderView) clubs.getHeaderLayout().getChildAt(0);
        assertEquals(1, header.getHomeBannerAdapter().getRealCount());
        assertEquals("https://h5.appsite.example/activity", header.getHomeBannerAdapter().getRealData(0).getBannerUrl());
        assertEquals(View.VISIBLE, header.findViewById(R.id.layoutPlay).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.layoutGameOne).getVisibility());
    }

    @Test
    public void aClubCardShowsTheMessagesOrThePicturesItsTypeNames() {
        HomeClubAdapter clubs = clubs(open(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        Gson gson = new Gson();
        // showType 1 and 2 choose the message and picture parts of the same card layout; Gson
        // parses the JSON so the fields arrive the way a server response would fill them.
        clubs.setList(List.of(
                gson.fromJson("{\"tid\":\"t-msg\",\"showType\":1,\"messageContents\":[\"hi\"]}", ClubTeamInfo.class),
                gson.fromJson("{\"tid\":\"t-pic\",\"showType\":2,\"images\":[\"https://media.example/a.jpg\"]}", ClubTeamInfo.class)));

        View messages = row(clubs, 0);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.msgRecyclerView).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.pictureView).getVisibility());
        View pictures = row(clubs, 1);
        assertEquals(View.GONE, pictures.findViewById(R.id.msgRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.pictureView).getVisibility());
    }

    @Test
    public void leavingTheHomeFeedStopsItsRunwayListening() {
        // The count is compared against its value before the fragment opens, because
        // ChatKitEventConfig is a shared singleton that other code in the process may also
        // register on.
        int before = ChatKitEventConfig.INSTANCE.getBoardCastListeners().size();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = open(activity);
        assertEquals(before + 1, ChatKitEventConfig.INSTANCE.getBoardCastListeners().size());

        // commitNow runs the removal and the fragment's teardown before returning, so the count
        // can be checked on the next line.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(before, ChatKitEventConfig.INSTANCE.getBoardCastListeners().size());
    }

    private HomeFragment open(FragmentActivity activity) {
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment and creates its view before settle runs, so requireView
        // in clubs succeeds afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        home.settle();
        return fragment;
    }

    private static HomeClubAdapter clubs(HomeFragment fragment) {
        return (HomeClubAdapter) ((RefreshCommonList) fragment.requireView()
                .findViewById(R.id.refreshCommonList)).getRecyclerView().getAdapter();
    }

    /** The club row at the index, bound by the adapter as the list binds it. */
    private static View row(HomeClubAdapter clubs, int index) {
        RecyclerView list = clubs.getRecyclerView();
        // Header rows come first in the adapter, so the data index is shifted by the header count;
        // with one header, index 0 becomes position 1.
        int position = clubs.getHeaderLayoutCount() + index;
        // Creating and binding a holder directly gives a row view without needing a measured and
        // laid-out list.
        BaseHolder holder = clubs.createViewHolder(list, clubs.getItemViewType(position));
        clubs.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
