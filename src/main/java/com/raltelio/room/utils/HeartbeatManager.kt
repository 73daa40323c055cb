/*
 * Keeps room heartbeats running through liveRoomApi, with the type string used as the Retrofit
 * cancel tag, so each type has its own request chain. startHeartbeat subscribes to sendHeartbeat
 * with setRetry(Int.MAX_VALUE, 3000 ms). stopHeartbeat cancels by tag. heartbeatConfirm first
 * posts a confirm call and only restarts the heartbeat if that call succeeds.
 */
package com.raltelio.room.utils

import app.ext.ignore
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi

object HeartbeatManager {
    private const val TAG = "HeartbeatManager"

    /**
     * This one counter is shared by every type. Any success resets it to 0, and once it reaches 5
     * the tag of the failing type is cancelled.
     */
    private var failCount = 0

    //默认心跳类型
    var defaultType = "SOLO_ROOM"

    fun heartbeatConfirm(type: String, roomId: String) {
        RetrofitManager.liveRoomApi.confirmHeartbeat(
            JsonBody().put("type", type).put("roomId", roomId).toRequestBody()
        ).bindTag(TAG)
            .subscribe({
                // Any heartbeat already running under defaultType or this type is cancelled before
                // restarting, so only one runs for that tag.
                stopHeartbeat()
                stopHeartbeat(type)
                startHeartbeat(type, roomId)
                "心跳二次成功".ignore()
            }, {
                "心跳二次失败".ignore()
            })
    }

    /**
     * roomId defaults to an empty string. Callers stop the tag before calling this, as
     * heartbeatConfirm and MultiStreamManager do.
     */
    fun startHeartbeat(type: String = defaultType, roomId: String = "") {
        RetrofitManager.liveRoomApi.sendHeartbeat(JsonBody().apply {
            put("roomId", roomId)
        }.putAndGetRequestBody("type", type)).bindTag(type)
            .setRetry(Int.MAX_VALUE, 3 * 1000L)
            .subscribe({
                "心跳成功".ignore()
                failCount = 0
            }, {
                "心跳失败".ignore()
                failCount++
                if (failCount >= 5) {
                    stopHeartbeat(type)
                    "心跳失败五次 停止调用".ignore()
                }
            })
    }

    fun stopHeartbeat(type: String = defaultType) {
        RetrofitManager.cancelTag(type)
    }

}
