/*
 * Connects the IM client to the log SDK's command-message channel at app start-up, run by AndroidX
 * App Startup. Outgoing commands handed to CommonMessageSender are wrapped as peer-to-peer NIM
 * custom notifications. Incoming custom notifications are observed only after an IM_LOGIN_SUCCESS
 * event and go to the chat kit and to CommonCmdReceiver. An upload command that arrives before an
 * xlog upload token exists first fetches a token and is then dispatched. The sender and the login
 * observer are set up only in the main process.
 */
package com.raltelio.im

import android.content.Context

import androidx.startup.Initializer

import app.ext.logException

import com.raltelio.framework.service.result.ContentMessage
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.file.FileUpLoader
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.im.utils.ImOfficaManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welnotix.xlogs.sdk.commonMeassage.CommonCmdMsg
import com.welnotix.xlogs.sdk.commonMeassage.CommonCmdReceiver
import com.welnotix.xlogs.sdk.commonMeassage.CommonMessageSender
import com.welnotix.xlogs.sdk.elk.BaseEventParam
import com.welnotix.xlogs.sdk.rongCloud.RongMessageSender
import com.welnotix.xlogs.sdk.utils.LogFindActivity
import com.welnotix.xlogs.sdk.xlog.QiniuToken as XLogQiniuToken
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import com.netease.yunxin.kit.corekit.im.utils.XKitImUtils

import app.log.Logger
import app.json.JsonParser.fromJson
import app.json.JsonParser.toJsonString

class ImInitializer : Initializer<Any> {
    // 获取组件内日志统一输出标签
    val tag: String = "ImInitializer"

    /**
     * Holds the observer currently registered with NIM, so the next login event can unregister it
     * before it registers a new one.
     */
    private var cmdObserver: Observer<CustomNotification>? = null

    fun initOnCreate(context: Context) {
        ImOfficaManager.observeLoginSuccess()
        if (XKitImUtils.isMainProcess(context)) {
            // 如果有多进程情况，需要在主进程判断一次，其他进程会初始化两次
            initXlogImSender()
        }
    }

    override fun create(context: Context) {
        initOnCreate(context)
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    fun initXlogImSender() {
        Logger.info(tag, "initXlogImSender pid:" + android.os.Process.myPid())
        // Every command sent through CommonMessageSender ends up in sendCmdNotification with the
        // same target, action and JSON payload.
        CommonMessageSender.initSender(object : CommonMessageSender.ISendMessage {
            override fun sendCmdMessage(targetId: String, action: String, msgJsonString: String) {
                sendCmdNotification(targetId, action, msgJsonString)
            }
        })

        // observeForever stays active for the whole process, so this block runs again on every
        // login success, including repeated logins.
        LiveEventBus.get<Any>("IM_LOGIN_SUCCESS").observeForever {
            //自定义消息
            BaseEventParam.setBaseInfo(ElkParams())


            // Unregisters the previous observer first, since false removes it. Without this step,
            // each re-login would add another observer and every command would be handled once per
            // login.
            cmdObserver?.let { NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(it, false) }
            val observer = object : Observer<CustomNotification> {
                override fun onEvent(cmd: CustomNotification) {
                    val content = cmd.content
                    Logger.debug(tag, "cmdListeners onreceieve:$content ")
                    ChatKitEventConfig.dealWithCmdMsg(content)
                    // A null parse result is skipped, though the chat kit has already been given
                    // the raw content.
                    val data: CommonCmdMsg? = fromJson(content, CommonCmdMsg::class.java)
                    data?.let {
                        try {
                            // Only an upload command with no token yet goes through the token
                            // fetch. Every other command, and every upload once a token is set, is
                            // dispatched at once.
                            if (data.action == CommonCmdReceiver.CMD_UPLOAD &&
                                XLogHelper.qiNiuToken == null
                            ) {
                                // The token is stored before dispatch so the upload handler can
                                // use it. If the fetch fails, the command is not dispatched and a
                                // failure state message is sent to LogFindActivity.uid instead.
                                FileUpLoader.getFileToken("xlog", { token ->
                                    XLogHelper.setQiniuToken(
                                        XLogQiniuToken(token.picDomain, token.fileName, token.token)
                                    )
                                    CommonCmdReceiver.onReceiveMessage(data)
                                }, getFailed = {
                                    val uId = LogFindActivity.uid
                                    CommonMessageSender.sendCmdMessage(uId, RongMessageSender.CMD_STATE_MSG, toJsonString("获取文件token失败"))
                                })
                            } else {
                                CommonCmdReceiver.onReceiveMessage(data)
                            }
                        } catch (e: Exception) {
                            // Exceptions thrown while choosing or starting the dispatch are
                            // logged, and that notification is dropped.
                            e.logException()
                        }
                    }

                }
            }
            cmdObserver = observer
            NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(observer, true)
        }
    }


    /**
     * Serialises twice: the payload is wrapped in ContentMessage and serialised into CommonCmdMsg
     * along with the raw payload and the current user id, and that message is then serialised
     * again as the notification content.
     */
    fun sendCmdNotification(targetId: String, action: String, data: String) {
        val contentData: ContentMessage = ContentMessage(data)
        val commandMsg = CommonCmdMsg(action, toJsonString(contentData), data, UserCache.userId.toString())
        val cmd: CustomNotification = CustomNotification()
        cmd.sessionId = targetId
        cmd.sessionType = SessionTypeEnum.P2P
        cmd.content = toJsonString(commandMsg)
        // Delivery is not limited to online users, while push and unread counting are turned off,
        // so the command raises no visible notification or badge.
        cmd.isSendToOnlineUserOnly = false
        val config = CustomNotificationConfig()
        config.enablePush = false
        config.enableUnreadCount = false
        cmd.config = config
        NIMClient.getService(MsgService::class.java).sendCustomNotification(cmd)
    }
}
