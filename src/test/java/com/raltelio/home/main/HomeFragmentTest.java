/*
 * Checks that the home fragment, hosted in a bare FragmentActivity, fills its club list and its
 * header from the test server. A fresh HomeTestServer is made before each test and closed after
 * it, so every test starts from empty server state. The test seeds a club, attaches the fragment,
 * then calls settle so the fragment's requests are answered before anything is read from its
 * views.
 */
package com.raltelio.home.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.raltelio.framework.refresh.RefreshCommonList;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import com.raltelio.home.adapter.HomeClubAdapter;
import com.raltelio.home.view.HomePageHeaderView;
import org.junit.After;
import org.junit.Before;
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
     * Recreated for every test; its server state is what the fragment's requests read, and close
     * in tearDown stops it even when an assert fails.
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
        // Seeded before the fragment is attached, so the fragment's first load already sees the
        // club and no refresh is needed.
        ClubRoutes.clubs(home.server).create("周末开黑", owner.id);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its view and its requests exist before
        // settle lets the server answer them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        home.settle();

        HomeClubAdapter clubs = (HomeClubAdapter) ((RefreshCommonList) fragment.requireView()
                .findViewById(R.id.refreshCommonList)).getRecyclerView().getAdapter();
        assertEquals(1, clubs.getData().size());
        assertEquals("周末开黑", clubs.getData().get(0).getTname());
        // The header is the first child of the club adapter's header layout; banner data and the
        // play and game panels are all read through it.
        HomePageHeaderView header = (HomePageHeaderView) clubs.getHeaderLayout().getChildAt(0);
        assertEquals(1, header.getHomeBannerAdapter().getRealCount());
        assertEquals("https://h5.appsite.example/activity", header.getHomeBannerAdapter().getRealData(0).getBannerUrl());
        assertEquals(View.VISIBLE, header.findViewById(R.id.layoutPlay).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.layoutGameOne).getVisibility());
    }
}
