package live

import app.router.ServiceLocator

/**
 * Enters a playmate's live room through the room module's service.
 */
object LiveRoomLauncher {
    fun enterRoom(roomId: Long, channelName: String?, closeFlag: Int) {
        ServiceLocator.roomModuleService?.enterRoom(roomId, channelName.orEmpty(), closeFlag)
    }
}
