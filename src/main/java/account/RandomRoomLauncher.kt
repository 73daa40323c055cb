/*
 * Opens the room a builder names by handing it straight to RoomManager.enterRoom, with no other
 * step.
 */
package account

import app.room.RoomManager
import com.raltelio.live.base.RoomBuilder

/**
 * Opens the random room a game was attached to; the room screen starts the game from the
 * builder's gameData.
 */
object RandomRoomLauncher {

    fun launch(builder: RoomBuilder) {
        RoomManager.enterRoom(builder)
    }
}
