/*
 * Uploads local files to Qiniu storage through one UploadManager built when the object is first
 * used. Each upload stores the file under the token's file key with the token's credential, then
 * calls onSuccess with pic_domain + file or onfailed with the response JSON text. The object also
 * holds static DingDing settings.
 */
package com.welnotix.xlogs.sdk.xlog

import app.network.ApiConfig
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONObject

/***********
 * file 文件上传类
 */
object XFileUpLoader {
    var TAG = "logSdk"
    var uploadManager: UploadManager? = null

    init {
        val config: Configuration = Configuration.Builder()
            .connectTimeout(90)           // 链接超时。默认90秒
            .responseTimeout(90)          // 服务器响应超时。默认90秒
            .zone(FixedZone(arrayOf("upload.example"))).useHttps(false)
            .urlConverter { url -> ApiConfig.baseUrl(url.substringAfter("://")) }
            .build()
        uploadManager = UploadManager(config)
    }


    /**
     * A single options object is shared by every upload: no extra params or MIME type, CRC
     * checking off, and no progress or cancellation handlers.
     */
    val options = UploadOptions(mapOf(), null, false, null, null)

    /**
     * 真正上传工具类
     */
    fun doRealUploadFile(
        filePath: String,
        token: QiniuToken?,
        onSuccess: (url: String) -> (Unit),
        onfailed: (url: String) -> (Unit),
    ) {
        if (uploadManager == null) {
            return
        }
        uploadManager?.put(
            filePath,
            token?.file,
            token?.token,
            { key, info, response ->
                if (info.isOK) {
                    // If token is null, this concatenation yields "nullnull"; for a domain ending
                    // in a slash and key a.log, it yields that domain followed by a.log.
                    var url = token?.pic_domain + token?.file
                    XLogHelper.i(TAG, "doRealUploadFile isOK $url")
                    url.let { onSuccess(it) }
                } else {
                    // A null response becomes an empty JSONObject, so onfailed receives "{}".
                    val json = response ?: JSONObject()
                    val error = key
                        .orEmpty() + ",\r\n 上传日志失败： " + info + ",\r\n " + json
                    onfailed(json.toString())
                    XLogHelper.e(TAG, error)
                }
                XLogHelper.i(TAG, " doRealUploadFile $key,\r\n $info,\r\n $response")
            }, options
        )
    }
    @JvmStatic
    var dingToken = ""
    @JvmStatic
    var dingName = "示例平台"
}
