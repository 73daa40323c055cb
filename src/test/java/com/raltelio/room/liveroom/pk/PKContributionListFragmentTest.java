/*
 * Records gifts straight into the stub server's sentGifts list with gave, signs the anchor in and
 * attaches PKContributionListFragment with the anchor's id under the PK star key. Once the adapter
 * holds at least two rows, the test checks that only gifts to that anchor count, summed per giver
 * and sorted from high to low.
 */
package com.raltelio.room.liveroom.pk;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.constants.PkStarKeys;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.raltelio.room.R;
import com.raltelio.room.liveroom.pk.data.PKContributionData;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** A PK anchor's contribution ranking lists the fans by what they gave, biggest first. */
@RunWith(RobolectricTestRunner.class)
public class PKContributionListFragmentTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    /**
     * Builds one record in the shape the server's list holds, with from, to and cost.
     */
    private void gave(State.User from, State.User to, long cost) {
        JsonObject sent = new JsonObject();
        sent.addProperty("from", from.id);
        sent.addProperty("to", to.id);
        sent.addProperty("cost", cost);
        rule.rooms.sentGifts.add(sent);
    }

    @Test
    public void theBiggestGiverComesFirst() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User small = rule.user("13800000002", "Small");
        State.User big = rule.user("13800000003", "Big");
        gave(small, anchor, 10);
        gave(big, anchor, 30);
        gave(small, anchor, 5);
        // This gift goes to someone other than the anchor and must not count towards the anchor's
        // ranking.
        gave(big, small, 100);
        rule.signIn(anchor);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PKContributionListFragment fragment = new PKContributionListFragment();
        Bundle args = new Bundle();
        args.putLong(PkStarKeys.getPK_STAR_ID_KEY(), anchor.id);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // The wait is for two rows, not one, so the data is not read while only part of the
        // ranking has arrived.
        rule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        PKContributionData first = (PKContributionData) adapter.getData().get(0);
        PKContributionData second = (PKContributionData) adapter.getData().get(1);
        assertEquals("Big", first.nickname);
        // Big gave 30 to the anchor and Small gave 10 + 5 = 15; Big's 100 went to Small, so it is
        // left out.
        assertEquals(30, first.value);
        assertEquals(15, second.value);
    }
}
