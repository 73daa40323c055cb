package app.download.listener

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import download.DownloadCallback
import java.io.File

abstract class BaseDownloadListener : DownloadCallback() {

    override fun onProgress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        // Float division, so a zero totalLength gives NaN or infinity rather than throwing; 512 of
        // 2048 gives 0.25.
        val progress: Float = currentOffset * 1.0f / totalLength * 1.0f
        // Truncates toward zero, so 0.999 reports 99 and 100 only arrives at full length.
        val percent = (progress * 100).toInt()
        onProgressPercent(task, percent)
    }

    override fun onStarted(task: DownloadTask) {
    }

    /**
     * Every download error is forwarded unchanged to onFailed.
     */
    override fun onError(task: DownloadTask, e: Exception) {
        onFailed(task, e)
    }

    abstract fun onCompletedFile(task: DownloadTask, file: File?)

    abstract fun onFailed(task: DownloadTask, e: Exception)

    open fun onProgressPercent(task: DownloadTask, progress: Int) {
        // no action
    }

    override fun onBlockStart(task: DownloadTask, blockIndex: Int, currentOffset: Long, totalLength: Long) {
    }

    override fun onResumeFailed(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun onConnected(task: DownloadTask) {
    }

    override fun onBlockEnd(task: DownloadTask) {
    }

    override fun onFinished(task: DownloadTask) {
        onCompletedFile(task, task.file)
    }
}
