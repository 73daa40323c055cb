/*
 * Queues runway banner messages received as instant-messaging broadcasts and shows them one at a
 * time on a bound RunwayView. Broadcast content is parsed as JSON, and its "action" picks a model
 * type. Parsed models are queued on the main thread, capped at 30, and shown at once if the view
 * is idle. When the view's scroll animation ends, it pulls the next queued item, so the queue
 * drains as a chain. bindRunwayView must be called for anything to be shown, and
 * registerBroadcastListener starts the feed.
 */
package com.raltelio.room.liveroom.adapter

import android.os.Looper
import app.ext.post
import com.raltelio.framework.utils.socket.data.BoardCastMessageModel
import com.raltelio.framework.utils.socket.data.SendGiftModel
import com.raltelio.im.config.ImConfig
import com.raltelio.room.liveroom.view.RunwayView
import com.netease.nimlib.sdk.msg.model.BroadcastMessage
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import app.log.Logger
import util.parseJson
import org.json.JSONObject
import java.util.LinkedList

/**
 * 跑道队列
 */
class RunwayAdapter {
    val tag = "RunwayAdapter"

    init {
        ImConfig
    }

    //每个跑道队列最大为30
    private var maxSize = 30

    //跑道等待队列
    var queue: LinkedList<Any> = LinkedList()
        private set

    //绑定的跑道控件实例
    private var runwayView: RunwayView? = null

    //注册的广播监听，注销时移除
    private var broadcastListener: ChatKitEventConfig.BroadcastMessageListener? = null

    /**
     * Hooking scrollAnimEnd is what keeps the chain going: each finished animation polls and shows
     * the next item.
     */
    fun bindRunwayView(runwayView: RunwayView) {
        this.runwayView = runwayView
        runwayView.scrollAnimEnd = {
            showNext()
        }
    }

    /**
     * 注册广播监听事件
     */
    fun registerBroadcastListener() {
        // Content that is not valid JSON throws inside the try block and is only logged, so one
        // bad broadcast does not stop the listener.
        val listener = object : ChatKitEventConfig.BroadcastMessageListener {
            override fun dealWithBroadcastMessage(broadcastMessage: BroadcastMessage) {
                Logger.debug(tag, "dealWithBroadcastMessage:${broadcastMessage.content}")
                try {
                    val jsonObject = JSONObject(broadcastMessage.content)
                    //需要做action解析
                    if (jsonObject.has("action")) {
                        val action = jsonObject.optString("action")
                        val parseResult = parseMessage(action, broadcastMessage.content)
                        // A null parse result, from an unknown action or an unwanted template
                        // type, is dropped.
                        parseResult?.run { enqueueMessage(this) }//添加入队列
                    } else {
                        Logger.warn(tag, "action:${""}  not parse")
                    }
                } catch (e: Exception) {
                    Logger.error(tag, e)
                }
            }
        }
        // The instance is kept so that unregister can remove this exact listener.
        broadcastListener = listener
        ChatKitEventConfig.addBoardCastListeners(listener)
    }

    /**
     * 注销广播监听事件
     */
    fun unregisterBroadcastListener() {
        broadcastListener?.let { ChatKitEventConfig.removeBoardCastListeners(it) }
        broadcastListener = null
    }

    /**
     * 解析到消息入队列，如果动画在显示中则等待，否则直接显示
     */
    fun enqueueMessage(message: Any?) {
        // A null message is ignored.
        message ?: return
        //主线程添加入队列
        val addDataRunnable = {
            if (queue.size >= maxSize) {//队列超出30个则移除第一个
                queue.pollFirst()
            }
            queue.offer(message)
            if (runwayView?.isInAnim == false) {//当前无动画，直接显示队列里的第一个
                showNext()
            }
        }
        //判断是否在主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            post { addDataRunnable() }
        } else {
            addDataRunnable()
        }
    }

    /**
     * Returns null when the queue is empty.
     */
    fun pollNext(): Any? {
        return queue.pollFirst()
    }

    /**
     * @param content 当前云信消息的内容
     * @param action 当前云信消息的动作
     */
    fun parseMessage(action: String, content: String): Any? {
        // "gift.im.notify" maps to a gift model. "template.message" is kept only when its type is
        // 1. Any other action yields null.
        val model = when (action) {
            "gift.im.notify" -> {
                content.parseJson(SendGiftModel::class.java)
            }
            "template.message" -> {
                val boardModel = content.parseJson(BoardCastMessageModel::class.java)
                when (boardModel.type) {
                    1 -> boardModel
                    else -> null
                }
            }
            else -> {
                Logger.warn(tag, "action:$action  not match")
                null
            }
        }
        return model
    }

    /**
     * 显示下一个动画
     */
    private fun showNext() {
        // On an empty queue nothing is shown, and the chain stops until the next enqueue finds the
        // view idle.
        val data = pollNext()
        data?.run {
            runwayView?.show(this)
        }
    }
}
