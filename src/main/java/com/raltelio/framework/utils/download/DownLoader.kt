/*
 * Sets up the OkDownload engine once, on first use, and turns a DownLoadTaskConfig filled in by
 * the caller into a queued DownloadTask. init must run before any download, because setup reads
 * the stored application context and throws if it is missing. Each request builds a fresh config
 * and returns null on an empty url or path. Otherwise it enqueues the task with the caller's
 * listener or, when there is none, with a TaskConfigListener that forwards events to the config's
 * lambdas.
 */
package com.raltelio.framework.utils.download

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnCache
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import app.download.listener.BaseDownloadListener
import app.log.Logger
import app.network.HttpClientFactory
import java.io.File

@SuppressLint("StaticFieldLeak")
object DownLoader {

    var tag = "DownLoader"

    // 在使用的地方设置
    var appContext: Context? = null
        /**
         * Only init can set this, so a download started before init fails in initOkDownload.
         */
        private set

    fun init(context: Context) {
        // The application context is kept instead of the one passed in, so the object does not
        // hold on to an Activity.
        appContext = context.applicationContext
    }

    /**
     * Volatile so that the unlocked check in initOkDownload sees a true written by another thread.
     */
    @Volatile
    var initialized = false

    // 只打印日志的监听
    private val unregisterListener = object : BaseDownloadListener() {
        override fun onCompletedFile(task: DownloadTask, file: File?) {
            Logger.debug(tag, "解注册后的 onSuccess ${task.file?.name}")
        }

        override fun onFailed(task: DownloadTask, e: Exception) {
        }
    }

    fun initOkDownload() {
        // 当初始化进行时上下文未设置则初始化失败
        val context = appContext ?: run {
            val e = IllegalAccessException("context is null")
            Logger.error(tag, e)
            throw e
        }
        // 防重复初始化
        if (initialized) {
            return
        }
        // The flag is checked again under the lock, so two threads that both pass the first check
        // still build only one instance.
        synchronized(this) {
            if (initialized) {
                return
            }
            val builder = DownloadOkHttp3Connection.Factory()
            builder.setBuilder(HttpClientFactory.create().newBuilder())
            val okDownloadBuilder = OkDownload.Builder(context)
                .downloadStore(BreakpointStoreOnCache())
                .connectionFactory(builder)
            OkDownload.setSingletonInstance(okDownloadBuilder.build())
            // Set only after the singleton is installed, so a thread that sees true finds
            // OkDownload ready.
            initialized = true
        }
    }

    fun downLoad(
        url: String,
        path: String,
        listener: BaseDownloadListener?,
    ): DownloadTask? {
        initOkDownload()
        return downLoad {
            this.url = url
            this.path = path
            this.listener = listener
        }
    }

    fun downLoad(init: DownLoadTaskConfig.() -> Unit): DownloadTask? {
        initOkDownload()
        val config = DownLoadTaskConfig()
        init(config)
        if (config.url.isEmpty()) {
            Log.e(tag, "url empty")
            return null
        }
        if (config.path.isEmpty()) {
            Log.e(tag, "path empty")
            return null
        }
        // A listener given by the caller replaces the lambdas, and progress, failed and success
        // then never run for this task.
        if (config.listener == null) {
            config.listener = TaskConfigListener(config)
        }
        // The path is used as the parent directory, and the file name inside it is set below.
        val builder = DownloadTask.Builder(config.url, File(config.path))
        builder.setPassIfAlreadyCompleted(config.passIfAlreadyCompleted)
        // With the default of 1000, progress is reported at most about once a second.
        builder.setMinIntervalMillisCallbackProcess(config.progressIntervalMillis)
        builder.setAutoCallbackToUIThread(config.autoCallbackToUiThread)
        // With no file name given, builder.setFilenameFromResponse(true) is called instead of builder.setFilename.
        if (config.fileName.isNotEmpty()) {
            builder.setFilename(config.fileName)
        } else {
            builder.setFilenameFromResponse(true)
        }
        val task = builder.build()
        config.tag?.let {
            task.setTag(it)
        }
        // The task is built and queued with its listener.
        task.enqueue(config.listener)
        // The task is returned as soon as it is queued; the download runs later and reports
        // through the listener.
        return task
    }

    class TaskConfigListener(private val config: DownLoadTaskConfig) : BaseDownloadListener() {
        override fun onProgressPercent(task: DownloadTask, percent: Int) {
            config.progress(task, percent)
        }

        override fun onFailed(task: DownloadTask, e: Exception) {
            config.failed(task, e)
        }

        override fun onCompletedFile(task: DownloadTask, file: File?) {
            config.success(task, file)
        }

    }

}
