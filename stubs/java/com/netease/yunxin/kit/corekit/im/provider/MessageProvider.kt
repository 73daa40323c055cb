// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.MessageProvider: conversation list
// requests over the NIM stand-in's MsgService.
package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.yunxin.kit.corekit.im.utils.await
import com.netease.yunxin.kit.corekit.model.ResultInfo

object MessageProvider {
    private val msgService: MsgService
        get() = NIMClient.getService(MsgService::class.java)

    suspend fun addStickTop(sessionId: String, type: SessionTypeEnum, ext: String): ResultInfo<StickTopSessionInfo> =
        msgService.addStickTopSession(sessionId, type, ext).await()

    suspend fun removeStickTop(sessionId: String, type: SessionTypeEnum, ext: String): ResultInfo<Void> =
        msgService.removeStickTopSession(sessionId, type, ext).await()

    fun isStickSession(sessionId: String, type: SessionTypeEnum): Boolean =
        msgService.isStickTopSession(sessionId, type)

    suspend fun deleteConversation(
        sessionId: String,
        type: SessionTypeEnum,
        deleteType: DeleteTypeEnum,
        sendAck: Boolean
    ): ResultInfo<Void> = msgService.deleteRecentContact(sessionId, type, deleteType, sendAck).await()

    fun getMsgUnreadCount(): Int = msgService.totalUnreadCount

    /** The newest [limit] conversations. */
    suspend fun queryRecentConversationList(limit: Int): ResultInfo<List<RecentContact>> {
        val result = msgService.queryRecentContacts().await()
        return ResultInfo(result.value?.take(limit), result.success, result.code, result.exception)
    }

    /** [limit] conversations older (QUERY_OLD) or newer than [anchor] (all from the newest when it is null). */
    suspend fun queryRecentConversationList(
        anchor: RecentContact?,
        direction: QueryDirectionEnum,
        limit: Int
    ): ResultInfo<List<RecentContact>> {
        val result = msgService.queryRecentContacts().await()
        val list = result.value?.let { contacts ->
            when {
                anchor == null -> contacts.take(limit)
                direction == QueryDirectionEnum.QUERY_OLD -> contacts.filter { it.time < anchor.time }.take(limit)
                else -> contacts.filter { it.time > anchor.time }.takeLast(limit)
            }
        }
        return ResultInfo(list, result.success, result.code, result.exception)
    }
}
