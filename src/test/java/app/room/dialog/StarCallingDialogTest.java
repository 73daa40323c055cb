package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import com.raltelio.room.utils.StarCallingFloatManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** An anchor picks video calls in the calling dialog; order taking goes on and the float calls. */
@RunWith(RobolectricTestRunner.class)
public class StarCallingDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @After
    public void tearDown() {
        // StarCallingFloatManager.INSTANCE is shared, so the float is removed after each test;
        // otherwise a later test could start with it already shown or expanded.
        StarCallingFloatManager.INSTANCE.removeFloatView(false);
    }

    @Test
    public void choosingVideoCallsTurnsOrderTakingOn() {
        State.User anchor = rule.user("13800000001", "Anchor");
        rule.signIn(anchor);
        UserInfo info = new UserInfo();
        // The cached user carries the signed-in anchor's id, so the openOrder entry checked below
        // is looked up under the same id.
        info.id = anchor.id;
        info.role = 1;
        info.showType = 2;
        UserCache.INSTANCE.setUserInfo(info);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StarCallingFloatManager.INSTANCE.showFloat(activity);
        assertFalse(StarCallingFloatManager.INSTANCE.isFloatExpanded());

        StarCallingDialog dialog = new StarCallingDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.imgVideo).performClick();
        // The click's effects are awaited rather than asserted at once, so the checks below don't
        // run before the float has expanded.
        rule.await(() -> StarCallingFloatManager.INSTANCE.isFloatExpanded());

        assertFalse(dialog.isShowing());
        // Comparing with Boolean.TRUE also fails when the server holds no entry for the anchor,
        // since the map lookup would give null.
        assertEquals(Boolean.TRUE, rule.rooms.openOrder.get(anchor.id));
        assertTrue(StarCallingFloatManager.INSTANCE.isFloatExpanded());
    }
}
