/*
 * Starts the live room screen through ARouter and passes the RoomBuilder as a Serializable extra.
 */
package app.room

import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.live.base.RoomBuilder

/**
 * Opens a live room: the room screen reads the builder from its "room_builder" extra.
 */
object RoomManager {

    /**
     * The room screen must read the builder back under the same "room_builder" key.
     */
    fun enterRoom(builder: RoomBuilder) {
        ARouter.getInstance().build("/room/BroadCastRoomActivity")
            .withSerializable("room_builder", builder)
            .navigation()
    }

    /**
     * Same as enterRoom.
     */
    fun openRoom(builder: RoomBuilder) {
        enterRoom(builder)
    }
}
