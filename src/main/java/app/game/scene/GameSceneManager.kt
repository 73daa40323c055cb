package app.game.scene

import app.log.Logger
import com.raltelio.framework.utils.config.GameScene

/**
 * Holds one shared scene; each GameScene value is mutated in place, so entering it again
 * overwrites earlier fields.
 */
object GameSceneManager {
    var currentScene: GameScene? = null
        private set

    fun enterAppHome() {
        setGameScene(GameScene.APP_PAGE, pageName = "home")
    }

    fun enterWorld(chatId: String) {
        setGameScene(GameScene.WORLD, chatId)
    }

    fun enterClub(chatId: String) {
        setGameScene(GameScene.CLUB, chatId)
    }

    fun enterLive(roomId: String, mode: Int) {
        // Only mode 2 maps to "video"; every other mode is treated as audio.
        setGameScene(GameScene.LIVE, roomId, liveType = if (mode == 2) "video" else "audio")
    }

    fun enterPkRoom(roomId: String) {
        setGameScene(GameScene.PK_1V1, roomId)
    }

    fun enterPkRoomWithTime(roomId: String, time: Long) {
        // The time is stored as its decimal string in starId, e.g. 1500 becomes "1500".
        setGameScene(GameScene.PK_1V1, roomId, starId = "$time")
    }

    fun setGameScene(
        gameScene: GameScene,
        id: String = "",
        pageName: String = "",
        liveType: String = "",
        starId: String = ""
    ) {
        // All four fields are reset each call, so defaults clear values left by a previous entry
        // into the same scene.
        gameScene.id = id
        gameScene.pageName = pageName
        gameScene.liveType = liveType
        gameScene.starId = starId
        // Published only after the fields are set, so readers never see a half-updated scene.
        currentScene = gameScene
        Logger.log("GameSceneManager", "setGameScene: ${gameScene.name} ,id:${gameScene.id} ")
    }

    /**
     * Ends the timed live scene when the room screen closes: the scene goes back to the app's
     * home page.
     */
    fun cancelCountDownTimer() {
        enterAppHome()
    }
}
