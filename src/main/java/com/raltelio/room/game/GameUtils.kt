/*
 * Fetches, caches and opens games, and builds the JSON that describes the scene a game is opened
 * from. getAllGameList fills DevicesCache.gameCache. findGameById and openGameById read that
 * cache, and openGameById refreshes it once on a miss. openGameResult chooses between a notice
 * dialog that leads to a server lookup and a third-party web page, a direct web page, or an H5
 * dialog fragment. The gameState field is shared with H5GameDialogFragment: opening paths set it,
 * and dismissing that dialog resets it.
 */
package com.raltelio.room.game

import app.account.AccountManager
import app.account.getRandomRoomData
import account.RandomRoomLauncher
import android.content.Context
import android.content.Intent
import api.gameApi
import app.config.DebugConfig
import com.raltelio.live.base.RoomBuilder
import com.raltelio.framework.service.result.GameInfoResult
import com.raltelio.framework.service.result.HideGameImportData
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.config.GameScene
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.room.liveroom.data.ThirdGameInfo
import ui.dialog.AlertDialogBuilder
import app.ext.ignore
import app.ext.orFalse
import app.ext.showToastOnMain
import com.google.gson.JsonObject
import java.lang.reflect.Type
import app.net.RetrofitManager
import com.google.gson.reflect.TypeToken
import app.game.scene.GameSceneManager
import app.storage.AppStorage
import app.json.JsonParser
import app.log.Logger

object GameUtils {

    const val STATE_NONE = 0
    const val STATE_THIRD_PARTY = 1//三方游戏
    const val STATE_H5 = 2//h5游戏

    private const val TYPE_THIRD_PARTY = 1//第三方游戏
    private const val TYPE_DIALOG = 3//弹窗游戏

    /**
     * Shared state returned by getGameState. openThirdGameWebView sets it to STATE_THIRD_PARTY,
     * showH5GameDialog sets it to STATE_H5, and H5GameDialogFragment.onDismiss puts it back to
     * STATE_NONE through setGameState.
     */
    private var gameState = STATE_NONE

    /* 获取所有游戏列表id跟url地址 */
    fun getAllGameList(getGameSuccess: () -> Unit = {}) {
        // On success the whole response replaces DevicesCache.gameCache before the callback runs,
        // so a callback that calls findGameById sees the fresh list. On failure only a toast with
        // the error message is shown, and getGameSuccess is not called.
        RetrofitManager.gameApi().getGameList().request({

            //缓存
            DevicesCache.gameCache = it
            getGameSuccess()

        }, {
            it?.errorMsg?.let { msg -> showToastOnMain(msg) }
        })
    }

    /*游戏id 通过 id获取地址*/
    fun findGameById(s: String): GameInfoResult? {
        var containerGame: GameInfoResult? = null
        // Linear scan comparing each gameId as a string, with no early exit. When two entries
        // share an id the last one wins, and a null or empty cache gives null.
        if (DevicesCache.gameCache?.data?.isNotEmpty() == true) {
            DevicesCache.gameCache?.data?.forEach {
                if (it.gameId.toString() == s) {
                    containerGame = it
                }
            }
        }
        return containerGame

    }

    /**
     * 获取游戏场景信息
     */
    fun getGameSceneDate(): JsonObject? {
        val scene = GameSceneManager.currentScene ?: return null
        // Builder for the id-based scenes. Its result nests id and starId under a key equal to the
        // scene's value, e.g. {"<value>": {"id": .., "starId": ..}, "scene": "<value>"}. Each call
        // makes a new object, so a branch can add to its own copy.
        val generateIdResult = {
            val result = JsonObject()
            val params = JsonObject()
            params.addProperty("id", scene.id)
            params.addProperty("starId", scene.starId)
            result.add(scene.value, params)
            result.addProperty("scene", scene.value)
            result
        }
        return when (scene) {
            // Same shape as the id-based scenes, plus a top-level copy of starId.
            GameScene.PK_1V1 -> {
                val result = generateIdResult()
                result.addProperty("starId", scene.starId)
                result
            }

            GameScene.WORLD -> generateIdResult()

            GameScene.CLUB -> generateIdResult()

            // Page scenes nest the page name instead of id fields.
            GameScene.APP_PAGE -> {
                val result = JsonObject()
                val params = JsonObject()
                params.addProperty("page", scene.pageName)
                result.add(scene.value, params)
                result.addProperty("scene", scene.value)
                result
            }

            // Live scenes nest the id and the live type.
            GameScene.LIVE -> {
                val result = JsonObject()
                val params = JsonObject()
                params.addProperty("id", scene.id)
                params.addProperty("type", scene.liveType)
                result.add(scene.value, params)
                result.addProperty("scene", scene.value)
                result
            }

            GameScene.P2P -> generateIdResult()
        }
    }

