/*
 * Keeps one shared Context and a weakly held set of the room dialogs it opens, so that all of them
 * can be closed together. setContext must be called before any show method: each one reads the
 * context with !!. Each show method builds its dialog or sheet, wires the buttons to
 * MultiRoomOperateManager requests, shows it and adds it to dialogMap. dismissAll closes whatever
 * is still showing, empties the set and drops the context, so later show calls need setContext
 * again.
 */
package com.raltelio.room.multiroom

import app.account.AccountManager
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import com.raltelio.framework.R
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import com.raltelio.room.multiroom.dialog.MultiLiveCardDialog
import com.raltelio.room.multiroom.dialog.RewardLineDialog
import com.raltelio.room.multiroom.dialog.SeatSettingDialog
import com.raltelio.room.multiroom.dialog.UserApplyJoinRoomDialog
import com.raltelio.room.utils.MultiRoomOperateManager
import com.raltelio.rtc.ui.PreVideoHelper
import app.ext.showToastOnMain
import app.gift2.FollowManager
import app.rtc.VideoRtcManager
import java.util.Collections
import java.util.WeakHashMap
import ui.dialog.ActionSheetDialog
import ui.dialog.AlertDialogBuilder

/**
 * The suppression covers the Context kept in this singleton's field; dismissAll sets it back to
 * null.
 */
@SuppressLint("StaticFieldLeak")
object MultiRoomDialogHelper {
    // Weakly held, so dialogs that are gone are not kept alive here
    val dialogMap: MutableSet<Dialog> = Collections.newSetFromMap<Dialog>(WeakHashMap())
    /**
     * Read with !! by every show method, so calling one before setContext or after dismissAll
     * throws a NullPointerException.
     */
    private var context: Context? = null

    fun dismissAll() {
        for (dialog in dialogMap) {
            // Dialogs already closed by their own buttons are still in the set until clear, so
            // only those still on screen are dismissed.
            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
        }
        // Clearing after the loop instead of removing inside it avoids changing the set while it
        // is being iterated.
        dialogMap.clear()
        this.context = null
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun showApplyJoinRoomDialog() {
        // Each dialog is added to the set only after show, so a constructor or show that throws
        // leaves nothing tracked.
        val listDialog = UserApplyJoinRoomDialog(this.context!!)
        listDialog.show()
        dialogMap.add(listDialog)
    }

    fun showBecomeMasterDialog() {
        val dialog = AlertDialogBuilder(
            context!!
        )
        dialog.setMessage("主播邀请您成为房间主咖，同意\n后您将进入左侧主咖位")
        dialog.setPositiveButtonColor(Color.parseColor("#6A8FFF"))
        // The reject request sends the current user's id, and the dialog closes only inside the
        // callback passed to masterReject, so it stays open until that callback runs.
        dialog.setNegativeButtonText("拒绝") { d, i ->
            MultiRoomOperateManager.masterReject(
                AccountManager.user.id.toString(),
                {
                    d.dismiss()
                }
            )
        }
        // Accepting mirrors rejecting: masterAccept gets the user id, and the dismiss happens in
        // its callback.
        dialog.setPositiveButtonText("成为主咖") { dialog: DialogInterface?, which: Int ->
            MultiRoomOperateManager.masterAccept(
                AccountManager.user.id.toString(),
                {
                    dialog?.dismiss()
                }
            )
        }
        dialog.show()
        dialogMap.add(dialog)
    }

    fun showChangeSeatDialog(seatIndex: Int) {
        // The title uses a one-based seat number, so seatIndex 0 is shown as 1.
        val dialog: Dialog = ActionSheetDialog.Builder(context!!).setTitle((seatIndex + 1).toString() + "号麦位", false)
            .setTitleStyle(R.color.color_333333, 16f)
            .setItemTextSize(16f)
            .setCancelText("取消")
            .setCancelable(true)
            .setCancelColor(R.color.color_333333)
            .setDimAmount(0.6f)
            .setItems(arrayOf<String>("更换麦位"))
            .setOnItemClickListener { dialog, position ->
                if (position == 0) {
                    "更换麦位".showToastOnMain()
                    // The only item is position 0, which shows a toast, requests the seat change
                    // for the current user and seatIndex, and dismisses at once without waiting
                    // for a result.
                    MultiRoomOperateManager.seatReplace(AccountManager.user.id, seatIndex)
                    dialog?.dismiss()
                }
            }.show()
        dialogMap.add(dialog)
    }

    fun showLiveCardDialog(seatsResult: SeatsResult) {
        val dialog = MultiLiveCardDialog(context!!)
        // Room owners get the card dialog for any seat; other users get it only for their own
        // seat.
        if (AccountManager.isRoomOwner()) {
            if (seatsResult.uid == UserUtils.userId) {
                dialog.showForSeat(seatsResult)
            } else {
                dialog.showForSeat(seatsResult)
            }
        } else {
            if (seatsResult.uid == UserUtils.userId) {
                dialog.showForSeat(seatsResult)
            } else {
                // A non-owner who opens someone else's seat gets that user's info from
                // FollowManager instead of the card.
                FollowManager.showAnchorInfo(context!!, seatsResult.uid)
            }
        }
        dialogMap.add(dialog)
    }

    fun showInviteOpenVoiceDialog(targetId: Long, index: Int, operate: Int) {
        val dialog = AlertDialogBuilder(
            context!!
        )
        dialog.setMessage("房主向您发出打开麦克风的申请是否打开麦克风？")
            .setNegativeButtonText("拒绝") { di, i ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            .setPositiveButtonText("打开麦克风") { di: DialogInterface?, which: Int ->
                MultiRoomOperateManager.seatTurn(
                    AccountManager.user.id,
                    targetId,
                    index,
                    0,
                    operate,
                ) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        dialog.show()
        dialogMap.add(dialog)
    }

    fun showInviteVideoDialog(targetId: Long, index: Int, operate: Int) {
        val dialog = AlertDialogBuilder(
            context!!
        )
        dialog.setMessage("房主向您发出打开摄像头的申请是否打开摄像头？")
            .setNegativeButtonText("拒绝") { _, _ ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            .setPositiveButtonText("打开摄像头") { di: DialogInterface?, which: Int ->
                PreVideoHelper.showDialog(
                    {

                        MultiRoomOperateManager.seatTurn(
                            AccountManager.user.id,
                            targetId,
                            index,
                            1,
                            operate
                        ) {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                    },
                    {
                        VideoRtcManager.obtain().startVideo()
                    })
            }
        dialog.show()
        dialogMap.add(dialog)
    }

    fun showRewardLineDialog(data: SeatsResult) {
        val dialog = RewardLineDialog(context!!)
        // Seat data is set before show, so the dialog has it when it first appears.
        dialog.setSeatData(data)
        dialog.show()
        dialogMap.add(dialog)
    }

    fun showSeatSettingDialog(data: SeatsResult) {
        val dialog = SeatSettingDialog(context!!)
        // As with the reward dialog, data is bound before the dialog is shown.
        dialog.bindData(data)
        dialog.show()
        dialogMap.add(dialog)
    }
}
