/*
 * Bottom dialog that shows which gift and price a seat needs and, when the user confirms, asks to
 * join that seat. Call setSeatData first to store the seat and build the styled gift text. The
 * tvKnow button then calls MultiRoomOperateManager.requestJoinRoom with the seat number, and in
 * its callback dismisses this dialog and opens the apply-join dialog.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ext.dpToPx as dpToPxInt
import com.angcyo.widget.span.span
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.room.R
import com.raltelio.room.multiroom.MultiRoomDialogHelper
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import com.raltelio.room.utils.MultiRoomOperateManager
import ui.dialog.BaseDialog

class RewardLineDialog (context : Context): BaseDialog(context, R.layout.reward_line_dialog,
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM) {

    /**
     * Stays null until setSeatData is called, and in that case requestJoinRoom sends seat number
     * 0.
     */
    private var seat: SeatsResult? = null

    init {
        findViewById<TextView>(R.id.tvKnow).setClickDelay {
            isMoneyEnough()
        }
    }


    /**
     * No balance is checked here. Dismissing and opening the apply dialog happen only when the
     * join request's callback runs.
     */
    private fun isMoneyEnough(){
        requestJoinRoom {
            dismiss()
            MultiRoomDialogHelper.showApplyJoinRoomDialog()
        }
    }

    /**
     * Forwards the seat number to MultiRoomOperateManager and calls onSuccess from its callback.
     */
    fun requestJoinRoom(onSuccess: () -> Unit) {
        MultiRoomOperateManager.requestJoinRoom(
            seat?.seatNum ?: 0
        ) {
            onSuccess()
        }
    }

    override fun getContPaddingBottom(): View {
        return findViewById<TextView>(R.id.space)
    }

    fun setSeatData(seat: SeatsResult) {
        this.seat = seat
        val giftAmount = seat.seatGiftPrice

        // Builds two 14dp spans: a grey prompt, then the gift name in brackets and its price in
        // blue.
        findViewById<TextView>(R.id.tvGift).text = span {
            append("需要给主播打赏 ") {
                fontSize(14.dpToPxInt())
                foregroundColor(Color.parseColor("#999999"))
            }
            append("【${seat.seatGiftName}】 ${seat.seatGiftPrice}游趣币") {
                fontSize(14.dpToPxInt())
                foregroundColor(Color.parseColor("#6A8FFF"))
            }
        }
    }

}
