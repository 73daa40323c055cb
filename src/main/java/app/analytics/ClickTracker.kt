/*
 * Each click goes to SensorsHelper first and only then navigates. A user id opens that user's
 * personal page; a room id opens the room through RoomManager.
 */
package app.analytics

import app.room.RoomManager
import app.router.PersonalPageNavigator
import com.raltelio.live.base.RoomBuilder

/**
 * List clicks that open what was clicked: the click is reported to Sensors, then the user's
 * personal page or the live room opens.
 */
object ClickTracker {

    fun trackClick(userId: Long) {
        SensorsHelper.trackAppClick(userId)
        PersonalPageNavigator.openPersonalPage(userId)
    }

    fun trackRoomClick(roomId: Long, channelName: String, extensionType: Int) {
        SensorsHelper.trackAppClick(roomId)
        // The builder gets the room id, channel name and extension type exactly as passed.
        RoomManager.openRoom(RoomBuilder(roomId, channelName, extensionType))
    }
}
