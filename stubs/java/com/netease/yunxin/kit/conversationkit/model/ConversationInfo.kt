// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.conversationkit.model.ConversationInfo: a recent contact
// with what the conversation list shows of it (profile or team, mute, pinned).
package com.netease.yunxin.kit.conversationkit.model

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.corekit.im.model.FriendInfo
import com.netease.yunxin.kit.corekit.im.model.UserInfo

class ConversationInfo(contact: RecentContact) :
    RecentContact(contact.contactId, contact.sessionType, contact.lastMessage, contact.unreadCount) {
    var mute = false
    var stickTop = false
    val isStickTop: Boolean
        get() = stickTop
    var teamInfo: Team? = null
    var friendInfo: FriendInfo? = null
    var userInfo: UserInfo? = null
}
