/*
 * OkDownload reports bytes only as increments, so the running offset and the total length of each
 * task are kept in two concurrent maps keyed by task id. taskStart and the two resume callbacks
 * seed those entries. Each fetchProgress adds to the offset and reports the running total. taskEnd
 * removes both entries, then reports either finished or an error.
 */
package download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.util.concurrent.ConcurrentHashMap

/**
 * OkDownload's listener told as the task's steps: started, connected, each block's start and end,
 * the bytes so far of the whole length, and the end: finished, or an error for any other cause.
 */
abstract class DownloadCallback : DownloadListener {

    /**
     * Bytes received so far, per task id.
     */
    private val offsets = ConcurrentHashMap<Int, Long>()
    /**
     * Total length per task id; present only once a breakpoint callback has run.
     */
    private val lengths = ConcurrentHashMap<Int, Long>()

    abstract fun onStarted(task: DownloadTask)

    abstract fun onConnected(task: DownloadTask)

    abstract fun onResumeFailed(task: DownloadTask, cause: ResumeFailedCause)

    abstract fun onBlockStart(task: DownloadTask, blockIndex: Int, currentOffset: Long, totalLength: Long)

    abstract fun onProgress(task: DownloadTask, currentOffset: Long, totalLength: Long)

    abstract fun onBlockEnd(task: DownloadTask)

    abstract fun onFinished(task: DownloadTask)

    abstract fun onError(task: DownloadTask, e: Exception)

    override fun taskStart(task: DownloadTask) {
        // A new run starts at 0; the length stays unset until a breakpoint callback.
        offsets[task.id] = 0L
        onStarted(task)
    }

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {
    }

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
    }

    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {
        // Resuming failed, so counting restarts at 0 against the known total.
        offsets[task.id] = 0L
        lengths[task.id] = info.totalLength
        onResumeFailed(task, cause)
    }

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        // Counting resumes from the saved bytes. For example, with 40 of 100 saved, a first
        // increment of 10 reports 50 of 100.
        offsets[task.id] = info.totalOffset
        lengths[task.id] = info.totalLength
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        // Only block 0 triggers onConnected, so a task split into blocks reports it once.
        if (blockIndex == 0) {
            onConnected(task)
        }
    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        // The block's own content length is used when no total is known.
        onBlockStart(task, blockIndex, offsets[task.id] ?: 0L, lengths[task.id] ?: contentLength)
    }

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        // Running total: from 0, increments of 100 and then 250 report 100 and then 350.
        val currentOffset = (offsets[task.id] ?: 0L) + increaseBytes
        offsets[task.id] = currentOffset
        // -1 means the total is unknown.
        onProgress(task, currentOffset, lengths[task.id] ?: -1L)
    }

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        onBlockEnd(task)
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        // Removing the entries lets a reused task id start clean.
        offsets.remove(task.id)
        lengths.remove(task.id)
        if (cause == EndCause.COMPLETED) {
            onFinished(task)
        } else {
            // Every cause other than COMPLETED, cancellation included, goes to onError; without a
            // real exception, the message is the cause's enum name.
            onError(task, realCause ?: Exception(cause.name))
        }
    }
}
