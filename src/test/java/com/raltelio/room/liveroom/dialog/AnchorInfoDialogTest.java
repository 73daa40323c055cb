/*
 * Tests AnchorInfoDialog and OnlineAudienceDialog against the stub server. setUp makes an anchor
 * with a live room and a fan, signs the fan in and sets the session's user id to the anchor.
 * tearDown resets AccountManager so that id does not leak into other tests. Both tests open a
 * dialog on a plain FragmentActivity, wait for the server's answer and find views by their text
 * with withText.
 */
package com.raltelio.room.liveroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.account.AccountManager;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** The anchor card and the online audience show what the server has for the room. */
@RunWith(RobolectricTestRunner.class)
public class AnchorInfoDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private FragmentActivity activity;
    private State.User anchor;
    private State.User fan;

    @Before
    public void setUp() {
        anchor = rule.user("13800000001", "Anchor");
        fan = rule.user("13800000002", "Fan");
        rule.rooms.room(anchor.id).live = true;
        rule.signIn(fan);
        AccountManager.INSTANCE.session().setUserId(anchor.id);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.INSTANCE.reset();
    }

    /**
     * Searches depth-first from view and returns the first TextView whose text equals text and
     * which isShown, meaning it and every ancestor are visible; it returns null when nothing
     * matches. Hidden copies of the same label are skipped, so a match is one a user could tap.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCardShowsTheAnchorAndFollowReachesTheServer() {
        AnchorInfoDialog dialog = new AnchorInfoDialog(activity);
        dialog.showForAnchor(anchor.id);
        TextView name = dialog.findViewById(R.id.textViewNickName);
        // The name is read only after the profile answer has filled it in.
        rule.await(() -> "Anchor".contentEquals(name.getText()));
        assertEquals("Anchor", name.getText().toString());

        View root = dialog.getWindow().getDecorView();
        rule.await(() -> withText(root, "关注") != null);
        View follow = withText(root, "关注");
        // The tap lands on the action's cell, the item view that holds the title.
        ((View) follow.getParent()).performClick();
        // Both sides of the follow are then checked: the anchor's fans and the fan's following.
        rule.await(() -> anchor.fans.contains(fan.id));

        assertTrue(anchor.fans.contains(fan.id));
        assertTrue(fan.following.contains(anchor.id));
    }

    @Test
    public void theAudienceDialogListsTheRoomsAudience() {
        State.User viewer = rule.user("13800000003", "Viewer");
        rule.rooms.room(anchor.id).audience.add(viewer.id);
        rule.rooms.room(anchor.id).audience.add(fan.id);

        OnlineAudienceDialog dialog = new OnlineAudienceDialog(activity);
        dialog.showForRoom(anchor.id);
        TextView title = dialog.findViewById(R.id.textViewTitle);
        // Waiting for the digit shows that the audience answer has come back; the full title then
        // counts the two members added above.
        rule.await(() -> title.getText().toString().contains("2"));

        assertEquals("在线观众(2)", title.getText().toString());
        View root = dialog.getWindow().getDecorView();
        // The list rows are bound separately from the title, so the names get their own wait.
        rule.await(() -> withText(root, "Viewer") != null);
        assertTrue(withText(root, "Viewer") != null);
        assertTrue(withText(root, "Fan") != null);
    }
}
