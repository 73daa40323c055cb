/*
 * Custom attachment for multi-user invites. parseData fills inviteData from the message JSON.
 * getContent builds the preview text from the inviter's nickname, shortened with truncate(4), and
 * falls back to the bare invite phrase when parsing produced nothing.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import app.ext.truncate
import com.raltelio.framework.utils.data.MultiInviteData
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum
import app.json.JsonParser
import org.json.JSONObject

class MultiInviteAttachment  : CustomAttachment(CustomTypeEnum.CUSTOM_MULTI_INVITE.value) {
    private val TAG = "MultiInviteAttachment"
    var inviteData: MultiInviteData? = null
    override fun parseData(data: JSONObject) {
        inviteData = JsonParser.fromJson(data.toString(), MultiInviteData::class.java)
    }

    override fun packData(): JSONObject? {
        return null
    }

    override fun getContent(): String {
        return if (inviteData != null) inviteData!!.nickname.truncate(4) + "邀请你一起来热聊" else "邀请你一起来热聊"
    }
}
