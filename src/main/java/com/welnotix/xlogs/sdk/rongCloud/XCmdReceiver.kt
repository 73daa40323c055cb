/*
 * Intercepts incoming Rong Cloud messages by wrapping the receive listener already held by
 * RongIMClient. It handles the SDK's own command messages and then passes every message on to that
 * original listener. initCmdReceiver does this once. Each command is stored by name in
 * commandLists, then handled by defaultReceiveMsg, which can start a dated log upload, reply with
 * online status or forward state text. Finally the command name is handed to every receiver
 * registered in ReceieveMsgUtils.
 */
package com.welnotix.xlogs.sdk.rongCloud

import android.util.Log

import com.welnotix.xlogs.sdk.commonMeassage.CommonCmdReceiver
import com.welnotix.xlogs.sdk.commonMeassage.UploadMsgData
import com.welnotix.xlogs.sdk.utils.LogFindActivity
import com.welnotix.xlogs.sdk.xlog.LogFinder
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.welnotix.xlogs.xlogannotationapi.api.ReceieveMsgUtils

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

import com.welnotix.xlogs.sdk.utils.JSONUtils as JsonUtils

/**
 * 融云命令接收器
 */
object XCmdReceiver {
    @JvmField
    var CMD_ONLINE = "cmd_online_x"
    var isInited = false
    var TAG = "logSdk"
    fun init(){}

    /**
     * Keeps only the latest command for each name. A later message with the same name replaces the
     * earlier one, and nothing removes entries.
     */
    var commandLists = HashMap<String, CommandMessage>()

    const val CMD_UPLOAD = "upload_x"


    /**
     * Calls onReceieved with the command name on each registered receiver. If one throws, the
     * remaining receivers are skipped. The error text is then sent back as a state message, but
     * only when the stored command of that name carries a sender user id.
     */
    @JvmStatic
    private fun dispatchMsg2Annotaions(name:String){
        val lists = ReceieveMsgUtils.list
        if(lists==null|| lists.isEmpty()){
            Log.d(TAG,"ReceieveMsgUtils lists == null ")
            return
        }
        try {
            ReceieveMsgUtils.list?.forEach {
                it?.onReceieved(it.receiever,name)
                Log.d(TAG,"ReceieveMsgUtils onReceieved:  ${name}")
            }
        }catch (e:Exception){
            Log.e(TAG,"处理${name}发生异常")
            val msg = getCurrentReceivedMessage(name)
            var from = ""
            msg?.userInfo?.let {
                it.userId?.let {
                    from = it
                }
            }
            if(from.length>0) {
                RongMessageSender.sendCmdMessage(from, RongMessageSender.CMD_STATE_MSG, "发生异常："+e.message)
            }
        }
        Log.d(TAG,"ReceieveMsgUtils lists size:  ${lists.size}")
    }


    /**
     * Always returns false, whether or not the message was handled. Non-command content returns
     * early, and exceptions thrown inside the when, including JSON parsing failures, are caught
     * and printed.
     */
    @JvmStatic
    fun defaultReceiveMsg(message: Message):Boolean {
        val sender = message.senderUserId
        val content = message.getContent() ?:return false
        if(content !is CommandMessage){
            return false
        }
        kotlin.runCatching {
            when (content.name) {
                CMD_UPLOAD -> {
                    val uploadData = JsonUtils.fromJson(content.data, UploadMsgData::class.java)
                    uploadData?.let {
                        // An upload starts only when log equals CommonCmdReceiver.CMD_LOCAL and a
                        // date is present. In that case a progress state message goes to the
                        // sender, and the sender is passed to uploadLogByDate.
                        if (it.log == CommonCmdReceiver.CMD_LOCAL) {
                            val date = it.date ?: return false
                            RongMessageSender.sendCmdMessage(sender, RongMessageSender.CMD_STATE_MSG, "查找到${date} 日志，开始上传...")
                            LogFinder.uploadLogByDate(date, sender, null)
                        }
                    }
                }
                CMD_ONLINE -> {
                    RongMessageSender.sendCmdMessage(sender, RongMessageSender.CMD_STATE_MSG, "当前用户在线")
                }
                RongMessageSender.CMD_STATE_MSG -> {
                    // If no iReceiveStateMsg is set, the method returns false right away.
                    LogFindActivity.iReceiveStateMsg?.receiveStateMsg(content.data.toString())?:return false
                }
                else -> {}

            }
        }.onFailure {
            it.printStackTrace()
        }
        return false
    }

    fun initCmdReceiver() {
        // isInited is set before any other check, so later calls return immediately even if setup
        // below stops early.
        if(isInited)
            return
        isInited = true
        ReceieveMsgUtils.autoAddComfig()
        // In manual mode only the annotation receivers are configured, and no Rong listener is
        // wrapped.
        if(!XLogHelper.runAsRongClound){
            Log.i(TAG, "initCmdReceiver  运行模式：手动设置Im")
            return
        }
        Log.i(TAG, "initCmdReceiver  运行模式：im自动设置为融云模式")
        //替换融云的消息接收监听
        try {
            val rongClient = RongIMClient.getInstance()
            Log.d(TAG, "initCmdReceiver  0.2.3")
            // Reflection reads RongIMClient's private sReceiveMessageListener field so that the
            // existing listener can be wrapped. If that field is null or not an
            // OnReceiveMessageListener, nothing is replaced.
            val rongClass=Class.forName("io.rong.imlib.RongIMClient");
            val listenerField=rongClass.getDeclaredField("sReceiveMessageListener");
            listenerField.setAccessible(true);
            val listenerObj=listenerField.get(rongClient)
            if(listenerObj==null){
                Log.e(TAG,"sReceiveMessageListener ==null ,initCmdReceiver初始化失败")
                return
            }
            var listener: RongIMClient.OnReceiveMessageListener?=listenerObj as? RongIMClient.OnReceiveMessageListener
            listener?.let {
                RongIMClient.setOnReceiveMessageListener { message, n -> initCmdReceiverLambda(it, message, n) }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "initCmdReceiver ${e.message}")
            XLogHelper.e(e)
        }

    }
    /**
     * The command is stored before dispatch so that dispatchMsg2Annotaions can find its sender if
     * an error occurs. Every message then reaches the original listener, and that listener's
     * result is returned.
     */
    private fun initCmdReceiverLambda(listener: RongIMClient.OnReceiveMessageListener,message: Message,n:Int): Boolean  {

        val content = message.getContent()
        when (content) {
            null -> Log.d(TAG, " OnReceiveMessage p0.content == null")
            is CommandMessage -> {
                commandLists.put(content.name, content)
                defaultReceiveMsg(message)
                dispatchMsg2Annotaions(content.name)
                Log.d(TAG, "OnReceiveMessage is CommandMessage，name is：${content.name} ")
            }
            else -> Log.d(TAG, "OnReceiveMessage not CommandMessage")
        }

        return listener.onReceived(message,n)
    }


    /**
     * Returns the last stored command with this name, or null if none was stored.
     */
    fun getCurrentReceivedMessage(msgName:String):CommandMessage? = commandLists.get(msgName)

    /**
     * Callback that receives the text of incoming CMD_STATE_MSG commands.
     */
    interface IReceiveStateMsg{
        fun receiveStateMsg(state:String)
    }
}
