/*
 * Wraps the live-room API calls for PK sessions and the RTC steps for joining another room's
 * channel. The query methods pass the response's data to a callback, or null on failure. The
 * command methods only surface errors, as a toast. starJoinChannel drops any other room, registers
 * a user-join hook that reports status to the server, then adds the new channel.
 */
package com.raltelio.room.liveroom.pk

import app.ext.ignore
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import app.rtc.VideoRtcManager
import com.raltelio.room.liveroom.pk.data.PKInfoData
import com.raltelio.room.liveroom.pk.data.PKStatusData
import com.raltelio.rtc.config.ChannelData
import com.raltelio.rtc.config.Config

object PKStatusManager {

    /**
     * On failure the callback gets null before the error toast, so callers hear back on both the
     * success and the error path.
     */
    fun connectMicStatus(roomId: Long, call: (PKInfoData?) -> Unit) {
        liveRoomApi(RetrofitManager)
            .connectMicStatus(roomId)
            .subscribe({
                call.invoke(it?.data)
            }) {
                call.invoke(null)
                it?.errorMsg?.showToastOnMain()
            }
    }

    /**
     * Unlike connectMicStatus, a failure here shows no toast; the caller only sees the null.
     */
    fun getPKInfo(roomId: Long, call: (PKInfoData?) -> Unit) {
        liveRoomApi(RetrofitManager)
            .getPKInfo(roomId)
            .subscribe({
                call.invoke(it?.data)
            }) {
                call.invoke(null)
            }
    }

    fun startPK(connectId: Int) {
        liveRoomApi(RetrofitManager)
            .startPk(JsonBody().putAndGetRequestBody("connectId", connectId))
            .subscribe({}) {
                it?.errorMsg?.showToastOnMain()
            }
    }

    /**
     * reason is sent together with connectId in one JSON body; callers that omit it send 100.
     */
    fun stopPK(connectId: Int, reason: Int = 100) {
        liveRoomApi(RetrofitManager)
            .stopPk(
                JsonBody().put(
                    "reason",
                    reason
                ).putAndGetRequestBody("connectId", connectId)
            )
            .subscribe({}) {
                it?.errorMsg?.showToastOnMain()
            }
    }

    /**
     * A successful report is discarded, and only failures reach the user, as a toast.
     */
    fun statusReport(connectId: String, channel: String) {
        liveRoomApi(RetrofitManager)
            .reportStatus(
                JsonBody().put("connectId", connectId)
                    .putAndGetRequestBody("channel", channel)
            )
            .subscribe({ "连麦状态上报成功".ignore() }) { it?.errorMsg?.showToastOnMain() }
    }

    fun starJoinChannel(data: PKStatusData) {
        VideoRtcManager.obtain().setConfig(Config.REMOVE_OTHER_ROOM, null)
        val resultChannel = ChannelData(data.channel, data.token)

        // The join hook is registered before ADD_OTHER_ROOM, so it is set by the time that channel
        // is added. Each join event reports this connectMicId and channel.
        VideoRtcManager.obtain()
            .setConfig(Config.ADD_USER_JOIN) { channel: Int, account: Int ->
                statusReport(data.connectMicId.toString(), data.channel)
            }
        VideoRtcManager.obtain().setConfig(Config.ADD_OTHER_ROOM, resultChannel)
    }
}
