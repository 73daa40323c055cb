package live

import app.router.ServiceLocator

/**
 * Enters a live room through the room module's service; the other launchers' names reach it by
 * import aliases.
 */
object LiveRoomLauncher {
    fun enterRoom(roomId: Long, channelName: String?, closeFlag: Int) {
        ServiceLocator.roomModuleService?.enterRoom(roomId, channelName.orEmpty(), closeFlag)
    }
}
