// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatBaseFragment: a chat page
// on the kit's chat view (ChatViewLayoutBinding: title bar, message list, airdrop, text input) for one conversation,
// fed by the NIM stand-in. Arguments: "chat_account_id" (account, team or room id), "im_team_titile" (title),
// "im_team_titile_show" (default true).
package com.netease.yunxin.kit.chatkit.ui.page.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatViewLayoutBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.input.MessageBottomLayout
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView
import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.im.provider.UserInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

abstract class ChatBaseFragment : Fragment() {
    companion object {
        const val CHAT_TYPE_P2P = 0
        const val CHAT_TYPE_CHAT_TEAM = 1
        const val CHAT_TYPE_CHAT_ROOM = 2
    }

    protected val scope = CoroutineScope(Dispatchers.Main)
    var titleBar: BackTitleBar? = null
    var messageListView: ChatMessageListView? = null
    var inputView: MessageBottomLayout? = null

    /** The conversation's id: the other account, the team id or the room id. */
    val sessionId: String
        get() = arguments?.getSerializable("chat_account_id")?.toString().orEmpty()

    abstract val sessionType: SessionTypeEnum

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChatViewLayoutBinding.inflate(inflater, container, false)
        val root = binding.root
        root.setBackgroundColor(Color.parseColor("#F5F5F5"))
        val title = binding.title
        title.setTitle(arguments?.getSerializable("im_team_titile")?.toString() ?: sessionId)
        title.visibility = if (arguments?.getBoolean("im_team_titile_show", true) != false) View.VISIBLE else View.GONE
        val list = binding.messageView
        val input = binding.inputView
        input.setBackgroundColor(Color.WHITE)
        input.setSendListener { text -> sendText(text) }
        binding.giftFallView.chatId = sessionId
        titleBar = title
        messageListView = list
        inputView = input
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadMessages()
        // A private chat is titled with the other account's name, from the user info provider that the app registers.
        if (sessionType == SessionTypeEnum.P2P) scope.launch { UserInfoProvider.fetchUserInfoCoroutine(listOf(sessionId)).value?.firstOrNull()?.name?.let { titleBar?.setTitle(it) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope stays usable: a removed fragment may be added again.
        scope.coroutineContext.cancelChildren()
    }

    /** Shows the conversation's earlier messages. */
    protected abstract fun loadMessages()

    /** Sends a text message to the conversation. */
    protected abstract fun sendText(text: String)

    /** Shows these messages (with their senders' profiles) in place of the list. */
    protected fun showMessages(messages: List<IMMessage>) {
        messageListView?.setMessageList(messages.map { bean(it) })
        fetchSenders(messages)
    }

    /** Adds messages of this conversation at the end of the list. */
    protected fun appendMessages(messages: List<IMMessage>) {
        val mine = messages.filter { it.sessionType == sessionType && it.sessionId == sessionId }
        mine.forEach { messageListView?.appendMessage(bean(it)) }
        fetchSenders(mine)
    }

    private fun bean(message: IMMessage): ChatMessageBean {
        val from = UserInfoProvider.getUserInfo(message.fromAccount)
            ?: UserInfo(message.fromAccount, message.fromAccount, null)
        return ChatMessageBean(IMMessageInfo(message, from))
    }

    /** Fetches the profiles not known yet and shows them. */
    private fun fetchSenders(messages: List<IMMessage>) {
        val unknown = messages.map { it.fromAccount }.distinct().filter { UserInfoProvider.getUserInfo(it) == null }
        if (unknown.isEmpty()) {
            return
        }
        scope.launch {
            val result = UserInfoProvider.fetchUserInfoCoroutine(unknown)
            val profiles = result.value?.associateBy { it.account } ?: return@launch
            messageListView?.getMessageList()?.forEach { bean ->
                profiles[bean.messageData.message.fromAccount]?.let { bean.messageData.fromUser = it }
            }
            messageListView?.refreshMessages()
        }
    }
}
