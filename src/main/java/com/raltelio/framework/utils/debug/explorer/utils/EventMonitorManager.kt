/*
 * Replays a recorded event file as readable text lines. initialize must run first: it starts
 * analytics and the recorder and creates the file manager, and until then playFile reads nothing
 * because loadAndPlay's safe call skips the read. playFile reads on the IO executor and then moves
 * to the main looper. There, each parsed event becomes a timestamped line passed to the callback,
 * and the kept descriptions are logged at the end.
 */
package com.raltelio.framework.utils.debug.explorer.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.debug.files.MonitorFileManager
import com.raltelio.framework.utils.time.TimeUtils
import concurrent.tasks.AppExecutors
import app.analytics.Analytics
import app.log.Logger
import java.io.File
import app.monitor.PlaybackEvent
import app.monitor.EventParser
import app.monitor.EventRecorder
import app.monitor.EventDesc

object EventMonitorManager {
    val tag = "EventMonitorManager"
    private var fileManager: MonitorFileManager? = null
    private var initialized = false

    fun initialize(context: Application) {
        // Repeated calls return here, so the recorder is started only once.
        if (initialized) return
        Analytics.getInstance().init(context)
        EventRecorder.getInstance().start(context)
        fileManager = MonitorFileManager()
        initialized = true
    }

    fun playFile(file: File,callBack: (String) -> Unit){
        AppExecutors.ioExecutor.execute { loadAndPlay(file,callBack) }
    }

    private fun loadAndPlay(file: File,callBack: (String) -> Unit) {
        fileManager?.readEntries(file) { events ->
            Handler(Looper.getMainLooper()).post {
                describeEvents(events,callBack)
            }
        }
    }

    private fun describeEvents(events: ArrayList<PlaybackEvent>,callBack: (String) -> Unit) {
        // An empty event list produces no callback and no log output.
        if (events.isEmpty()) return
        val eventCount = events.size
        val eventDescs: MutableList<EventDesc> = ArrayList(eventCount)
        val begin = events[0].timestamp
        var i = 0
        while (i < eventCount) {
            val event = events[i]
            val desc = EventParser.parse(event)
            if (desc != null) {
                val type = desc.type
                // Several branches label an event by the last description already kept, so results
                // depend on event order; for example, a type 1 right after a type 6 is labelled as
                // going back to the previous page.
                if (type == 0) {
                    desc.content = EventParser.describe(desc)
                } else if (type == 1
                    && !eventDescs.isEmpty() && eventDescs[eventDescs.size - 1].type == 6
                ) {
                    desc.content = "(返回上级页面)"
                } else if (desc.type == 4) {
                    // 在后续的事件中寻找关闭弹框事件，找到则两个事件都跳过
                    if (i + 1 < eventCount) {
                        val nextEvent = events[i + 1]
                        if (nextEvent.type == 5) {
                            i += 2
                            continue
                        }
                    }
                    if (!eventDescs.isEmpty() && eventDescs[eventDescs.size - 1].type == 0) {
                        desc.content = "(页面弹出弹窗)"
                    }
                } else if (desc.type == 5) {
                    if (!eventDescs.isEmpty() && eventDescs[eventDescs.size - 1].type == 0) {
                        desc.content = "(页面弹窗被关闭)"
                    }
                } else if (desc.type == 6) {
                    val an = desc.params["an"]
                    // An empty "an" parameter returns from the whole method, so later events and
                    // the final log are skipped.
                    if (TextUtils.isEmpty(an)) {
                        return
                    }
                    desc.content = "跳转至 $an"
                }
                val time = event.timestamp
                // Only events that parse to a non-null description are kept and passed to the
                // callback.
                eventDescs.add(desc)
                val eventFullDesc = TimeUtils.formatDate(event.timestamp, TimeUtils.DateFormat.YYYYMMDDHHMMSS) + " " + desc.name + " " + desc.content
                callBack.invoke(eventFullDesc)

            }
            i++
        }
        for (eventDesc in eventDescs) {
            Logger.info(tag, "eventDesc: " + eventDesc.name + "   content: " + eventDesc.content)

        }
    }
}
