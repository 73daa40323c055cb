/*
 * Fills the test server's report store directly and checks what the report list activity shows for
 * the signed-in user. The report helper stamps each record with the current time, so a report
 * added later counts as newer; the first test relies on that to expect the last of the user's
 * reports at the top. The second test checks that the list gets no adapter when there is nothing
 * to show.
 */
package com.raltelio.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.home.HomeTestServer;
import com.raltelio.home.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.HomeRoutes;
import stubs.server.State;

/** My report records are the reports the server holds for me, newest first, and only mine. */
@RunWith(RobolectricTestRunner.class)
public class UserReportListActivityTest {
    private HomeTestServer home;

    @Before
    public void setUp() throws Exception {
        home = new HomeTestServer("13700000011", "举报人");
    }

    @After
    public void tearDown() {
        home.close();
    }

    /**
     * Records go straight into the server state without any request; the wall-clock timestamp is
     * what orders them newest first.
     */
    private void report(State.User reporter, State.User target, String description) {
        HomeRoutes.Report report = new HomeRoutes.Report();
        report.reporterId = reporter.id;
        report.targetId = target.id;
        report.description = description;
        report.timestamp = System.currentTimeMillis();
        home.server.state.home.reports.add(report);
    }

    @Test
    public void myReportsAreListedWithTheReportedUser() {
        State.User cheat = home.otherUser("13700000012", "骗子");
        State.User other = home.otherUser("13700000013", "路人");
        report(home.user, cheat, "存在欺诈骗钱行为");
        // Filed by another user, so it must not appear in the signed-in user's list.
        report(other, cheat, "别人的举报");
        // Added last, so it is the newest of the user's reports and takes position 0.
        report(home.user, other, "冒充他人");

        UserReportListActivity activity = Robolectric.buildActivity(UserReportListActivity.class).setup().get();
        home.settle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull(list.getAdapter());
        // Two rows: the two reports the signed-in user filed, with the other user's report left
        // out.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("路人", ((TextView) first.findViewById(R.id.tvNickName)).getText().toString());
        // The description row prefixes the stored text with a label.
        assertEquals("举报原因：冒充他人", ((TextView) first.findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void withNoReportsTheListStaysHidden() {
        UserReportListActivity activity = Robolectric.buildActivity(UserReportListActivity.class).setup().get();
        home.settle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // With no reports the adapter is never set, so null rather than an empty adapter is
        // expected.
        assertEquals(null, list.getAdapter());
    }
}
