/*
 * Sets up the QbSdk WebView engine and fills URL placeholders with session values; the
 * X5WebViewUtils object forwards to the top-level functions for callers that need an object.
 */
package app.webview.bridge

import android.app.Application
import android.text.TextUtils
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.utils.user.UserUtils
import com.tencent.smtt.sdk.QbSdk
import app.ext.logD

private const val TAG = "X5WebView"

fun getTag() : String {
    return TAG
}

fun initX5(app: Application){
    val map: MutableMap<String, Any> = LinkedHashMap()
    map["use_speedy_classloader"] = true
    map["use_dexloader_service"] = true
    QbSdk.initTbsSettings(map)

    val preinitCb = object : QbSdk.PreInitCallback {
        override fun onViewInitFinished(arg0: Boolean) {
            getTag().logD("x5WebView内核预初始化结束 是否X5内核:$arg0")
        }

        override fun onCoreInitFinished() {
            getTag().logD("x5WebView内核初始化完成")
        }
    }

    //x5内核初始化接口
    QbSdk.initX5Environment(app.applicationContext, preinitCb)
    // Lets the engine download its core over mobile data, not only Wi-Fi.
    QbSdk.setDownloadWithoutWifi(true)
}

fun appendParams(url: String): String {
    val params = mutableMapOf<String, String>()
    params["{access_token}"] = UserUtils.accessToken
    params["{uid}"] = UserUtils.userId.toString()
    params["{t}"] = TimeUtils.formatDate(System.currentTimeMillis(), TimeUtils.DateFormat.MMddHHmm)
    params["{platform}"] = "android"
    return replaceParams(url, params)
}

fun replaceParams(url: String, params: Map<String, String>?): String {
    if (params == null || TextUtils.isEmpty(url)) {
        return url
    }
    var tempUrl = url
    params.keys.forEach { key ->
        if (tempUrl.contains(key)) {
            // Every occurrence of a placeholder is replaced, but an empty value leaves that
            // placeholder in the URL as written.
            params[key]?.takeIf { it.isNotEmpty() }?.let { tempUrl = tempUrl.replace(key, it) }
        }
    }
    return tempUrl
}

object X5WebViewUtils {
    fun getTag(): String = app.webview.bridge.getTag()

    fun appendParams(url: String): String = app.webview.bridge.appendParams(url)
}