    private const val TAG = "GameUtils"
    fun getTag(): String {
        return TAG
    }

    private class HideGameImportTypeToken : TypeToken<List<HideGameImportData>>()

    fun getGameState(): Int {
        return gameState
    }

    fun setGameState(h: Int) {
        this.gameState = h
    }

    fun getDefaultState(): Int {
        return STATE_NONE
    }

    //是否需要三方游戏提示弹窗
    private fun needsHintDialog(result: GameInfoResult)
            = result.type != TYPE_THIRD_PARTY

    fun getThirdGameType(): Int {

        return STATE_THIRD_PARTY
    }

    fun isGameHidden(): Boolean {
        // Stored JSON list of hide rules; a null parse result is read as an empty list.
        val json = AppStorage.getString("hide_game_import", "")
        val type: Type = HideGameImportTypeToken().type
        val beanList = JsonParser.fromJson(json, type) as ArrayList<HideGameImportData>?
        for (it in beanList ?: ArrayList()) {
            // The first rule whose version equals the running version name and whose channel
            // contains the current channel decides the result. With no matching rule the game is
            // not hidden.
            if (it.version?.let { s -> s == DebugConfig.getVersionName() }.orFalse()
                && it.channel?.contains(DebugConfig.getChannel()).orFalse()
            ) {
                return it.isHide
            }
        }
        return false
    }

    fun openGameFromIntent(intent: Intent, context: Context) {

        val media = intent.getSerializableExtra("room_builder") as RoomBuilder
        // liveType falls back to 1 when the room data or its detail is absent. Entering the live
        // scene before opening makes getGameSceneDate report this room.
        val userType = media.buildRoomData()?.roomDetail?.liveType ?: 1
        GameSceneManager.enterLive(media.roomId.toString(), userType)
        val containerGame = media.gameData
        containerGame?.let { openGameResult(it, context) }
    }

    fun openGameResult(data: GameInfoResult, mContext: Context) {

        Logger.debug(TAG, " gameScene:${getGameSceneDate()}")

        if (this.isGameBlocked(data)) {
            noop()
            return
        }
        // Games whose type is not TYPE_THIRD_PARTY get the notice dialog first, and reach
        // jumpToThirdGame only after it is confirmed. Only type-1 games reach the switch below,
        // which is keyed on fullScreen rather than on type.
        if (needsHintDialog(data)) {
            showThirdGameHintDialog(mContext, data)
        } else {

            val type = data.fullScreen
            // A fullScreen value of 1 loads the game link directly in a web page, and 3 shows a
            // half-height H5 dialog. Any other value, e.g. 0 or 2, shows the dialog full screen.
            when (type) {
                //type:1 第三方游戏
                TYPE_THIRD_PARTY -> {
                    //第三方游戏，直接加载webview
                    openThirdGameWebView(
                        ThirdGameInfo(
                            UserCache.userId.toString(),
                            "",
                            data.gameLink
                        )
                    )
                }

                TYPE_DIALOG -> {//dialog 类型的游戏弹窗
                    showH5GameDialog(data, mContext, false)
                }

                else -> showH5GameDialog(data, mContext, true)
            }
        }
    }

    private fun isGameBlocked(data: GameInfoResult) = false

    private fun noop() {
        //不做限制
    }

