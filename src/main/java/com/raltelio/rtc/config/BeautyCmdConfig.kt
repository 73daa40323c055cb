/*
 * Pairs a receiving and a sending handler for the same 获取美颜参数 command, both found through
 * annotations. sendCmd sends the request to the user id held by LogFindActivity, and receievedCmd
 * answers the sender with the locally loaded beauty data as JSON and also reports it through
 * DingDingUtil.
 */
package com.raltelio.rtc.config

import app.beauty.BeautyDataHelper
import com.raltelio.framework.service.result.ContentMessage
import com.welnotix.xlogs.annotation.ImAutoFind
import com.welnotix.xlogs.annotation.ImReceived
import com.welnotix.xlogs.annotation.SendImConfig
import com.welnotix.xlogs.sdk.commonMeassage.CommonCmdReceiver
import com.welnotix.xlogs.sdk.commonMeassage.CommonMessageSender
import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender
import com.welnotix.xlogs.sdk.utils.LogFindActivity
import com.welnotix.xlogs.sdk.xlog.ding.DingDingUtil
import org.json.JSONObject
import app.json.JsonParser

@ImAutoFind
class BeautyCmdConfig {

    /** ---------------------------- 接收指令 ---------------------------- */
    /** 获取美颜参数 */
    @ImReceived(configName = "获取美颜参数")
    fun receievedCmd() {
        val msg = CommonCmdReceiver.getCurrentMessage("获取美颜参数")
        JSONObject(msg?.data).optString("content")
        // The reply goes out as a state message rather than under the command name, and a missing
        // message leaves the receiver id empty.
        CommonMessageSender.sendCmdMessage(
            msg?.senderUserId ?: "",
            RongMessageSender.CMD_STATE_MSG,
            JsonParser.toJsonString(BeautyDataHelper.loadBeautyData())
        )
        // The beauty data is loaded and serialized a second time for this report.
        DingDingUtil.senDingMsg(
            JsonParser.toJsonString(BeautyDataHelper.loadBeautyData()).toString()
        )
    }

    //发送指令
    /** 获取美颜参数 */
    @SendImConfig(configName = "获取美颜参数")
    fun sendCmd() {
        CommonMessageSender.sendCmdMessage(
            LogFindActivity.uid,
            "获取美颜参数",
            JsonParser.toJsonString(ContentMessage("获取美颜参数"))
        )
    }

}
