/*
 * Builds the seat area as one row: the left seat, then a flow layout that takes the rest of the
 * width and holds the other seats. When room data loads, both seat containers go to
 * MultiPlayerSortHelper before the seats are requested, so results have views to fill. resetRoom
 * clears both helpers.
 */
package com.raltelio.room.multiroom.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import app.account.AccountManager
import com.raltelio.im.widget.FlowLayout
import com.raltelio.live.base.BaseRoomView
import com.raltelio.room.multiroom.MultiPlayerSortHelper
import com.raltelio.room.multiroom.MultiRoomDialogHelper

/**
 * 多人房的麦位区: the host's seat on the left and the other seats beside it, filled from the
 * room's seat list.
 */
class MultiLiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseRoomView(context, attrs) {

    override val roomTag: String
        get() = "MultiLiveView"

    private val leftSeat = SeatView(context)

    private val seatFlow = FlowLayout(context)

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.addView(leftSeat)
        // Width 0 with weight 1 gives the flow all the width left after the left seat.
        row.addView(seatFlow, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // With seatCount 8 this adds 7 seats, and the left seat makes 8.
        repeat(seatCount - 1) {
            seatFlow.addView(SeatView(context), MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onRoomDataLoad(data: Bundle?) {
        super.onRoomDataLoad(data)
        // The room id and context are set on the helpers before the seats are handed over and
        // requested.
        MultiPlayerSortHelper.setRoomInfo(AccountManager.getRoomInfo().roomId, context)
        MultiRoomDialogHelper.setContext(context)
        MultiPlayerSortHelper.initSeats(seatFlow, leftSeat)
        MultiPlayerSortHelper.requestSeats()
    }

    /**
     * Leaves the seats: the players stop and the seat state is dropped.
     */
    fun resetRoom() {
        MultiPlayerSortHelper.reset()
        MultiRoomDialogHelper.dismissAll()
    }

    companion object {
        const val seatCount = 8
    }
}
