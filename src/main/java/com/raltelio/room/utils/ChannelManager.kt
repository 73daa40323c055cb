/*
 * Wraps the anchor id, channel name and type in a RoomBuilder and hands it to
 * RoomManager.enterRoom.
 */
package com.raltelio.room.utils

import app.room.RoomManager
import com.raltelio.live.base.RoomBuilder

/**
 * Moves the user into the live room of [anchorId] on its RTC channel; [type] is the room's
 * extension type.
 */
object ChannelManager {

    fun joinChannel(anchorId: Long, channelName: String, type: Int) {
        RoomManager.enterRoom(RoomBuilder(anchorId, channelName, type))
    }
}
