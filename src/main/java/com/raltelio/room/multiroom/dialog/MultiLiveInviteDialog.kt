/*
 * Shows a pending seat invitation with the inviter's avatar, nickname, gender and ID, and lets the
 * user refuse or accept it. Content and button handlers are bound in show only if inviteData was
 * set beforehand. Refusing sends the invite id to rejectJoinSeat, and accepting hands the invite
 * to InviteJoiner.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.raltelio.framework.utils.data.MultiInviteData
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.room.R
import app.ext.loadImage
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.multiRoomApi
import app.gift2.InviteJoiner
import ui.dialog.BaseDialog

/**
 * 用户邀请上麦对话
 */
class MultiLiveInviteDialog(context: Context) :
    BaseDialog(context, R.layout.layout_user_apply_join_room, true) {
    /**
     * Must be set before show; while it is null, show binds neither the views nor the buttons.
     */
    var inviteData: MultiInviteData? = null
    override fun getContPaddingBottom(): View {
        return findViewById(R.id.tvPadding)
    }
    /**
     * 拒绝邀请
     */
    private fun rejectInvite(inviteId: String) {
        // Sends the invite id in a JSON body. Success closes the dialog, and errors go to
        // RejectJoinSeatError, which shows the server message.
        multiRoomApi(RetrofitManager.instance).rejectJoinSeat(
            JsonBody().put("inviteId", inviteId).toRequestBody()
        ).subscribe({
            this.dismiss()
        },
            RejectJoinSeatError)
    }

    private fun bindButtons() {
        findViewById<TextView>(R.id.textViewRefuse).setClickDelay {
            rejectInvite(inviteData?.inviteId.orEmpty())
            dismiss()
        }
        findViewById<TextView>(R.id.textViewAgree).setClickDelay {
            inviteData?.let {
                InviteJoiner.handleInvite(it)
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        inviteData?.let {
            val avatarView = findViewById<ImageView>(R.id.imHead)
            avatarView.loadImage(it.avatar)
            findViewById<TextView>(R.id.textViewNickName).text = it.nickname
            // The gender view is selected for any sex value other than 0.
            findViewById<BackgroundView>(R.id.imageViewGender).isSelected = it.sex != 0
            findViewById<TextView>(R.id.tvId).text = "ID:${it.uid}"
            bindButtons()
        }
    }
}
