// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatTeamFragment: the chat page
// of a team (the app's club), or of a chat room when the argument "im_chat_room_id" is set (the app's world square).
package com.netease.yunxin.kit.chatkit.ui.page.fragment

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.corekit.im.provider.TeamProvider
import com.netease.yunxin.kit.corekit.im.utils.await
import kotlinx.coroutines.launch

open class ChatTeamFragment : ChatBaseFragment() {
    private val isChatRoom: Boolean
        get() = !arguments?.getSerializable("im_chat_room_id")?.toString().isNullOrEmpty()

    override val sessionType: SessionTypeEnum
        get() = if (isChatRoom) SessionTypeEnum.ChatRoom else SessionTypeEnum.Team

    private val teamObserver = Observer<List<IMMessage>> { appendMessages(it) }
    private val roomObserver = Observer<List<ChatRoomMessage>> { appendMessages(it) }

    override fun onResume() {
        super.onResume()
        if (isChatRoom) {
            NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(roomObserver, true)
        } else {
            NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(teamObserver, true)
            NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, SessionTypeEnum.Team)
        }
    }

    override fun onPause() {
        super.onPause()
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(roomObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(teamObserver, false)
        if (!isChatRoom) {
            NIMClient.getService(MsgService::class.java).setChattingAccount(null, null)
        }
    }

    override fun loadMessages() {
        val id = sessionId
        scope.launch {
            if (isChatRoom) {
                NIMClient.getService(ChatRoomService::class.java).pullMessageHistory(id, 100).await().value
                    ?.let { showMessages(it) }
            } else {
                // Opening the club's chat makes this account a member of its team.
                TeamProvider.joinTeam(id)
                NIMClient.getService(MsgService::class.java).queryMessageList(id, SessionTypeEnum.Team, 100).await()
                    .value?.let { showMessages(it) }
            }
        }
    }

    override fun sendText(text: String) {
        val id = sessionId
        scope.launch {
            if (isChatRoom) {
                val message = ChatRoomMessageBuilder.createChatRoomTextMessage(id, text)
                if (NIMClient.getService(ChatRoomService::class.java).sendMessage(message, false).await().success) {
                    appendMessages(listOf(message))
                }
            } else {
                val message = MessageBuilder.createTextMessage(id, SessionTypeEnum.Team, text)
                if (NIMClient.getService(MsgService::class.java).sendMessage(message, false).await().success) {
                    appendMessages(listOf(message))
                }
            }
        }
    }
}
