/*
 * Handles remote log requests through the annotation-driven IM command system, with each method
 * bound by its configName. The receiving methods look up the message that triggered them to learn
 * who sent it, report progress back with state messages and start the uploads. The sending methods
 * issue the same commands to LogFindActivity.uid with a ContentMessage body. configName strings
 * must match between the sending and receiving sides.
 */
package com.raltelio.framework.utils.debug

import com.raltelio.framework.service.result.ContentMessage
import com.raltelio.framework.utils.context.ActivityHolder
import com.welnotix.xlogs.annotation.ImAutoFind
import com.welnotix.xlogs.annotation.ImReceived
import com.welnotix.xlogs.annotation.SendImConfig
import com.welnotix.xlogs.sdk.commonMeassage.CommonCmdReceiver
import com.welnotix.xlogs.sdk.commonMeassage.CommonMessageSender
import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender
import com.welnotix.xlogs.sdk.utils.LogFindActivity
import com.welnotix.xlogs.sdk.xlog.LogFinder
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import app.json.JsonParser
import java.io.File

@ImAutoFind
class XLogCmdTest {

    /** ---------------------------- 接收指令 ---------------------------- */
    /** 云信日志: today's logs are uploaded and the sender is told */
    @ImReceived(configName = "getYunXinLog")
    fun receievedCmd() {
        // When no current message is found, the sender is the empty string, and both the state
        // message and the upload target it.
        val sender = CommonCmdReceiver.getCurrentMessage("getYunXinLog")?.senderUserId ?: ""
        CommonMessageSender.sendCmdMessage(sender, RongMessageSender.CMD_STATE_MSG, "开始上传日志")
        LogFinder.uploadLogByDate(LogFinder.getTodayString(), sender)
    }

    /** Agora 日志: the Agora SDK's log file is uploaded when it exists */
    @ImReceived(configName = "getAgoraLog")
    fun sendAgoraLog() {
        // Falls back to the getYunXinLog message when no getAgoraLog message is current.
        val msg = CommonCmdReceiver.getCurrentMessage("getAgoraLog") ?: CommonCmdReceiver.getCurrentMessage("getYunXinLog")
        val sender = msg?.senderUserId ?: ""
        // Looks in the app-specific external files directory. If getExternalFilesDir returns null,
        // File resolves the name as a relative path instead.
        val log = File(ActivityHolder.getContext().getExternalFilesDir(null), "agorasdk.log")
        val token = XLogHelper.qiNiuToken
        // Both the file and an upload token are needed. A missing token is reported with the same
        // not-found message as a missing file.
        if (log.exists() && token != null) {
            CommonMessageSender.sendCmdMessage(sender, RongMessageSender.CMD_STATE_MSG, "开始上传Agora日志")
            LogFinder.uploadLog(log.absolutePath, sender, token)
        } else {
            CommonMessageSender.sendCmdMessage(sender, RongMessageSender.CMD_STATE_MSG, "未找到Agora日志")
        }
    }

    //发送指令
    @SendImConfig(configName = "getYunXinLog")
    fun sendCmdTest() {
        // The command type and the JSON body both carry the same config name, and the recipient is
        // the uid held by LogFindActivity.
        CommonMessageSender.sendCmdMessage(
            LogFindActivity.uid,
            "getYunXinLog",
            JsonParser.toJsonString(ContentMessage("getYunXinLog"))
        )
    }

    @SendImConfig(configName = "getAgoraLog")
    fun getAgoraLog() {
        CommonMessageSender.sendCmdMessage(
            LogFindActivity.uid,
            "getAgoraLog",
            JsonParser.toJsonString(ContentMessage("getAgoraLog"))
        )
    }
}
