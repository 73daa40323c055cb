package room

import android.os.Bundle
import com.raltelio.live.base.BaseRoomView

/**
 * Callbacks a room view receives as its room is started, switched, stopped and destroyed.
 */
interface RoomLifecycle {
    fun onRoomStart(data: Bundle?)
    fun onRoomSwitch(data: Bundle?)
    fun onRoomStop(data: Bundle?)
    fun onRoomDestroy(data: Bundle?)
}

fun BaseRoomView.clearStatus() {
    onRoomDestroy(null)
}

fun BaseRoomView.clearEventBus() {
    releaseEventBus()
}

fun BaseRoomView.clearSocket() {
    removeSocketListener()
}
