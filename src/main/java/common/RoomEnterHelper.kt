/*
 * Wraps the three values into a RoomBuilder and hands it to RoomManager, which does the entering.
 */
package common

import app.room.RoomManager
import com.raltelio.live.base.RoomBuilder

/**
 * Enters the live room of [anchorId] on its channel; [type] is the room's extension type.
 */
object RoomEnterHelper {

    fun enterRoom(anchorId: Long, roomChannel: String, type: Int) {
        RoomManager.enterRoom(RoomBuilder(anchorId, roomChannel, type))
    }
}
