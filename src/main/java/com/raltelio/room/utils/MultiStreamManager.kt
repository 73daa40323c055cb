/*
 * Moves the local user between the RTC broadcaster and audience roles as they take or leave a
 * seat. userJoinSeat asks MultiRoomOperateManager for the seat. On a non-null result it switches
 * to broadcast with the returned roomToken, disables room scrolling through LiveEventBus, and
 * restarts the default heartbeat. A failure only sends an ELK report. onUserLeaveSeat undoes this:
 * it switches to the audience role with the given token, re-enables scrolling and stops the
 * heartbeat.
 */
package com.raltelio.room.utils

import app.account.AccountManager
import app.ext.ignore
import app.log.Logger
import app.rtc.VideoRtcManager
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.rtc.config.Config
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * @Description  1.麦位上麦，与rtc主播就座 2.麦位下麦，与rtc观众就座
 */
object MultiStreamManager {
    var TAG = "MultiStreamManager"

    /**
     * @param inviteId  邀请上麦时（本人必传），记录邀请人userId
     */
    fun userJoinSeat(roomId: String, seatNo: Int, inviteId: String) {
        MultiRoomOperateManager.userJoinSeat(roomId, seatNo, inviteId, {
            // A null result does nothing: there is no role switch, no scroll change and no
            // heartbeat restart.
            it?.let {
                // An empty or null token is only logged. The broadcast switch below still runs,
                // using "" in place of the token.
                if (it.roomToken.isNullOrEmpty()) {
                    ignore("roomToken==null")
                    Logger.error(
                       TAG, Exception("roomToken==null")
                    )
                }
                VideoRtcManager.obtain().setConfig(
                    Config.SWITCH_ROLE_BROADCAST, it.roomToken ?: ""
                )//开始进行主播推流
                //上麦主动禁用滑动
                LiveEventBus.get<Any>("ROOM_SCROLL_ENABLE").post(false)
                Logger.info(
                   TAG, "用户上麦：禁止滑动"
                )
                //重新开始心跳
                HeartbeatManager.apply {
                    stopHeartbeat()
                    // The current user's id is passed as the heartbeat roomId; the roomId
                    // parameter is not used here.
                    startHeartbeat(defaultType, AccountManager.currentUser().id.toString())
                }
            }
        }, {
            ElkParams.report {
                event = "multiRoom"
                event_type = "joinFailed"
                content = "multiRoom/seatOn failed"
            }

        })
    }

    fun onUserLeaveSeat(token: String) {
        VideoRtcManager.obtain().setConfig(
            Config.SWITCH_ROLE_AUDIENCE, token
        )//开始进行观众拉流
        LiveEventBus.get<Any>("ROOM_SCROLL_ENABLE").post(true)
        Logger.info(
           TAG, "用户下麦：可以滑动"
        )
        HeartbeatManager.stopHeartbeat()//停止心跳
    }
}
