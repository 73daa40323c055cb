package liveroom

import app.router.ServiceLocator

/**
 * Enters the room of the user whose homepage is shown, through the room module's service.
 */
object LiveRoomHelper {
    fun enterRoom(roomId: Long, channelName: String?, closeFlag: Int) {
        ServiceLocator.roomModuleService?.enterRoom(roomId, channelName.orEmpty(), closeFlag)
    }
}
