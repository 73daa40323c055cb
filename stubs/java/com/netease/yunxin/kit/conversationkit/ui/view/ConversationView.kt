// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.conversationkit.ui.view.ConversationView: the list of
// conversations (avatar, name, last message, time, unread count); a tap opens the chat through XKitRouter.
package com.netease.yunxin.kit.conversationkit.ui.view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.conversationkit.model.ConversationInfo
import com.netease.yunxin.kit.corekit.im.model.AttachmentContent
import com.netease.yunxin.kit.corekit.route.XKitRouter

class ConversationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val conversations = mutableListOf<ConversationInfo>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = ConversationAdapter()
    }

    fun getDataList(): List<ConversationInfo> = conversations

    /** Shows these conversations in place of the list. */
    fun setData(list: List<ConversationInfo>) {
        conversations.clear()
        conversations.addAll(list)
        sort()
    }

    /** Puts changed conversations in (replacing the same session) and keeps the list in order. */
    fun update(list: List<ConversationInfo>) {
        list.forEach { info ->
            conversations.removeAll { it.contactId == info.contactId && it.sessionType == info.sessionType }
            conversations.add(info)
        }
        sort()
    }

    fun remove(info: ConversationInfo) {
        conversations.removeAll { it.contactId == info.contactId && it.sessionType == info.sessionType }
        adapter?.notifyDataSetChanged()
    }

    /** Pinned first, then newest first. */
    private fun sort() {
        conversations.sortWith(compareByDescending<ConversationInfo> { it.isStickTop }.thenByDescending { it.time })
        adapter?.notifyDataSetChanged()
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private class Row(
        view: View,
        val avatar: ContactAvatarView,
        val name: TextView,
        val message: TextView,
        val time: TextView,
        val unread: TextView
    ) : ViewHolder(view)

    private inner class ConversationAdapter : Adapter<Row>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val context = parent.context
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(dp(16), dp(12), dp(16), dp(12))
            row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val avatar = ContactAvatarView(context)
            row.addView(avatar, LinearLayout.LayoutParams(dp(44), dp(44)))
            val texts = LinearLayout(context)
            texts.orientation = LinearLayout.VERTICAL
            texts.setPadding(dp(12), 0, dp(12), 0)
            val name = TextView(context)
            name.textSize = 16f
            name.setTextColor(Color.parseColor("#333333"))
            val message = TextView(context)
            message.textSize = 13f
            message.setTextColor(Color.parseColor("#999999"))
            message.maxLines = 1
            texts.addView(name)
            texts.addView(message)
            row.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            val side = LinearLayout(context)
            side.orientation = LinearLayout.VERTICAL
            side.gravity = Gravity.END
            val time = TextView(context)
            time.textSize = 11f
            time.setTextColor(Color.parseColor("#999999"))
            val unread = TextView(context)
            unread.textSize = 11f
            unread.setTextColor(Color.WHITE)
            unread.setBackgroundColor(Color.parseColor("#FF4D4F"))
            unread.setPadding(dp(5), 0, dp(5), 0)
            side.addView(time)
            side.addView(unread)
            row.addView(side)
            return Row(row, avatar, name, message, time, unread)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val info = conversations[position]
            val title = if (info.sessionType == SessionTypeEnum.Team) {
                info.teamInfo?.name ?: info.contactId
            } else {
                info.userInfo?.userInfoName ?: info.contactId
            }
            holder.avatar.setData(info.userInfo?.avatar, title)
            holder.name.text = title
            val last = info.lastMessage
            holder.message.text = if (last.msgType == MsgTypeEnum.custom) {
                (last.attachment as? AttachmentContent)?.content.orEmpty()
            } else {
                last.content
            }
            holder.time.text = DateFormat.format("MM-dd HH:mm", info.time)
            holder.unread.text = info.unreadCount.toString()
            holder.unread.visibility = if (info.unreadCount > 0 && !info.mute) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                val builder = if (info.sessionType == SessionTypeEnum.Team) {
                    XKitRouter.withKey("imkit://chat/teamChat.page").withParam("im_team_titile", title)
                } else {
                    XKitRouter.withKey("imkit://chat/p2pChat.page")
                }
                builder.withParam("chat_account_id", info.contactId).withContext(it.context).navigate()
            }
        }

        override fun getItemCount(): Int = conversations.size
    }
}
