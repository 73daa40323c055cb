/*
 * Finds log files whose names contain a given date string and uploads each one through
 * XFileUpLoader, using the token stored in XLogHelper.qiNiuToken. findLogByDate searches
 * XLogHelper.path, or XLogHelper.cachePath when that directory is missing, and reports the outcome
 * to an optional IGetLogState. uploadLogByDate passes each found path to uploadLog. On success,
 * uploadLog sends the resulting URL to DingDingUtil and to BaseEventParam.report2Elk. The token
 * must be set before uploading, and the date helpers produce day strings meant to be passed in as
 * the date argument.
 */
package com.welnotix.xlogs.sdk.xlog

import com.welnotix.xlogs.sdk.elk.BaseEventParam
import com.welnotix.xlogs.sdk.xlog.ding.DingDingUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object LogFinder {
    var TAG = "logSdk"
    /**
     * Patterns are indexed by formatDate's offset, and the date helpers always use index 0, the
     * plain day pattern.
     */
    private val SIMPLE_TIME_FORMAT = arrayOf(
        "yyyy-MM-dd",
        "yyyy-MM-dd-HH",
        "yyyy-MM-dd-HH-mm",
        "yyyy-MM-dd-HH-mm-ss",
        "yyyy-MM-dd-HH-mm-ss-SSS",
        "MM-dd HH:mm",
        "MM-dd",
        "yyyy-MM-dd HH:mm:ss",
    )

    /**
     * 已经生成的文件上传
     * @param date
     * @param state
     */
    @JvmStatic
    fun uploadLogByDate(date: String, id: String, state: IGetLogState? = null) {
        // The token is read once. If it is null, each found file logs an error and is skipped, and
        // a null or empty result uploads nothing.
        val qiNiuToken = XLogHelper.qiNiuToken
        val findLogByDate = findLogByDate(date, id, state)
        XLogHelper.d(TAG, "uploadLogByDate :pic_domain${qiNiuToken?.pic_domain}   ")
        XLogHelper.d(TAG, "uploadLogByDate :file${qiNiuToken?.file}   ")
        // the upload token is a credential, only its presence is logged
        XLogHelper.d(TAG, "uploadLogByDate :token${qiNiuToken?.token?.let { "***" }}   ")
        findLogByDate?.forEach {
            XLogHelper.d(TAG, "uploadLogByDate :file path:${it}   ")
            qiNiuToken?.apply {
                uploadLog(logPath = it, id = id, qiNiuToken = this)
            } ?: kotlin.run {
                XLogHelper.e(TAG, "uploadLogByDate :failed:  token is  null,please use LogHelper.setQiniuToken()  first !!! ")
            }
        }
    }

    /**
     * 查找已经生成的文件
     * @param date
     * @param state
     */
    @JvmStatic
    fun findLogByDate(date: String, id: String, state: IGetLogState? = null): List<String>? {
        // When the main log directory does not exist, the cache directory is tried instead, and
        // only the directory's direct children are scanned.
        var file = File(XLogHelper.path)
        if (!file.exists()) {
            file = File(XLogHelper.cachePath.orEmpty())
        }
        if (file.exists()) {
            val list = mutableListOf<String>()
            file.listFiles()?.forEach {
                // This is a substring match, so a day string such as the one getTodayString
                // returns selects every file for that day, whatever its hour or suffix.
                if (it.name.contains(date)) {
                    list.add(it.absolutePath)
                }
            }
            // onLogFound fires even for an empty list; only a missing directory gives
            // onLogNotFound and a null return.
            state?.onLogFound(list)
            return list
        } else {
            state?.onLogNotFound()
        }
        return null
    }

    /**
     * The URL returned on success is reported twice: as a message prefixed with the id, and as a
     * "log"/"xlog_path" event.
     */
    fun uploadLog(logPath: String, id: String, qiNiuToken: QiniuToken) {
        XFileUpLoader.doRealUploadFile(logPath, qiNiuToken, onSuccess = {
            DingDingUtil.senDingMsg("id: $id $it")
            BaseEventParam.report2Elk {
                event = "log"
                event_type = "xlog_path"
                content = it
            }
        }, onfailed = {

        })
    }


    interface IGetLogState {
        fun onLogFound(logs: List<String>)
        fun onLogNotFound()
        fun onLogUploaded(url: String)
        fun onLogUpFailed(e: Exception)
    }

    /**
     * Each "-" is replaced by separate, and null keeps the pattern as is; for example, offset 0
     * with "" gives "yyyyMMdd", and offset 6 with "/" gives "MM/dd". An offset outside 0..7 throws
     * ArrayIndexOutOfBoundsException, and a new formatter is built on every call.
     */
    fun formatDate(offset: Int, separate: String?): SimpleDateFormat {
        val format = SIMPLE_TIME_FORMAT[offset].let {
            separate?.run {
                return@let it.replace("-", this)
            } ?: run {
                return@let it
            }
        }
        return SimpleDateFormat(format)
    }


    @JvmStatic
    fun getTodayString(): String {
        val fileExtensionFormat = formatDate(0, "")
        return fileExtensionFormat.format(Date(System.currentTimeMillis()))
    }

    fun getYesTodayString(): String {
        // 24*60*60*1000 is 86,400,000 ms, computed as Int before being subtracted from the Long
        // time; the two-day value, 172,800,000, also fits in Int.
        val yesTodayTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000
        val fileExtensionFormat = formatDate(0, "")
        return fileExtensionFormat.format(Date(yesTodayTime))
    }

    fun getYesTodayBeforeString(): String {
        val yesTodayTime = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000
        val fileExtensionFormat = formatDate(0, "")
        return fileExtensionFormat.format(Date(yesTodayTime))
    }
}
