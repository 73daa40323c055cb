/*
 * Serializable holder of room launch parameters that turns them into a RoomData. roomRole defaults
 * to Audience, and enablePreView is kept here but not copied into RoomData.
 */
package com.raltelio.live.base

import com.raltelio.framework.service.result.GameInfoResult
import com.raltelio.framework.utils.data.MultiInviteData
import java.io.Serializable

/**
 * 房间启动器
 * 此类用来统一处理游戏的builder，房间类型的记录
 */
class RoomBuilder(
    val roomId: Long,
    private val roomChannel: String,
    val extensionType: Int,
) : Serializable {

    private var roomData: RoomData? = null
    var inviteData: MultiInviteData? = null
    var enablePreView: Boolean = false
    var gameData: GameInfoResult? = null

    var roomRole: RoomRole = RoomRole.Audience


    fun buildRoomData(): RoomData? {
        // Built once and cached, so changes to gameData or inviteData after the first call do not
        // reach the returned RoomData.
        if (roomData == null) {
            roomData = RoomData().apply {
                this.roomId = this@RoomBuilder.roomId
                this.extensionType = this@RoomBuilder.extensionType
                this.channelName = this@RoomBuilder.roomChannel
                this@RoomBuilder.gameData?.let {
                    this.gameData = it
                }
                this@RoomBuilder.inviteData?.let {
                    this.inviteData = it
                }
            }
        }
        return roomData
    }

    companion object

}
