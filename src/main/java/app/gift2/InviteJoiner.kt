/*
 * Handles seat invitations. handleInvite either posts an in-room event or enters the invite's room
 * with the invite attached. joinRoom accepts the seat for an invite that is passed in, or else for
 * the one pending on the session.
 */
package app.gift2

import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import com.raltelio.framework.utils.data.MultiInviteData
import com.raltelio.live.base.RoomBuilder
import com.raltelio.room.utils.MultiRoomOperateManager
import app.account.AccountManager
import app.room.RoomManager

/**
 * 处理连麦邀请入座动作。
 */
object InviteJoiner {

    /**
     * If neither an argument nor a pending invite exists, it returns without sending anything. A
     * null inviteId is sent as an empty string.
     */
    fun joinRoom(pendingInvite: MultiInviteData? = null) {
        val inviteData = pendingInvite
            ?: AccountManager.session().pendingInvite
            ?: return
        MultiRoomOperateManager.acceptJoinSeat(inviteData.inviteId ?: "")
    }

    fun handleInvite(inviteData: MultiInviteData) {
        val currentUserId = AccountManager.session().userId

        // 同房间则仅发送连麦事件，不重复进房
        if (inviteData.roomId != null && currentUserId == inviteData.roomId) {
            sendMultiInviteEvent(inviteData)
        } else {
            // Reaching this branch requires non-null roomId and channelName. The `!!` throws when
            // either is null.
            val builder = RoomBuilder(
                inviteData.roomId!!,
                inviteData.channelName!!,
                0
            )
            builder.inviteData = inviteData
            RoomManager.enterRoom(builder)
        }
    }

    private fun sendMultiInviteEvent(inviteData: MultiInviteData?) {
        LiveEventBusHelper.postEvent(MultipleEvent("MULTI_INVITE_USER", inviteData))
    }
}
