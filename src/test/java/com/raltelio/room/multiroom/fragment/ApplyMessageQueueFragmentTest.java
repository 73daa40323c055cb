/*
 * Checks the owner's view of seat applications. Two applications are seeded in the anchor's server
 * room and the owner is signed in with the session user id set. The fragment for queue 1 is
 * expected to list both applications. The fragment is then swapped for queue 2, which is expected
 * to show only its empty-queue text. Both fragments are mounted in the same activity container,
 * one after the other.
 */
package com.raltelio.room.multiroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** The room's owner sees who applied for a seat in the normal queue, and none in the paid one. */
@RunWith(RobolectricTestRunner.class)
public class ApplyMessageQueueFragmentTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @After
    public void leaveRoom() {
        AccountManager.INSTANCE.reset();
    }

    @Test
    public void theOwnerSeesTheApplicants() {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User first = rule.user("13800000002", "First");
        State.User second = rule.user("13800000003", "Second");
        // The applies map is keyed by applicant id; the two stored values differ, yet queue 1 is
        // expected to list both applicants.
        rule.rooms.room(anchor.id).applies.put(first.id, 2);
        rule.rooms.room(anchor.id).applies.put(second.id, -1);
        rule.signIn(anchor);
        // The owner is in their room.
        AccountManager.INSTANCE.session().setUserId(anchor.id);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The newInstance argument selects the queue the fragment loads: 1 here for the normal
        // queue, 2 below for the paid one.
        ApplyMessageQueueFragment fragment = ApplyMessageQueueFragment.Companion.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // The wait ends at two or more items, so a longer list still ends it and then fails the
        // exact count below.
        rule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        assertEquals(2, list.getAdapter().getItemCount());

        // The applications are the normal queue's; the paid queue has none.
        ApplyMessageQueueFragment paid = ApplyMessageQueueFragment.Companion.newInstance(2);
        // replace removes the first fragment from the container, so only the paid queue's view is
        // searched below.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, paid).commitNow();
        // AppDriver.texts collects the strings shown in the view tree; the text arrives only after
        // the paid queue's request answers.
        rule.await(() -> AppDriver.texts(paid.requireView()).contains("暂无用户申请付费队列"));
        assertTrue(AppDriver.texts(paid.requireView()).contains("暂无用户申请付费队列"));
    }
}
