package chatroom

import app.router.ServiceLocator

/**
 * Enters the live room that a banner points at, through the room module's service.
 */
object ChatRoomLauncher {
    fun enterChatRoom(roomId: Long, channelName: String?, closeFlag: Int) {
        ServiceLocator.roomModuleService?.enterRoom(roomId, channelName.orEmpty(), closeFlag)
    }
}
