/*
 * Builds the room's bottom action bar as a horizontal list whose entries depend on the account's
 * room-owner check and are dispatched by their type constant. The list is rebuilt on creation and
 * on every attach. updatePKStatus only swaps the PK entry's icon in place, and onAction opens the
 * matching dialog or the PK invite screen.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.room.R
import com.raltelio.room.liveroom.adapter.RoomBottomActionAdapter
import com.raltelio.room.liveroom.data.RoomBottomActionData
import com.raltelio.room.liveroom.dialog.RoomMoreFunctionDialog
import com.raltelio.room.liveroom.dialog.SendGiftDialog
import com.raltelio.room.liveroom.pk.data.PKStatus
import com.raltelio.room.multiroom.dialog.SelectMultiLiveLayoutDialog
import com.raltelio.framework.service.result.UserInfo

/**
 * 房间底部栏: the entry to the message box and the room's actions (gift for everyone; PK, the
 * multi-person panel and the room menu for the anchor in their own room).
 */
class RoomBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Each item carries a type from the companion constants and an icon resource.
     */
    private val actionAdapter = RoomBottomActionAdapter()

    /**
     * Created on the first gift tap and reused after that.
     */
    private var sendGiftDialog: SendGiftDialog? = null

    /**
     * The PK state the anchor's room is in.
     */
    var pkStatus = PKStatus.DEFAULT
        /**
         * Changed only through updatePKStatus; both pkIcon and the PK tap read it.
         */
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_bottom_view, this)
        findViewById<RecyclerView>(R.id.rvBottomAction).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = actionAdapter
        }
        // The tapped position is mapped back to the item's type before dispatch.
        actionAdapter.setOnItemClickListener { _, _, position ->
            onAction(actionAdapter.data[position].type)
        }
        refreshActions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilt on attach as well, since the owner check may give a different answer than it did
        // at creation.
        refreshActions()
    }

    /**
     * The actions follow the user's role in the room they are in.
     */
    fun refreshActions() {
        // The gift action always comes first; a room owner also gets PK, multi and room settings
        // in that order, so any other user sees a single item.
        val actions = mutableListOf(RoomBottomActionData(actionGift, R.drawable.icon_gift))
        if (AccountManager.isRoomOwner()) {
            actions.add(RoomBottomActionData(actionPk, pkIcon()))
            actions.add(RoomBottomActionData(actionMulti, R.drawable.icon_multi_live))
            actions.add(RoomBottomActionData(actionMore, R.drawable.icon_room_setting))
        }
        actionAdapter.setList(actions)
    }

    /**
     * Shows the PK state of the room on the PK action.
     */
    fun updatePKStatus(status: PKStatus, connectMicId: Int) {
        pkStatus = status
        // Only the PK item changes; a non-owner's list has none, so only pkStatus is stored.
        actionAdapter.data.forEachIndexed { index, action ->
            if (action.type == actionPk) {
                action.resId = pkIcon()
                actionAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Any status other than DEFAULT shows the active PK icon.
     */
    private fun pkIcon(): Int =
        if (pkStatus == PKStatus.DEFAULT) R.drawable.icon_room_bottom_pk else R.drawable.icon_room_bottom_pk_on

    private fun onAction(type: Int?) {
        // A null or unknown type matches no branch and does nothing.
        when (type) {
            actionGift -> {
                val session = AccountManager.getRoomInfo()
                // The gift goes to the room's anchor, built from the live room's nickname and
                // avatar (empty when missing) and the room id.
                val anchor = UserInfo(
                    session.liveRoomData?.nickName.orEmpty(),
                    session.liveRoomData?.avatar.orEmpty(),
                    session.roomId
                )
                if (sendGiftDialog == null) sendGiftDialog = SendGiftDialog(context)
                sendGiftDialog?.showForUser(session.account, "LivingRoom", anchor)
            }
            actionPk -> {
                // A PK already running is run from the PK view, not invited again.
                if (pkStatus == PKStatus.DEFAULT) {
                    ARouter.getInstance().build("/room/PKInviteDialogActivity").navigation(context)
                }
            }
            actionMore -> RoomMoreFunctionDialog(context).show()
            actionMulti -> SelectMultiLiveLayoutDialog(context).show()
        }
    }

    companion object {
        /**
         * These values are stored in the items and matched in onAction, so they must stay
         * distinct.
         */
        const val actionGift = 1
        const val actionPk = 2
        const val actionMore = 3
        const val actionMulti = 4
    }
}
