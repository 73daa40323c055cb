/*
 * Signs a user in on the room test server, enters the live game scene for that user's room and
 * shows GameListDialog on a bare activity, then waits for its adapter to fill from the server. The
 * first test checks that one game is listed and that opening it puts GameUtils into the H5 state
 * and adds the web view dialog fragment. The second sets a hide rule that matches this build's
 * channel and version and checks that nothing is listed. tearDown returns the scene, the game
 * state and the hide config to their defaults, because these singletons outlive the test.
 */
package com.raltelio.room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import app.config.DebugConfig;
import app.game.scene.GameSceneManager;
import app.storage.AppStorage;
import com.raltelio.framework.service.result.GameInfoResult;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.State;

/** The game list in a live room shows the server's games of the live scene, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class GameListDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @After
    public void tearDown() {
        GameSceneManager.INSTANCE.enterAppHome();
        GameUtils.INSTANCE.setGameState(GameUtils.STATE_NONE);
        AppStorage.INSTANCE.putConfig("hide_game_import", "");
    }

    @Test
    public void liveRoomListShowsTheLiveScenesGamesAndOpensTheTappedOne() {
        // Of the catalogue's two games, only the first is listed in the live scene.
        State.User user = rule.user("13800000001", "Player");
        rule.signIn(user);
        // The scene is set before the dialog is built, so its request is for the live scene's
        // games.
        GameSceneManager.INSTANCE.enterLive(String.valueOf(user.id), 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        GameListDialog dialog = new GameListDialog(activity);
        dialog.show();
        rule.await(() -> dialog.getAdapter().getData().size() > 0);

        assertEquals(1, dialog.getAdapter().getData().size());
        GameInfoResult shown = dialog.getAdapter().getData().get(0);
        assertEquals("你画我猜", shown.getGameName());

        // Opens the game as a tap would, through GameUtils, then waits for the H5 game's web view
        // fragment to be added.
        GameUtils.INSTANCE.openGameResult(shown, activity);
        rule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("webViewDialogFragment") != null);
        assertEquals(GameUtils.STATE_H5, GameUtils.INSTANCE.getGameState());
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void gamesHiddenForThisVersionAndChannelAreNotListed() {
        State.User user = rule.user("13800000001", "Player");
        rule.signIn(user);
        // Channel and version are read from DebugConfig, so the rule matches this build exactly.
        AppStorage.INSTANCE.putConfig("hide_game_import", "[{\"channel\":\"" + DebugConfig.INSTANCE.getChannel()
                + "\",\"version\":\"" + DebugConfig.INSTANCE.getVersionName() + "\",\"isHide\":true}]");
        GameSceneManager.INSTANCE.enterLive(String.valueOf(user.id), 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        GameListDialog dialog = new GameListDialog(activity);
        dialog.show();
        rule.await(() -> dialog.getAdapter().getData().size() > 0);

        assertTrue(GameUtils.INSTANCE.isGameHidden());
        assertEquals(0, dialog.getAdapter().getData().size());
    }
}
