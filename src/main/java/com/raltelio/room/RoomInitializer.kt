/*
 * Registers the room module's chat kit listeners when androidx Startup runs this initializer. The
 * listeners are a make-order handler and a command listener that dispatches pushed IM commands by
 * their action. Multi-seat invites open an invite dialog unless the user is in a full game or a
 * one-to-one session. Game match starts are handed to post. Lucky-gift wins show a prize dialog
 * through the room service. Boss orders send a role-one user whose calling float is expanded into
 * the AV room, then ring. Constructing the initializer also subscribes to the MULTI_INVITE event
 * bus channel.
 */
package com.raltelio.room

import app.account.AccountManager
import app.account.getRoomData
import app.account.getRoomHolder
import android.content.Context
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.data.MultiInviteData
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.av.data.BossOrderData
import com.raltelio.room.game.GameUtils
import com.raltelio.room.liveroom.data.MakeOrderResult
import com.raltelio.room.multiroom.dialog.MultiLiveInviteDialog
import com.raltelio.room.utils.RoomGameHelper
import com.raltelio.room.utils.StarCallingFloatManager
import com.raltelio.room.utils.data.GameMatchStartData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import app.ext.getAction
import app.ext.getData
import app.ext.logDebug
import app.ext.post
import app.gift2.InviteJoiner
import org.json.JSONObject
import app.router.ServiceLocator
import com.raltelio.framework.utils.network.okhttp.DataCollector
import utils.DelayHelper
import app.json.JsonParser
import app.log.Logger

class RoomInitializer : Initializer<Unit> {

    init {
        // observeForever attaches the observer without a lifecycle owner, so it is not tied to any
        // screen; payloads that are not MultiInviteData fall through the safe cast and are
        // ignored.
        LiveEventBus.get<Any>("MULTI_INVITE").observeForever {
            (it as? MultiInviteData)?.let { data ->
                InviteJoiner.handleInvite(data)
            }
        }
    }

    override fun create(context: Context) {
        registerListeners(context)
    }

    fun registerListeners(context: Context) {
        val makeOrderHandler = MakeOrderHandler()
        // A payload that is not valid JSON makes the JSONObject constructor throw before any
        // branch runs.
        val cmdMessageListener = object : ChatKitEventConfig.CmdMessageListener {
            override fun dealWithCmdMsg(json: String) {
                val jsonObj = JSONObject(json)

                val action = jsonObj.getAction()
                // Every command is recorded here before dispatch, including actions no branch
                // handles.
                DataCollector.log(action + " IM推送消息", jsonObj.toString())


                when (action) {

                    "live_room.multi_seat_invite" -> {
                        // A full game is detected by the current game state equalling the
                        // third-party game type.
                        val isFullGame = GameUtils.getGameState() == GameUtils.getThirdGameType()
                        var isIn1v1 =
                            AccountManager.getRoomHolder().getRoomData()?.roomDetail?.activeStatus == RoomActiveStatus.ONE_TO_ONE_IN_SERVICE.code

                        Logger.log(
                            "multiView",
                            "isFullGame:$isFullGame isIn1v1:$isIn1v1"
                        )
                        // When either condition holds, the invite is only logged and then dropped.
                        if (isFullGame || isIn1v1) {
                            Logger.log(
                                "multiView",
                                "正在游戏或者1v1。。。"
                            )
                        } else {
                            val data = JsonParser.fromJson(
                                jsonObj.getData(),
                                MultiInviteData::class.java
                            )
                            // If no activity is current, the parsed invite is discarded without
                            // showing anything.
                            ActivityHolder.currentActivity?.let {
                                val dialog = MultiLiveInviteDialog(it)
                                dialog.inviteData = data
                                dialog.show()
                            }
                        }
                    }

                    "game.match.start" -> {
                        val data = JsonParser.fromJson(
                            jsonObj.getData(),
                            GameMatchStartData::class.java
                        )
                        // A payload that fails to parse yields null and starts no game.
                        data?.let {
                            // The game start is not run inline inside this callback; it is handed
                            // to post.
                            post {
                                RoomGameHelper.gameStart(it)
                            }
                        }
                    }

                    "lucky_gift.win_prize" -> {
                        // The data field is parsed a second time into a JSONObject so the helper
                        // can read its keys.
                        showLuckGiftDialog(JSONObject(jsonObj.getData()))

                    }
                    "boss_match_success" -> {

                    }

                    "boss_order" -> {
                        // Both conditions must hold; otherwise the boss order is ignored.
                        if (UserUtils.isRoleOne() && StarCallingFloatManager.isFloatExpanded()) {
                            val data = JsonParser.fromJson(
                                jsonObj.getData(),
                                BossOrderData::class.java
                            ) ?: return
                            // An order whose bossId is the current user is ignored; this return
                            // also skips the debug log.
                            if (data.bossId == UserCache.userId) {
                                return
                            }
                            val result = MakeOrderResult(
                                data.code,
                                data.roomId,
                                data.showType,
                                true
                            )
                            // The order result travels to the AV room as a parcelable under
                            // room_make_order_info.
                            ARouter
                                .getInstance()
                                .build("/room/AVActivity")
                                .withParcelable(
                                    "room_make_order_info",
                                    result
                                )
                                .navigation()
                            // 1000 * 10L evaluates to 10000 as a Long.
                            DelayHelper.start(1000 * 10L)
                            StarCallingFloatManager.playRingtone()
                        }
                    }

                }

                // Reached only by paths that do not return early, so dropped boss orders never
                // reach this log.
                json.logDebug("RoomInitializer")
            }
        }

        ChatKitEventConfig.addMakeOrderListener(makeOrderHandler)
        ChatKitEventConfig.addCmdMessageListener(cmdMessageListener)
    }


    /**
     * An empty list means Startup has to run no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return arrayListOf()
    }

    private fun showLuckGiftDialog(result: JSONObject) {
        // Nothing is shown when no room service is registered; missing keys don't throw because
        // optString is used.
        if (ServiceLocator.getRoomService() != null) {
            val gameCoin = result.optString("multiple")
            val prize = result.optString("prize")
            ServiceLocator.getRoomService()!!.showLuckGiftDialog(gameCoin, prize)
        }
    }

}
