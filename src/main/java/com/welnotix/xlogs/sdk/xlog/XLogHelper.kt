/*
 * Wraps the Mars xlog Log API. initXlog opens a file logger with a per-process cache directory and
 * size and age limits, then installs it as Log's implementation; after that, every v/d/i/w/e
 * method here passes its call on to Log. setLogFileFolder and reset both go through initXlog, and
 * the setters return the object so calls can be chained. The Ding name and webhook and the Qiniu
 * token are only written to fields; nothing in this object reads them.
 */
package com.welnotix.xlogs.sdk.xlog

import android.content.Context

import com.welnotix.xlogs.sdk.utils.CurrentProcessManager
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

object XLogHelper {

    /**
     * Log directory passed to Xlog.open; it stays empty until initXlog runs, and reset reuses it.
     */
    var path: String = ""
    var cachePath: String? = ""
    @JvmStatic
    var currentUid = ""
    @JvmStatic
    var runAsRongClound = false
    @JvmStatic
    var qiNiuToken: QiniuToken? = null

    /**
     * Holds the application context, not the context the caller passed, from the last initXlog
     * call.
     */
    var applicationContext: Context? = null

    @JvmStatic
    fun setRunAsRongCloud (runAsRongClound : Boolean){
        this.runAsRongClound = runAsRongClound
    }

    @JvmStatic
    fun setLogFileFolder(folderName: String?, context: Context) : XLogHelper{
        // Builds "<folder>/<package>/log": folder "/sdcard/app" with package "com.x" gives
        // "/sdcard/app/com.x/log", and a null folder becomes the text "null".
        initXlog("$folderName/${context.packageName}/log",context)
        Log.d("LogHelper","setLogFileFolder path: $folderName/${context.packageName}/log")
        return this
    }

    @JvmStatic
    fun initDingConfig(name: String, webHook: String):XLogHelper {
        XFileUpLoader.dingName = name
        XFileUpLoader.dingToken = webHook
        return this
    }


    @JvmStatic
    fun setQiniuToken(token: QiniuToken? = null) : XLogHelper{
        this.qiNiuToken = token
        return this
    }

    /**
     *
     * @param path String?
     * @param context Context
     * @param isDebug Boolean 设置是否为调试模式，默认为false
     */
    @JvmStatic
    fun initXlog(path: String?,context: Context, isDebug : Boolean = false){
        // A null path is stored as empty, so reset always has a non-null value to pass back in.
        this.path = path?:""
        val processName: String =
            CurrentProcessManager.Instance.currentProcessManager.getProcessNameByReflect(context)
        // Colons in the process name become dashes, so process "com.x:push" gives
        // "<filesDir>/com.x-push/log" and separate processes get separate cache directories.
        cachePath = context.filesDir.toString() + "/" + processName.replace(":","-") + "/log"
        val xlog = Xlog()
        applicationContext = context.applicationContext

        // The normal level keeps INFO and above; debug mode also keeps VERBOSE and DEBUG.
        val level:Int = if (!isDebug){
            Xlog.LEVEL_INFO
        }else{
            Xlog.LEVEL_VERBOSE
        }
        Xlog.open(true,level ,
            Xlog.AppednerModeAsync,
            cachePath, path, context.packageName,
            "fe79fbc9ea7bea669d07f2d89be9c302c7391d4446eaa974da216b5bdd1ef0572596904e303fad8320951423db6c2432fed0ffb09a1a9465f74b0e5467c2f580")
        // The file size limit is 5 * 1024 * 1024 = 5242880 bytes.
        xlog.setMaxFileSize(0, (5 * 1024 * 1024).toLong())
        // The age limit is 7 * 24 * 60 * 60 = 604800 seconds, which is 7 days.
        xlog.setMaxAliveTime(0, (7 * 24 * 60 * 60).toLong())
        // From here on, Log calls, including the wrappers below, go to this Xlog.
        Log.setLogImp(xlog)
        Log.setConsoleLogOpen(isDebug)
    }

    fun reset(context: Context){
        // isDebug falls back to false, so after reset the level is INFO and console output is off,
        // even if the first init was in debug mode.
        initXlog(path,context);
    }

    // No-op, kept for API compatibility
    @JvmStatic
    fun setEnable(enable: Boolean) {
    }

    @kotlin.Throws
    @JvmStatic
    fun getStackTrace(throwable: Exception): String {
        val sb = StringBuilder()
        // A null message is appended as the text "null", whereas getExceptionString writes an
        // empty line instead.
        sb.append(throwable.message)
        sb.append('\n')
        for (item in throwable.stackTrace) {
            sb.append(item).append('\n')
        }
        return sb.toString()
    }

    @kotlin.Throws
    @JvmStatic
    fun getExceptionString(throwable: Throwable): String {
        val sb = StringBuilder()
        sb.append(throwable.message ?: "")
        sb.append('\n')
        for (item in throwable.stackTrace) {
            sb.append(item).append('\n')
        }
        return sb.toString()
    }

    @JvmStatic
    fun exceptionStackTrace(tag: String?, throwable: Exception, printStackTrace: Boolean = true) {

        // With the default of true, the trace goes only to standard error through printStackTrace
        // and nothing reaches xlog; pass false to send it to Log.e.
        if (printStackTrace) {
            throwable.printStackTrace()
            return
        }
        val sb = StringBuilder()
        sb.append(throwable.message).append('\n')
        for (item in throwable.stackTrace) {
            sb.append(item).append('\n')
        }
        Log.e(tag, sb.toString())
    }

    @JvmStatic
    fun v(tag: String?,content : String?){
        Log.v(tag, content)
    }

    @JvmStatic
    fun d(tag: String?,content : String?){
        Log.d(tag, content)
    }

    @JvmStatic
    fun i(tag: String?,content : String?){
        Log.i(tag, content)
    }

    @JvmStatic
    fun w(tag: String?,content : String?){
        Log.w(tag, content)
    }

    @JvmStatic
    fun e(tag: String?,content : String?){
        Log.e(tag, content)
    }

    @JvmStatic
    fun v(tag: String?, content: String?, tr: Throwable?) {
        Log.v(tag, content, tr)
    }

    @JvmStatic
    fun d(tag: String?,content: String?,tr: Throwable?){
        Log.d(tag, content, tr)
    }

    @JvmStatic
    fun i(tag: String?,content: String?,tr: Throwable?){
        Log.i(tag, content, tr)
    }

    @JvmStatic
    fun w(tag: String?,content: String?,tr: Throwable?){
        Log.w(tag, content, tr)
    }

    @JvmStatic
    fun e(tag: String?,content: String?,tr: Throwable?){
        Log.e(tag, content, tr)
    }

    @JvmStatic
    fun v(tag: String?, format: String?, vararg params: Any?) {
        // format!! throws NullPointerException for a null format, and String.format throws if the
        // format does not match params.
        Log.v(tag, String.format(format!!, *params))
    }

    @JvmStatic
    fun d(tag: String?, format: String?, vararg params: Any?) {
        Log.d(tag, String.format(format!!, *params))
    }

    @JvmStatic
    fun i(tag: String?,format: String?,vararg params: Any?){
        Log.i(tag, String.format(format!!, *params))
    }

    @JvmStatic
    fun w(tag: String?,format: String?,vararg params: Any?){
        Log.w(tag, String.format(format!!, *params))
    }

    @JvmStatic
    fun e(tag: String?,format: String?,vararg params: Any?){
        Log.e(tag, String.format(format!!, *params))
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        // Logs the full stack trace string, including causes, under the fixed tag "error".
        Log.e("error", android.util.Log.getStackTraceString(throwable));
    }
}
