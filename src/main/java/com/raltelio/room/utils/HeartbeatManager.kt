package com.raltelio.room.utils

import app.ext.ignore
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi

object HeartbeatManager {
    private const val TAG = "HeartbeatManager"

    private var failCount = 0

    //默认心跳类型
    var defaultType = "SOLO_ROOM"

    fun heartbeatConfirm(type: String, roomId: String) {
        RetrofitManager.liveRoomApi.confirmHeartbeat(
            JsonBody().put("type", type).put("roomId", roomId).toRequestBody()
        ).tag(TAG)
            .subscribe({
                // Any heartbeat already running under defaultType is cancelled before restarting,
                // so only one runs for that tag.
                stopHeartbeat()
                startHeartbeat(type, roomId)
                ignore("心跳二次成功")
            }, {
                ignore("心跳二次失败")
            })
    }

    /**
     * The request is tagged with the type, so stopHeartbeat(type) cancels it; a caller that passes
     * a different type than defaultType must stop with that same type.
     */
    fun startHeartbeat(type: String = defaultType, roomId: String = "") {
        RetrofitManager.liveRoomApi.sendHeartbeat(JsonBody().apply {
            put("roomId", roomId)
        }.putAndGetRequestBody("type", type)).tag(type)
            .retry(Int.MAX_VALUE, 3 * 1000L)
            .subscribe({
                ignore("心跳成功")
                failCount = 0
            }, {
                ignore("心跳失败")
                // failCount is shared across all types and is reset only on success, so five
                // failures in any mix of types stop this one.
                failCount++
                if (failCount >= 5) {
                    stopHeartbeat(type)
                    ignore("心跳失败五次 停止调用")
                }
            })
    }

    fun stopHeartbeat(type: String = defaultType) {
        RetrofitManager.cancelTag(type)
    }

}
