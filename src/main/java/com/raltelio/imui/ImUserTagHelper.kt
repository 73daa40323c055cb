/*
 * Helpers for chat-room message lists and user labels. filterMessages drops messages whose
 * attachment JSON names an action that ImMessageIntercepter reports as custom, and
 * sortMessagesByTime orders a list by time. bindUserTag parses a JSON label into UserTagData,
 * shows or hides the sibling tvWaiterTag view, and adds a clickable club chip to the given
 * container. The shared defaultExt string is the label used for messages from the current user, so
 * it needs to be set before those messages are bound. createUserInfo builds a UserInfo from the
 * cached profile.
 */
package com.raltelio.imui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.imui.data.UserTagData
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.kit.chatkit.ui.R
import com.netease.yunxin.kit.chatkit.ui.custom.ImMessageIntercepter
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.noober.background.drawable.DrawableCreator
import app.ext.dpToPx
import app.ext.dpToPx as dpToPxInt
import app.ext.isEqualTo
import app.ext.parseColor
import org.json.JSONObject
import app.router.ServiceLocator
import app.json.JsonParser
import app.log.Logger

object ImUserTagHelper {
    /**
     * Label JSON that bindUserTag uses in place of extLabel when fromUser is true. While it is
     * empty, those calls only hide tvWaiterTag and add nothing.
     */
    var defaultExt = ""

    /**
     * 过滤消息：移除附件中 action 被 ImMessageIntercepter 识别为自定义消息的项
     */
    @JvmStatic
    fun filterMessages(list: List<ChatRoomMessage>?): List<ChatRoomMessage> {
        // A null input gives a new empty list rather than null.
        if (list == null) {
            return ArrayList()
        }
        // Works on a copy, so removals never change the caller's list.
        val result = ArrayList<ChatRoomMessage>(list)
        result.sortedBy {
            it.time
        }
        // Removing through the iterator lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        val each = result.iterator()
        while (each.hasNext()) {
            val iterator = each.next()
            if (iterator is ChatRoomMessage) {
                val message = iterator
                // The substring check is a cheap pre-filter, so only attachments that mention
                // action are parsed. For example, {"action":"x"} passes "x" to getCustomMsg, and
                // the message is removed if that returns true.
                if (message.getAttachStr().contains("action")) {
                    try {
                        // 这段代码是为了解析NIM特殊消息
                        val action =
                            JSONObject(message.getAttachStr()).optString("action")
                        if (ImMessageIntercepter.getCustomMsg(action)) {
                            each.remove()
                        }
                    } catch (e: Exception) {
                        // If the attachment is not valid JSON, the error is logged and the message
                        // is kept.
                        Logger.logError(e)
                    }
                }
            }
        }
        return result
    }

    /**
     * 创建用户信息
     */
    @JvmStatic
    fun createUserInfo(accid: String): UserInfo {
        // Combines the given accid with the nickname and avatar of the cached current user. Throws
        // NullPointerException if UserCache.userInfo is null.
        return UserInfo(
            accid, UserCache.userInfo!!.nickName,
            UserCache.userInfo!!.avatar
        )
    }

    /**
     * 绑定用户标签
     */
    @JvmStatic
    fun bindUserTag(view: ViewGroup, fromUser: Boolean, extLabel: String) {
        // Clearing first stops repeated binds of the same container from stacking chips.
        view.removeAllViews()
        var realExt = extLabel
        var symbol = " >"
        // Messages from the current user take their label from defaultExt and put the arrow before
        // the club name instead of after it.
        if (fromUser) {
            realExt = defaultExt
            symbol = "< "
        }

        // On empty or "{}" input this hides tvWaiterTag and returns early.
        if (realExt.isEmpty() || realExt == "{}") {
            (view.parent as? ViewGroup)?.findViewById<View>(R.id.tvWaiterTag)?.setVisibleOrGone(false)
            return
        }
        // If parsing returns null, the method stops here and leaves tvWaiterTag as it was.
        val parseData = JsonParser.parse(realExt, UserTagData::class.java) ?: return
        val tvWaiterTag = (view.parent as ViewGroup).findViewById<View>(R.id.tvWaiterTag)
        // The waiter tag shows only for role 1 on messages that are not from the current user.
        tvWaiterTag.setVisibleOrGone(parseData.role.role.isEqualTo(1) && !fromUser)

        // A clubId of 0 means no club chip is added.
        if (parseData.club.clubId.isEqualTo(0)) {
            return
        }
        val clubText = TextView(view.context)
        var postFix = parseData.club.clubName + symbol
        if (fromUser) {
            postFix = symbol + parseData.club.clubName
        }
        // For club "Alpha", other users' messages show "  Alpha >  " and the user's own messages
        // show "  < Alpha  ". The outer spaces pad the chip.
        clubText.text = "  " + postFix + "  "
        clubText.textSize = 9f
        clubText.setTextColor("#6A8FFF".parseColor())
        clubText.background = DrawableCreator.Builder()
            .setCornersRadius(2f.dpToPx())
            .setSolidColor("#1A6A8FFF".parseColor())
            .build()
        // Fixed 16dp height, with the width sized to the text.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            16.dpToPxInt()
        )
        clubText.gravity = Gravity.CENTER
        view.addView(clubText, layoutParams)
        clubText.setClickDelay {
            // If no IM module service is available, the tap does nothing. Otherwise it opens the
            // club page, passing clubId as a string.
            val imModuleService = ServiceLocator.getImModuleService()
            imModuleService?.goToClubDetailPage(parseData.club.clubId.toString())
        }
    }


    /**
     * Returns a new list in ascending time order. The input is unchanged, and messages with equal
     * times keep their relative order.
     */
    @JvmStatic
    fun sortMessagesByTime(data: List<ChatRoomMessage>): List<ChatRoomMessage> {
        return data.sortedBy {
            it.time
        }
    }
}
