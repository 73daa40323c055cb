/*
 * Wraps one ConnectSettingDialog built for a given context and records which seat is being
 * configured. The seat index lives in the companion object, so every instance shares it and it
 * outlives any one dialog. It keeps its last value until it is set again.
 */
package app.room

import android.content.Context
import com.raltelio.room.multiroom.dialog.ConnectSettingDialog

/**
 * The connection settings of a multi-seat room's seat: the popup that sets how a seat is joined,
 * and the seat those settings and invitations are for.
 */
class RoomRepository(context: Context) {
    /**
     * Created once per instance; show reuses this same dialog.
     */
    private val dialog = ConnectSettingDialog(context)

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() {
        dialog.show()
    }

    companion object {
        /**
         * The seat being set up; -1 when none is.
         */
        private var seatIndex = -1

        /**
         * setSeatIndex and updateState make the same write.
         */
        fun setSeatIndex(index: Int) {
            seatIndex = index
        }

        fun currentSeat(): Int = seatIndex

        fun updateState(index: Int) {
            seatIndex = index
        }
    }
}
