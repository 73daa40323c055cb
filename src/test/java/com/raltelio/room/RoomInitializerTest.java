/*
 * Signs a user in on the room test server, loads the remote config, starts RoomInitializer and
 * then feeds it a match-start IM command. The test then checks the dialog's countdown label, the
 * match entry the server records when the positive button is clicked, and the address of the web
 * page that opens. The config fetch is awaited before anything else, so the page address is built
 * from this server's config.
 */
package com.raltelio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.AppInitializer;
import app.storage.AppStorage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig;
import com.raltelio.framework.R;
import com.raltelio.framework.utils.cache.flint.FlintManager;
import com.raltelio.framework.utils.webview.container.WebViewBuilder;
import com.raltelio.party.AppDriver;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.State;

/**
 * The room IM command handler answers a "game.match.start" notification with the match dialog, whose
 * 进入比赛 enters the match and opens its page at the address the remote config gives.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInitializerTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void gameMatchStartOffersTheMatchAndEntersIt() {
        State.User user = rule.user("13800000001", "Player");
        rule.signIn(user);
        // The app's start fetches the remote config; the config state kept by an earlier app of this JVM is not this server's.
        AppStorage.INSTANCE.setFlintState(-1);
        FlintManager.requestConfigStatus("hybrid");
        // The fetch is finished once the config has stored a non-empty "act" value.
        rule.await(() -> !AppStorage.getString("act", "").isEmpty());
        // Clears the router state left by an earlier test before ARouter is initialised on this
        // test's application.
        AppDriver.resetRouter();
        ARouter.init(RuntimeEnvironment.getApplication());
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
        // A one-element array lets the lambda hand back the intent it finds.
        Intent[] page = {null};
        // The page starts only after the server has answered, so the test polls for it instead of
        // reading it once.
        rule.await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals("m-9", rule.rooms.enteredMatches.get(user.id));
        WebViewBuilder builder = (WebViewBuilder) page[0].getSerializableExtra("WEBVIEW_BUILDER_PARAMS");
        // The config's page with matchRoundId set to the match id from the command.
        assertEquals("https://h5.appsite.example/fight_landlord?matchRoundId=m-9", builder.getLoadUrl());
    }
}
