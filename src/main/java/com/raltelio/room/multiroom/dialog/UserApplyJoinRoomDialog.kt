/*
 * Shows how many users are waiting to connect and lets the current user withdraw. On each show, it
 * registers forever-observers on two LiveEventBus channels. One updates the title from queue
 * counts, and the other closes the dialog on request. Both observers are kept in fields so that
 * dismiss can remove them, so every show needs a matching dismiss. The cancel button posts a
 * request and closes the dialog only if it succeeds.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.MultipleEvent
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.getMultiRoomApi
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.SeatApplyListResult
import com.jeremyliao.liveeventbus.LiveEventBus
import app.account.AccountManager
import ui.dialog.BaseDialog

class UserApplyJoinRoomDialog(context: Context) : BaseDialog(context, R.layout.dialog_user_apply_join, true) {

    /**
     * The latest count for each type. These are not reset between shows.
     */
    private var waitingCount = 0
    private var joiningCount = 0

    private var queueCountObserver: Observer<MultipleEvent>? = null
    private var dismissObserver: Observer<MultipleEvent>? = null

    override fun show() {
        super.show()
        val countObserver = Observer<MultipleEvent> { event ->
            val data = event.data
            // If type 1 reports 3 and type 2 reports 2, the title shows 5. A null count counts as
            // 0, and other types leave both counts unchanged.
            if (data is SeatApplyListResult && data.type == 1) {
                waitingCount = data.count ?: 0
            } else if (data is SeatApplyListResult && data.type == 2 ){
                joiningCount = data.count ?: 0
            }
            // Rewritten on every event on this channel, even one that changes neither count.
            findViewById<TextView>(R.id.textViewTitle).text =
                "${waitingCount + joiningCount}人等待连线"
        }.also { queueCountObserver = it }
        LiveEventBus
            .get<MultipleEvent>("QUEUE_COUNT")
            .observeForever(countObserver)

        findViewById<TextView>(R.id.tvCancel)?.setClickDelay {
            this@UserApplyJoinRoomDialog.cancelJoinSeat()
        }

        val dismissObserver = Observer<MultipleEvent> { event ->
            if (event.eventName == "NOTIFY_DIALOG_DISMISS" && this@UserApplyJoinRoomDialog.isShowing) {
                dismiss()
            }
        }.also { this@UserApplyJoinRoomDialog.dismissObserver = it }
        LiveEventBus
            .get<MultipleEvent>("NOTIFY_DIALOG_DISMISS")
            .observeForever(dismissObserver)
    }

    private fun cancelJoinSeat() {
        // Sends the session's userId under the key roomId. A failure with no errorMsg shows
        // nothing and leaves the dialog open.
        getMultiRoomApi(RetrofitManager.instance)
            .post(JsonBody().put("roomId", AccountManager.session().userId).toRequestBody())
            .subscribe({
                this.dismiss()
            }, {
                it?.errorMsg?.run {
                    showToastOnMain(this)
                }
            })
    }

    /**
     * observeForever is not tied to a lifecycle, so without these removals both observers would
     * keep running after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        queueCountObserver?.run {
            LiveEventBus
                .get<MultipleEvent>("QUEUE_COUNT")
                .removeObserver(this)
        }
        dismissObserver?.run {
            LiveEventBus
                .get<MultipleEvent>("NOTIFY_DIALOG_DISMISS")
                .removeObserver(this)
        }
    }
}
