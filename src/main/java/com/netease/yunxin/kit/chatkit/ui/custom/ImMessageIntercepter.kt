/*
 * Installs a NIM message filter that decides which incoming messages are hidden from chat, and
 * also forwards some content to the IM module service. judgeIfIsCmdMsg first forwards text
 * messages and custom inform_more_msg payloads to getHomeClubMsg. Then, for incoming custom
 * messages only, it passes the raw attachment to ChatKitEventConfig. It hides the message when it
 * is a boss_cancel_order, a command type in CustomTypeEnum, or from an official session. Returning
 * true hides the message; non-custom messages are never hidden.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import app.ext.logException
import app.ext.orEmpty
import com.raltelio.imui.data.SpecialMessageData
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import app.router.ServiceLocator
import app.json.JsonParser
import app.log.Logger
import app.storage.AppStorage
import org.json.JSONObject
import com.google.gson.reflect.TypeToken

object ImMessageIntercepter {

    val TAG = "ImMessageIntercepter"

    /**
     * 注册IM消息过滤
     */
    fun interceptMsg() {
        Logger.info(TAG, "interceptMsg")
        try {
            // The lambda's Boolean is the filter result, so every message the filter receives is
            // judged by judgeIfIsCmdMsg; registration errors are only logged.
            NIMClient.getService(MsgService::class.java).registerIMMessageFilter {
                return@registerIMMessageFilter judgeIfIsCmdMsg(it)
            }
        } catch (e: Exception) {
            e.logException()
        }
    }

    /**
     * true 过滤，不显示，设置为入参filter
     */
    fun judgeIfIsCmdMsg(msg: IMMessage): Boolean {
        Logger.info(TAG, "IM 自定义推送消息：" + msg.attachStr + " " + msg.msgType)
        if (msg.msgType == MsgTypeEnum.text) {
            ServiceLocator.getImModuleService()?.getHomeClubMsg(msg.sessionId, msg.content)
        } else if (msg.msgType == MsgTypeEnum.custom) {
            // An unparsable attachment becomes an empty object, so action is empty and nothing is
            // forwarded.
            val jsonObj = runCatching { JSONObject(msg.attachStr) }.getOrDefault(JSONObject())
            val action = jsonObj.optString("action")
            val data = jsonObj.optString("data")
            if (action == "funny_common.inform_more_msg") {
                // A null parse result forwards an empty string rather than skipping the call.
                val messageData = JsonParser.fromJson(data.toString(),SpecialMessageData::class.java)
                ServiceLocator.getImModuleService()?.getHomeClubMsg(msg.sessionId, messageData?.getText().orEmpty())
            }
        }
        if (msg.msgType == MsgTypeEnum.custom && msg.attachStr != null && !msg.attachStr.isNullOrEmpty()) {
            // 自己发出的消息不过滤
            if (msg.direct.value == 0) {
                return false
            }
            // Attachments that fail to parse are shown rather than filtered.
            val jsonObj = runCatching { JSONObject(msg.attachStr) }.getOrNull() ?: return false
            val action = jsonObj.optString("action")
            // Runs for every incoming custom message with parsable JSON, whether or not the
            // message ends up hidden.
            dealWithCmdMsg(msg.attachStr)
            Logger.info(TAG, "IM 自定义推送消息：" + msg.attachStr)
            val data = jsonObj.optJSONObject("data")
            if (checkBusinessMsg(action, data ?: JSONObject())) {
                return true
            }
            // Example: an action with no CustomTypeEnum match is hidden only when sessionId is in
            // officalIds.
            return getCustomMsg(action) || checkOfficalData(msg.sessionId)
        }
        return false
    }

    private fun checkBusinessMsg(action: String, data: JSONObject): Boolean {
        // boss_cancel_order 消息直接过滤
        if (action == "boss_cancel_order") {
            return true
        }
        return false
    }

    /**
     * Cache that checkOfficalData fills on first use.
     */
    var officalIds = mutableListOf<String>()

    /**
     * 官方账号的会话消息同样过滤，默认 "172"
     */
    private fun checkOfficalData(sessionId: String): Boolean {
        // The list is loaded only while it is empty, so a stored empty list is read again on every
        // call; a null parse falls back to the single default id.
        if (officalIds.isEmpty()) {
            val type = (object : TypeToken<List<String>>() {}).type
            officalIds = JsonParser.fromJsonType(AppStorage.getString("im_offical_ids", ""),type) ?: arrayListOf("172")
        }
        return sessionId in officalIds
    }

    /**
     * true 过滤，不显示，设置为入参filter
     */
    fun getCustomMsg(action: String): Boolean {
        // The first enum entry whose action matches decides the result; with no match the message
        // is shown.
        for (value in com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum.values()) {
            if (value.action == action) {
                if (value.isCmdMsg) {
                    Logger.info(TAG, "过滤cmdMsg：$action  isCmdMsg:${value.isCmdMsg}")
                }
                return value.isCmdMsg
            }
        }
        return false
    }

    /**
     * 特殊的自定义消息，进行业务处理
     */
    private fun dealWithCmdMsg(attachStr: String) {
        ChatKitEventConfig.dealWithCmdMsg(attachStr)
    }
}
