package support

import com.raltelio.live.base.BaseRoomView

/**
 * Brings a room view that joins a room already running up to the room's state.
 */
object RoomStatusHelper {

    fun bind(view: BaseRoomView) {
        view.onRoomStart(null)
        view.onRoomDataLoad(null)
    }
}
