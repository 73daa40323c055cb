/*
 * Holds one seat's data, set only through setSeatInfo, and on a tap opens the seat dialog that
 * fits the user's role; attachPlayer moves a player's view into it.
 */
package com.raltelio.room.multiroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.account.AccountManager
import com.raltelio.room.multiroom.MultiPlayerSortHelper
import com.raltelio.room.multiroom.MultiRoomDialogHelper
import com.raltelio.room.multiroom.data.SeatsResult

/**
 * One seat of a multi-seat room: it keeps the seat's data and holds the player's view while the
 * seat is taken. A tap on the empty seat opens the owner's seat settings, a seated user's seat
 * change, or the audience's request for the seat.
 */
class SeatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var mSeat: SeatsResult? = null
        private set

    init {
        setOnClickListener {
            // A seat without data ignores taps.
            val seat = mSeat ?: return@setOnClickListener
            // The room owner takes precedence over a seated user, and a seated user over the
            // audience.
            when {
                AccountManager.isRoomOwner() -> MultiRoomDialogHelper.showSeatSettingDialog(seat)
                MultiPlayerSortHelper.isOnSeat() -> MultiRoomDialogHelper.showChangeSeatDialog(seat.getSeatNum())
                else -> MultiRoomDialogHelper.showRewardLineDialog(seat)
            }
        }
    }

    fun setSeatInfo(seat: SeatsResult?) {
        mSeat = seat
    }

    /**
     * The player's view leaves the seat it was in and fills this one.
     */
    fun attachPlayer(player: SingleLiveView) {
        // A player that is already in this seat is left as it is.
        if (player.parent == this) return
        (player.parent as? ViewGroup)?.removeView(player)
        // The player was first taken from its old parent because Android does not let a view with
        // a parent be added again; here it fills the whole seat.
        addView(player, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
