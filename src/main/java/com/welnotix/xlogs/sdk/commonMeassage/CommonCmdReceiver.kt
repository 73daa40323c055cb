/*
 * Handles incoming remote command messages. Each message is stored by its action, then handled by
 * the built-in actions (log upload, online query, state feedback), then passed to receivers
 * registered through ReceieveMsgUtils. Replies go back to the sender through CommonMessageSender.
 * The stored map lets a failing dispatch find whom to notify.
 */
package com.welnotix.xlogs.sdk.commonMeassage

import android.util.Log
import com.welnotix.xlogs.sdk.elk.BaseEventParam
import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender
import com.welnotix.xlogs.sdk.utils.LogFindActivity
import com.welnotix.xlogs.sdk.xlog.LogFinder
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.welnotix.xlogs.xlogannotationapi.api.ReceieveMsgUtils
import com.welnotix.xlogs.sdk.utils.JSONUtils as JsonUtils
import org.json.JSONObject

object CommonCmdReceiver {
    const val CMD_LOG = "log"
    @JvmField
    var CMD_ONLINE = "cmd_online_x"
    const val CMD_UPLOAD = "upload_x"
    /**
     * Keeps only the latest message for each action, so a later message with the same action
     * replaces the earlier one.
     */
    var messageLists = HashMap<String, CommonCmdMsg>()
    const val CMD_LOCAL = "local"
    var TAG = "logSdk"
    fun getCurrentMessage(msgName: String): CommonCmdMsg? {
        return messageLists.get(msgName)
    }

    /**
     * 系统自定义命令，CMD_UPLOAD 为系统上传命令，CMD_ONLINE查询在线，CMD_STATE_MSG
     * 接受在线状态反馈，annotation用于注解注册外部的消息接受事件
     * @param msg
     */
    private fun defaultReceiveMsg(msg: CommonCmdMsg) {
        // The command payload is the content field of the data JSON. If data is not JSON this
        // throws, and onReceiveMessage catches it, so annotation dispatch is skipped as well.
        val contentStr = JSONObject(msg.data).optString("content")
        Log.d(TAG, "defaultReceiveMsg contentStr :$contentStr ")
        val action = msg.action
        when (action) {
            CMD_UPLOAD -> {
                val uploadMsg = JsonUtils.fromJson(contentStr, UploadMsgData::class.java)
                if (uploadMsg != null) {
                    Log.d(TAG, "defaultReceiveMsg CMD_UPLOAD :$uploadMsg ")
                    // An upload starts only when log equals local and date is non-null. Other
                    // upload requests get no reply.
                    if (uploadMsg.log == CMD_LOCAL) {
                        val date = uploadMsg.date

                        if (date != null) {
                            val stateMsg = "查找到$date 日志，开始上传..."
                            // The sender is told the upload is starting before LogFinder uploads
                            // that date's logs.
                            CommonMessageSender.sendCmdMessage(msg.senderUserId, RongMessageSender.CMD_STATE_MSG, stateMsg)

                            LogFinder.uploadLogByDate(date, msg.senderUserId, null)
                        }
                    }
                }
            }
            CMD_ONLINE -> {
                // The reply appends baseInfo, which is empty when no base params have been set.
                CommonMessageSender.sendCmdMessage(msg.senderUserId, RongMessageSender.CMD_STATE_MSG, "当前用户在线 $baseInfo")
            }
            RongMessageSender.CMD_STATE_MSG -> {
                // State feedback is handed to the activity's listener when one is set. Otherwise
                // it is dropped.
                LogFindActivity.iReceiveStateMsg?.receiveStateMsg(msg.data)
            }
        }
    }


    /**
    收到的消息先做默认处理，再分发给annotation注册的消息接收者
     */
    fun onReceiveMessage(message: CommonCmdMsg) {
        // The message is stored before handling, so a failed dispatch can still look up the sender
        // for this action.
        messageLists.put(message.action, message)
        try {
            defaultReceiveMsg(message)
            // Registered receivers get only the action string. They can fetch the full message
            // through getCurrentMessage.
            dispatchMsg2Annotaions(message.action)
        } catch (e: Exception) {
            XLogHelper.exceptionStackTrace(TAG, e)
        }
    }

    private fun dispatchMsg2Annotaions(s: String) {
        if (ReceieveMsgUtils.list == null || ReceieveMsgUtils.list!!.isEmpty()) {
            Log.d(TAG, "ReceieveMsgUtils lists == null ")
        } else {
            // The try wraps the whole loop, so one receiver's exception skips every receiver after
            // it for this message.
            try {
                ReceieveMsgUtils.list?.forEach {
                    it?.onReceieved(it.getReceiever(), s)
                    Log.d(TAG, "ReceieveMsgUtils onReceieved:  $s")
                }
            } catch (e: Exception) {
                Log.e(TAG, "处理" + s + "发生异常")
                val msg = getCurrentMessage(s)
                var senderId = ""
                if (msg?.senderUserId != null) {
                    senderId = msg?.senderUserId!!
                }
                // An error report is sent only when a sender id is known.
                if (senderId.length > 0) {
                    val stateMsg = "发生异常：" + e.message
                    CommonMessageSender.sendCmdMessage(senderId, RongMessageSender.CMD_STATE_MSG, stateMsg)
                }
            }
            Log.d(TAG, "ReceieveMsgUtils lists size:  " + ReceieveMsgUtils.list!!.size)

        }
    }

    /**
     * 设备基础信息
     */
    val baseInfo: String
        get() {
            val baseParams = BaseEventParam.mBaseParams
            if (baseParams == null) {
                return ""
            }

            return ("app_version:" + baseParams.app_version + " androidVersion:" + baseParams.androidVersion
                    + " deviceBrand:" + baseParams.deviceBrand + " channel:" + baseParams.channel
                    + " ")
        }
}