    fun openGameById(
        gameId: String,
        gameOpenAction: ((data: GameInfoResult) -> Unit) = {}) {

        // With no top activity the call returns silently, and gameOpenAction is not run.
        val activity = ActivityHolder.getTopActivity() ?: return

        val findGameById = GameUtils.findGameById(gameId)
        if (findGameById == null) {
            Logger.debug(TAG, "openGame $gameId ,cache not found")
            // On a cache miss the list is refreshed once and the lookup is retried in the success
            // callback. If the request fails that callback never runs, so neither the game nor
            // gameOpenAction is opened.
            getAllGameList {
                val responseBody = findGameById(gameId)
                if (responseBody == null) {
                    Logger.debug(TAG, "openGame $gameId failed,cache not found, and request failed")
                    //未命中游戏
                    ignore("未找到游戏id:$gameId")
                } else {
                    // Type-1 games bypass openGameResult here; they are attached to the
                    // random-room data and launched instead. gameOpenAction runs after either
                    // branch.
                    if (needsHintDialog(responseBody)) {
                        openGameResult(responseBody, activity)
                    } else {
                        applyRandomRoomGame(responseBody)
                    }
                    gameOpenAction(responseBody)
                }

            }
        } else {
            if (needsHintDialog(findGameById)
            ) {

                //需要弹窗
                openGameResult(findGameById, activity)
            } else {
                applyRandomRoomGame(findGameById)
            }
            gameOpenAction(findGameById)
        }

    }


    /**
     * 进入三方游戏
     */
    private fun jumpToThirdGame(data: GameInfoResult) {
        // gameId 24 sends type THUNDER_FIGHTER, and every other id sends an empty type. The server
        // reply supplies the ThirdGameInfo whose gameUrl is loaded.
        val input = hashMapOf(
            "uid" to UserCache.userId,
            "type" to if (data.gameId == 24) "THUNDER_FIGHTER" else ""
        )
        RetrofitManager.gameApi().getThirdGameInfo(input).request({

            openThirdGameWebView(it?.data)
        }, {
            it?.errorMsg?.let { msg -> showToastOnMain(msg) }
        })

    }

    /**
     * 打开第三方游戏WEB
     */
    private fun openThirdGameWebView(info: ThirdGameInfo?) {
        val thirdGameParams = WebViewBuilder().apply {
            loadUrl = info?.gameUrl.orEmpty()
            showActionBar = true
            statusBarColor = "#1D2129"
            gameBackExit = true
            fullScreenGame = true
        }
        // The state is set before the launch. An empty URL, which also results when info is null,
        // adds a toast.
        gameState = STATE_THIRD_PARTY
        if (thirdGameParams.loadUrl.isEmpty()) {
            showToastOnMain("地址为空")
        }
        thirdGameParams.startWebViewActivity()
    }

    /**
     * 将游戏数据加入到随机房实体中
     */
    private fun applyRandomRoomGame(result: GameInfoResult) {

        // Nothing happens when there is no random-room data. Otherwise the game is stored on that
        // data before launch, so the launcher carries it.
        AccountManager.getRandomRoomData()?.let {
            it.gameData = result
            RandomRoomLauncher.launch(it)
            Logger.debug(getTag(), "randomRoom gameScene:${getGameSceneDate()}")
        }
    }

    /**
     * 三方游戏提示弹窗
     */
    private fun showThirdGameHintDialog(context: Context, data: GameInfoResult) {

        AlertDialogBuilder(context).apply {
            setMessage(" 抵制不良游戏,拒绝盗版游戏。 注意自我保护,谨防受骗上当。 适度游戏益脑,沉迷游戏伤身。 合理安排时间,享受健康生活。 本游戏由第三方提供，我司仅负责运营。")
            showSinglePositiveButton()
            // Confirming the notice starts the third-party info request.
            setPositiveButtonAction("知道了") { _, _ ->
                jumpToThirdGame(data)
            }
            show()
        }

    }

    /**
     * Holds the most recently shown H5 dialog; each call replaces it with a new instance.
     */
    private var h5GameDialog: H5GameDialogFragment? = null

    /**
     * 显示H5游戏弹窗
     */
    private fun showH5GameDialog(
        result: GameInfoResult,
        context: Context,
        fullScreen: Boolean,
    ) {
        gameState = STATE_H5
        h5GameDialog = H5GameDialogFragment()
        h5GameDialog?.showGameDialog(context, result, fullScreen)
    }

    /**
     * 展示游戏列表
     */
    fun showGameListDialog(context: Context) {

        val gameListDialog = GameListDialog(context)
        gameListDialog.show()
        // Dismisses the list when the hosting context is destroyed, so the dialog does not outlive
        // its window.
        ActivityHolder.doOnDestroy(context, {
            gameListDialog.dismiss()
        })
    }


}
