/*
 * Robolectric tests call RoomCloseStatusView.onEvent directly with live.room_off and live.room_on
 * messages and idle the main looper after each. Whether an access token is set in UserCache
 * decides if the closed-room overlay ever becomes visible.
 */
package com.raltelio.room.liveroom.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.raltelio.framework.utils.cache.UserCache;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room-closed overlay follows the socket's room on/off, and only a signed-in user sees it. */
@RunWith(RobolectricTestRunner.class)
public class RoomCloseStatusViewTest {

    @After
    public void tearDown() {
        // The access token lives on the shared UserCache singleton, so tearDown overwrites the one
        // the signed-in test set.
        UserCache.INSTANCE.setAccessToken("");
    }

    private RoomCloseStatusView openView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomCloseStatusView view = new RoomCloseStatusView(activity);
        activity.setContentView(view);
        return view;
    }

    private void receive(RoomCloseStatusView view, String action) throws Exception {
        // Passes the action both as the event name and inside the JSON, and the data object is
        // empty.
        view.onEvent(action, new JSONObject("{\"action\":\"" + action + "\",\"data\":{}}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignedInViewerSeesTheRoomCloseAndReopen() throws Exception {
        UserCache.INSTANCE.setAccessToken("token-1");
        RoomCloseStatusView view = openView();
        // The overlay starts hidden before any event arrives.
        assertEquals(View.GONE, view.getVisibility());

        receive(view, "live.room_off");
        assertEquals(View.VISIBLE, view.getVisibility());

        receive(view, "live.room_on");
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aSignedOutViewerIsNotShownTheClosedRoom() throws Exception {
        // No token is set here, so the viewer counts as signed out.
        RoomCloseStatusView view = openView();

        receive(view, "live.room_off");
        assertEquals(View.GONE, view.getVisibility());
    }
}
