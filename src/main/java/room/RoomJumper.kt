package room

import app.router.ServiceLocator

/**
 * Opens a room through the room module's service.
 */
object RoomJumper {
    fun openRoom(roomId: Long, channelName: String?, closeFlag: Int) {
        ServiceLocator.roomModuleService?.enterRoom(roomId, channelName.orEmpty(), closeFlag)
    }
}
