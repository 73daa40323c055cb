/*
 * Holds the settings for one download, filled in by the block given to DownLoader.downLoad; the
 * three callback lambdas do nothing by default and are used only when listener is left null.
 */
package com.raltelio.framework.utils.download

import com.liulishuo.okdownload.DownloadTask
import app.download.listener.BaseDownloadListener
import java.io.File

class DownLoadTaskConfig {
    var url = ""
    var path = ""
    var fileName = ""
    var tag: Any? = null
    var progressIntervalMillis = 1000
    var autoCallbackToUiThread = true
    var passIfAlreadyCompleted = false
    var listener: BaseDownloadListener? = null

    var progress: (task: DownloadTask, progress: Int) -> Unit = { _, _ -> }
    var failed: (task: DownloadTask, e: Exception) -> Unit = { _, _ -> }
    var success: (task: DownloadTask, file: File?) -> Unit = { _, _ -> }
}
