/*
 * Sends command messages over Rong Cloud when XLogHelper.runAsRongClound is set, and otherwise
 * through a sender the host installs with initSender.
 */
package com.welnotix.xlogs.sdk.commonMeassage

import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender
import com.welnotix.xlogs.sdk.xlog.XLogHelper

object CommonMessageSender {
    var sender: ISendMessage? = null
    val TAG = "logSdk"
    public fun initSender(sender: ISendMessage) {
        CommonMessageSender.sender = sender
    }

    @JvmStatic
    fun sendCmdMessage(targetId: String, action: String, msgJsonString: String) {
        if (XLogHelper.runAsRongClound) {
            try {
                // Throwable is caught, so a Rong Cloud SDK missing at runtime only logs an error.
                RongMessageSender.sendCmdMessage(targetId, action, msgJsonString)
            } catch (e: Throwable) {
                XLogHelper.e(TAG, "发送融云消息失败,请检查项目是否集成了融云sdk")
            }
        } else {
            // Without initSender, the failure is logged and the message is dropped.
            if (sender == null)
                XLogHelper.e(TAG, "sender == null,发送消息失败")
            sender?.sendCmdMessage(targetId, action, msgJsonString)
        }
    }


    interface ISendMessage {
        fun sendCmdMessage(targetId: String, action: String, msgJsonString: String)

    }
}
