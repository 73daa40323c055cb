/*
 * Registers the room module's service under an ARouter path so other modules can open room
 * dialogs, follow users, launch games and enter rooms. Most calls look up the foreground activity
 * through ActivityHolder and do nothing when there is none. Dialogs are tied to their activity
 * with doOnDestroy. Gift dialogs are also cached per activity, with sendGiftDialog pointing at the
 * most recently used one. Follow, game and room-entry calls forward straight to FollowManager,
 * GameUtils and RoomEnterHelper.
 */
package com.raltelio.room.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.router.service.RoomModuleService
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.im.chatroom.ChatRoomActivity
import com.raltelio.im.club.ClubActivity
import com.raltelio.pay.dialog.PayMoneyHalfDialog
import com.raltelio.room.game.GameUtils
import com.raltelio.room.liveroom.dialog.MakeOrderDialog
import com.raltelio.room.liveroom.dialog.SendGiftDialog
import com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatBaseFragment
import common.RoomEnterHelper
import app.ext.post
import app.gift2.FollowManager
import app.game.scene.GameSceneInfo
import app.room.dialog.LuckGiftDialog

@Route(path = "/room/RoomModuleServiceImpl")
class RoomModuleServiceImpl : RoomModuleService {
    override fun init(context: Context?) {
    }

    override fun makeOrder(userInfo: UserInfo) {
        val activity = ActivityHolder.currentActivity() ?: return
        val dlg = MakeOrderDialog(activity)
        dlg.withOrderInfo(userInfo)
        dlg.show()
        // Dismissing on destroy keeps the order dialog from outliving the window it was shown on.
        ActivityHolder.doOnDestroy(activity, { dlg.dismiss() })
    }

    override fun addFollow(id: Long, onSuccess: (Int) -> Unit) {
        // A null follow result is reported to the caller as 0.
        FollowManager.followUser(id) { onSuccess(it ?: 0) }
    }

    override fun cancelFollow(id: Long, onSuccess: (String?) -> Unit) {
        FollowManager.unfollowUser(id, onSuccess)
    }

    /**
     * This holds the last gift dialog shown, across activities. It is cleared only when its own
     * activity is destroyed.
     */
    private var sendGiftDialog: SendGiftDialog? = null
    /**
     * One gift dialog is kept per activity and reused on later calls; an entry is removed when
     * its activity is destroyed.
     */
    private val sendGiftDialogMap: MutableMap<Activity, SendGiftDialog> = mutableMapOf()

    override fun sendGift(sceneId: String, sceneType: String, userInfo: UserInfo) {
        val theActivity = ActivityHolder.currentActivity() ?: return
        // The reuse branch registers no further destroy hook, so each activity gets exactly one
        // cleanup.
        if (sendGiftDialogMap.containsKey(theActivity)) {
            sendGiftDialog = sendGiftDialogMap[theActivity]
            sendGiftDialog?.showForUser(sceneId, sceneType, userInfo)
        } else {
            sendGiftDialog = SendGiftDialog(theActivity)
            sendGiftDialogMap[theActivity] = sendGiftDialog!!
            ActivityHolder.doOnDestroy(theActivity, {
                val removed = sendGiftDialogMap.remove(theActivity)
                // The identity check stops the destruction of an older activity from clearing the
                // dialog of a newer one.
                if (sendGiftDialog === removed) sendGiftDialog = null
            })
            sendGiftDialog?.showForUser(sceneId, sceneType, userInfo)
        }
    }

    override fun openGameDialog(chat_type: Int, chatId: String) {
        val ac = ActivityHolder.currentActivity()
        ac?.let { theActivity ->
            if (chat_type == ChatBaseFragment.CHAT_TYPE_CHAT_ROOM) {
                GameUtils.showGameListDialog(theActivity)
            } else if (chat_type == ChatBaseFragment.CHAT_TYPE_CHAT_TEAM) {
                GameUtils.showGameListDialog(theActivity)
            }
        }
    }

    override fun openGame(gameId: String) {
        GameUtils.openGameById(gameId)
    }

    override fun getGameSceneInfo(): GameSceneInfo {
        // When no scene is stored, an empty default scene is returned instead of null.
        return GameUtils.getGameSceneDate() ?: GameSceneInfo()
    }

    override fun setGameMode(isFullMode: Int) {
        GameUtils.setGameState(isFullMode)
    }

    override fun enterRoom(anchorId: Long, roomChannel: String, type: Int) {
        RoomEnterHelper.enterRoom(anchorId, roomChannel, type)
    }

    fun enterRoom(roomData: Any) {
    }

    override fun showLuckGiftDialog(multiple: String, prize: String) {
        val activity = ActivityHolder.currentActivity() ?: return
        // Luck results are shown only over club or chat-room screens; on any other activity they
        // are dropped.
        if (activity is ClubActivity || activity is ChatRoomActivity) {
            // Posting defers the dialog, so the checked activity is kept and skipped if it has
            // closed by the time the block runs.
            post {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LuckGiftDialog(activity).showLuckResult(multiple, prize)
                }
            }
        }
    }

    override fun showPayHalfDialog(context: Context) {
        context?.let {
            // A fresh dialog is built on each call, on the passed context rather than on the
            // foreground activity.
            PayMoneyHalfDialog(it).let { pay ->
                if (!pay.isShowing) {
                    pay.show()
                }
            }
        }
    }
}
