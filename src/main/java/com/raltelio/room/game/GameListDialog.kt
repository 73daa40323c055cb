/*
 * Shows a full-size bottom dialog holding a three-column staggered grid of games fetched for the
 * current game scene. onCreate captures the scene, builds the adapter, and requests the list only
 * when games are not hidden. The scene is mapped to a numeric list type that is passed to
 * getGameList. Tapping a game opens it on the current activity and closes the dialog, and tapping
 * the space view also closes it. A failed fetch shows its error message as a toast.
 */
package com.raltelio.room.game

import android.content.Context
import android.os.Bundle
import android.view.Gravity

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import api.getGameApi
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.game.scene.GameSceneManager

import com.raltelio.framework.service.result.GameInfoResult
import com.raltelio.framework.utils.config.GameScene
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.room.R
import com.raltelio.room.game.adapter.GameListAdapter

import ui.dialog.BaseDialog

import kotlinx.android.synthetic.main.dialog_game_list.*

class GameListDialog(context: Context) : BaseDialog(context, R.layout.dialog_game_list, -1, -1, Gravity.BOTTOM) {
    var adapter: GameListAdapter? = null
        private set
    // Set once in onCreate before loadGameList, because getSceneType reads it to build the
    // request.
    private var scene: GameScene? = null

    companion object {
        /**
         * List type codes sent to getGameList, chosen by getSceneType.
         */
        private var LIVE = 1
        private var PK_1V1 = 2
        private var CLUB = 3
        private var WORLD = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scene = GameSceneManager.currentScene
        setupAdapter()
        // When games are hidden, no request is made and the grid gets no fetched data.
        if (!GameUtils.isGameHidden()) {
            loadGameList()
        }
        space.setClickDelay {
            dismiss()
        }
    }

    private fun setupAdapter() {
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapter = GameListAdapter()
        rvGame.adapter = adapter
        rvGame.layoutManager = layoutManager
        adapter?.setOnItemClickListener { adapter, view, position ->
            val gameInfo = adapter.data[position] as? GameInfoResult
            gameInfo?.let {
                val activity = ActivityHolder.currentActivity
                activity?.let {
                    GameUtils.openGameResult(gameInfo, activity)
                }
                // Runs only for a GameInfoResult item, and it runs even when there is no current
                // activity to open the game on.
                dismiss()
            }
        }
    }

    private fun loadGameList() {
        RetrofitManager.getGameApi()
            .getGameList(getSceneType())
            .request({
                it?.data?.let { lists ->
                    adapter?.addData(lists)
                    // Live scene with exactly three games: report the third one
                    if (getSceneType() == 1 && lists.size == 3) {
                        // Example: a LIVE scene gives type 1, so a reply of 3 games reports
                        // lists[2], the third one; any other size sends nothing.
                        ElkParams.report {
                            event = "game_list"
                            event_type = "plane"
                            content = lists[2].gameName
                        }
                    }
                }
            }, {
                // Only a non-null errorMsg is shown, so other failures pass silently.
                it?.errorMsg?.showToastOnMain()
            })
    }

    // Game list type for the current scene, 0 when the scene is not listed
    private fun getSceneType(): Int {
        // Example: GameScene.CLUB yields 3, while a null scene falls to else and yields 0.
        return when (scene) {
            GameScene.LIVE -> LIVE
            GameScene.PK_1V1 -> PK_1V1
            GameScene.CLUB -> CLUB
            GameScene.WORLD -> WORLD
            else -> 0
        }
    }
}
