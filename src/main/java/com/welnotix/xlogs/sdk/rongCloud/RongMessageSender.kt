/*
 * Sends a Rong Cloud command message to one user in a private conversation. The send callback only
 * writes a debug log, so callers never learn whether delivery succeeded. CMD_STATE_MSG is the
 * command name that both sides use for status-text replies.
 */
package com.welnotix.xlogs.sdk.rongCloud

import com.welnotix.xlogs.sdk.utils.LogFindActivity
import com.welnotix.xlogs.sdk.xlog.XLogHelper

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

/**
 * 融云命令发送器
 */
object RongMessageSender {
    val TAG = "logSdk"
    @JvmStatic
    fun  sendCmdMessage(targetId: String = LogFindActivity.uid, name: String, data: String){
        val commandMessage = CommandMessage.obtain(name, data)
        val commandMsg: Message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, commandMessage)

        // The two null arguments are left unset, and no retry happens in onError.
        RongIMClient.getInstance().sendMessage(commandMsg, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) {
            }

            override fun onSuccess(message: Message?) {
                XLogHelper.d(TAG, " sendCmdMessage targetId = $targetId  message = $commandMessage onSuccess")
            }

            override fun onError(message: Message?, code: RongIMClient.ErrorCode?) {
                XLogHelper.d(TAG, " sendCmdMessage targetId = $targetId  message = $commandMessage onError errcode=$code  ")
            }
        })
    }

    var sendId = ""

    @JvmField
    var CMD_STATE_MSG = "CMD_STATE_MSG"
}
