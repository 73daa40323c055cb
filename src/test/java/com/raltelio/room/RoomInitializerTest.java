package com.raltelio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.AppInitializer;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.raltelio.framework.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.State;

/** ROOM-25: the room IM command handler answers a "game.match.start" notification with the match dialog. */
@RunWith(RobolectricTestRunner.class)
public class RoomInitializerTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void gameMatchStartOffersTheMatchAndEntersIt() {
        State.User user = rule.user("13800000001", "Player");
        rule.signIn(user);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(RoomInitializer.class);

        ChatKitEventConfig.dealWithCmdMsg(
                "{\"action\":\"game.match.start\",\"data\":\"{\\\"matchId\\\":\\\"m-9\\\",\\\"keepTime\\\":10}\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("放弃（10s）", ((TextView) dialog.findViewById(R.id.tvNegativeBut)).getText().toString());
        dialog.findViewById(R.id.tvPositiveBut).performClick();
        rule.await(() -> rule.rooms.enteredMatches.containsKey(user.id));

        assertEquals("m-9", rule.rooms.enteredMatches.get(user.id));
    }
}
