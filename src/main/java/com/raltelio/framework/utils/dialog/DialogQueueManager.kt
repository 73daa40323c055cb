/*
 * Queues dialogs per activity name and shows them one at a time on the main thread, lowest level
 * first, because each activity's queue is a TreeMap keyed by level. register must be called before
 * addQueue, since it creates both per-activity maps and adds for unknown names are dropped.
 * Showing and dismissing go through messages posted to a main-looper Handler: a dismiss removes
 * the level and schedules the next one. Posted messages are recorded per activity so that
 * unregister can cancel any still pending and then drop the queue.
 */
package com.raltelio.framework.utils.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log.Logger
import kotlin.LazyThreadSafetyMode
import java.util.LinkedHashMap
import java.util.TreeMap
import app.dialog.DialogConfig

class DialogQueueManager private constructor() : Handler.Callback {
    private val tag = "DialogQueueManager"
    private val showWhat = 1
    private val dismissWhat = 2
    /**
     * Maps each activity to a queue of level to dialog; firstKey is the lowest level and is shown
     * first.
     */
    private val activityMap: MutableMap<String, TreeMap<Int, DialogSub>> = LinkedHashMap<String, TreeMap<Int, DialogSub>>()
    /**
     * Holds pending messages per activity; handled ones are removed in handleMessage, and the rest
     * are cancelled by unregister.
     */
    private val messageMap: MutableMap<String, MutableList<Message>> = LinkedHashMap<String, MutableList<Message>>()
    private val handler = Handler(Looper.getMainLooper(), this)

    companion object {
        // Synchronized lazy initialization, so concurrent first calls share one instance.
        private val lazyInstance: Lazy<DialogQueueManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DialogQueueManager()
        }

        fun getInstance(): DialogQueueManager {
            return lazyInstance.value
        }
    }


    fun addQueue(dialogController: DialogController, dialogLevelConfig: DialogConfig) {
        Logger.debug(tag, "addQueue  " + dialogLevelConfig.level)
        if (dialogLevelConfig.activityName.length == 0) {
            return
        }

        var actMap = activityMap[dialogLevelConfig.activityName]

        // Levels are unique within an activity, so a second add at the same level is dropped
        // rather than replacing the first.
        if (actMap != null && actMap.containsKey(dialogLevelConfig.level)) {
            Logger.debug(tag, "addQueue  包含" + dialogLevelConfig.level + "：不再加入")
            return
        }

        val dlgSub = DialogSub().apply {
            this.dialogController = dialogController
            this.config = dialogLevelConfig
        }

        // For an unregistered activity actMap is null, so nothing is stored, and scheduleNext then
        // returns at once.
        actMap?.put(dialogLevelConfig.level, dlgSub)
        scheduleNext(dialogLevelConfig.activityName)
    }

    private fun addMessage(activityName: String,msg: Message) {
        messageMap[activityName]?.add(msg)
    }

    fun scheduleNext(activityName: String) {
        val actMap = activityMap[activityName] ?: return

        // Nothing is scheduled while any queued dialog is showing; its later dismissal calls
        // scheduleNext again.
        for (entry in actMap.entries) {
            if (entry.value.dialogController.isShowing()) {
                return
            }
        }

        if (!actMap.isEmpty()) {
            // With levels 2 and 5 queued, level 2 is posted after its config delay, or after 0 ms
            // when none is set.
            var sub = actMap.get(actMap.firstKey())
            val msg = Message.obtain().apply {
                what = showWhat
                obj = sub
            }
            addMessage(activityName,msg)
            // Every call posts a new message, so several show messages for one dialog can be
            // pending at once.
            handler.sendMessageDelayed(
                msg, sub?.config?.delay ?: 0L)
        }
    }

    private fun findSub(activityName: String, level: Int): DialogSub? {
        return activityMap[activityName]?.get(level)
    }

    fun removeAndSchedule(activityName: String, level: Int) {
        removeSub(activityName,level)
        scheduleNext(activityName)
    }

    fun sendDismiss(activityName: String, level: Int) {
        // For an unknown level there is nothing to dismiss, so no message is sent.
        val sub = findSub(activityName, level) ?: return
        val msg: Message = Message.obtain().apply {
            obj = sub
            what = dismissWhat
        }
        addMessage(activityName,msg)
        handler.sendMessage(msg)
    }

    fun dismiss(config: DialogConfig) {
        sendDismiss(config.activityName, config.level)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == showWhat) {
            msg.obj?.let {
                val sub = msg.obj as DialogSub
                // Several show messages can be queued, so a dialog that is already showing, or is
                // no longer first in its queue, is not shown.
                if (!sub.dialogController.isShowing() &&
                    activityMap[sub.config.activityName]?.firstEntry()?.value === sub) {
                    sub.dialogController.showDialog(sub.config)
                }
                removeMessage(sub.config.activityName, msg)
                Logger.debug(tag, "SHOW  " + sub.config.activityName + "  " + sub.config.level)
            }
        } else if (msg.what == dismissWhat) {
            msg.obj?.let {
                val sub = msg.obj as DialogSub
                // The level is removed before rescheduling, so scheduleNext picks the next lowest
                // remaining level.
                removeAndSchedule(sub.config.activityName, sub.config.level)
                removeMessage(sub.config.activityName, msg)
                Logger.debug(tag, "DISMISS  " + sub.config.activityName + "  " + sub.config.level)
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }

    fun register(activityName: String) {
        Logger.info(tag, "register  界面" + activityName)
        if (!activityMap.containsKey(activityName)) {
            activityMap.put(activityName, TreeMap())
        }
        if (!messageMap.containsKey(activityName)) {
            messageMap.put(activityName, mutableListOf())
        }
    }

    fun removeSub(activityName: String,level: Int) {
        activityMap[activityName]?.remove(level)
    }

    fun removeMessage(activityName: String,msg: Message) {
        messageMap[activityName]?.remove(msg)
    }

    fun unregister(activityName: String) {
        Logger.info(tag, "unregister  界面" + activityName)
        if (messageMap.containsKey(activityName)) {
            messageMap[activityName]?.forEach {
                // removeCallbacksAndMessages with a token removes every pending message whose obj
                // is that DialogSub, whether it is a show or a dismiss.
                handler.removeCallbacksAndMessages(it.obj)
            }
            messageMap.remove(activityName)
        }
        if (activityMap.containsKey(activityName)) {
            activityMap.remove(activityName)
        }
    }

    /**
     * Pairs a controller with its config; both lateinit fields are set together in addQueue before
     * the entry is queued.
     */
    private inner class DialogSub {
        lateinit var dialogController: DialogController
        lateinit var config: DialogConfig
    }

    /**
     * Implemented by callers; isShowing decides whether scheduling may proceed and whether a
     * posted show is acted on.
     */
    interface DialogController {
        fun showDialog(config: DialogConfig)
        fun isShowing(): Boolean
    }
}
