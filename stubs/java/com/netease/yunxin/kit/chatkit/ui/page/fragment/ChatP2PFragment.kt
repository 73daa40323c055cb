// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatP2PFragment: the chat page
// with one account ("chat_account_id").
package com.netease.yunxin.kit.chatkit.ui.page.fragment

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.corekit.im.utils.await
import kotlinx.coroutines.launch

/**
 * In this stub no read receipt or typing notice is sent to the other account. The kit's P2P page
 * sends both.
 */
open class ChatP2PFragment : ChatBaseFragment() {
    override val sessionType: SessionTypeEnum
        get() = SessionTypeEnum.P2P

    private val receiveObserver = Observer<List<IMMessage>> { appendMessages(it) }

    override fun onResume() {
        super.onResume()
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, true)
        NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, SessionTypeEnum.P2P)
    }

    override fun onPause() {
        super.onPause()
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, false)
        NIMClient.getService(MsgService::class.java).setChattingAccount(null, null)
    }

    override fun loadMessages() {
        val id = sessionId
        scope.launch {
            NIMClient.getService(MsgService::class.java).queryMessageList(id, SessionTypeEnum.P2P, 100).await()
                .value?.let { showMessages(it) }
        }
    }

    override fun sendText(text: String) {
        val message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text)
        scope.launch {
            if (NIMClient.getService(MsgService::class.java).sendMessage(message, false).await().success) {
                appendMessages(listOf(message))
            }
        }
    }
}
