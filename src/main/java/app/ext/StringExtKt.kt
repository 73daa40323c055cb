/*
 * Assorted string, JSON and builder helpers: formatting counts with thousands grouping, building
 * image query parameters, filling placeholders, logging, routing with ARouter and showing toasts.
 * Toasts shown through showToastOnMain go through post, which hands them to MainThreadExecutor.
 */
package app.ext

import android.graphics.Color
import android.text.TextUtils
import app.json.JsonParser
import app.log.LogUtils
import app.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import java.text.DecimalFormat
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns a new string without the final character and leaves the builder untouched; an empty
 * builder makes substring throw.
 */
fun StringBuilder.removeLastChar(): String {
    return substring(0, length - 1)
}

/**
 * Calls back in index order and stops at the first true result or after the last element; an empty
 * array makes no calls.
 */
inline fun JSONArray.forEachString(call: (String) -> Boolean) {
    val size = length()
    if (size > 0) {
        var i = 0
        while (true) {
            val item = getString(i)
            if (call(item)) {
                return
            } else if (i == size - 1) {
                return
            } else {
                i++
            }
        }
    }
}

fun formatNumber(num: Long): String? {
    // Groups by thousands in the default locale, so 1234567 becomes "1,234,567" where the
    // separator is a comma.
    val df = DecimalFormat("###,###")
    return df.format(num)
}

fun JSONObject.getAction(): String {
    try {
        // optString already yields the empty default when the key is absent.
        return optString("action", "")
    } catch (e: Exception) {
        e.logException()
    }
    return ""
}

fun JSONObject.getData(): String {
    try {
        return optString("data", "")
    } catch (e: Exception) {
        e.logException()
    }
    return ""
}

@JvmName("formatCountOf")
fun Long.formatCount(): String = formatCount(this)

fun formatCount(count: Long): String {
    val builder = StringBuilder()

    // Values above 999,999,999 are capped, so 1,000,000,000 prints as "999,999,999+"; smaller
    // values, negatives included, are formatted as they are.
    if (count > 999999999L) {
        builder.append(formatNumber(999999999L))
        builder.append("+")
    } else {
        builder.append(formatNumber(count))
    }
    return builder.toString()
}

fun String.buildImageUrl(
    mode: Int?,
    width: Int?,
    height: Int?,
    quality: Int?,
): String {
    val sb = StringBuilder()
    sb.append(this)
    // The marker is always appended and each null parameter is skipped, so ("a.jpg", 2, 300, null,
    // 100) gives "a.jpg?imageView2/2/w/300/q/100".
    sb.append("?imageView2")
    mode?.let {
        sb.append("/").append(it)
    }
    width?.let {
        sb.append("/w/").append(it)
    }
    height?.let {
        sb.append("/h/").append(it)
    }
    quality?.let {
        sb.append("/q/").append(it)
    }
    return sb.toString()
}

fun String.logDebug(tag: String) {
    LogUtils.d(tag, this)
}

/**
 * Logs [msg] under this string as the tag.
 */
fun String.logD(msg: String?) {
    LogUtils.d(this, msg)
}

/**
 * Logs [msg] at info level under this string as the tag.
 */
fun String.logI(msg: String?) {
    LogUtils.i(this, msg)
}


fun String?.truncate(maxLength: Int): String? {
    // Null, empty or short enough text comes back unchanged; "abcdef".truncate(3) gives "abc...",
    // so a result can reach maxLength plus three characters.
    return if (!(isNullOrEmpty()) && (length > maxLength)) {
        "${substring(0, maxLength)}..."
    } else {
        this
    }
}

fun String.navigateTo() {
    ARouter.getInstance().build(this).navigation()
}

fun String.parseColor(): Int {
    return Color.parseColor(this)
}

fun StringBuilder.appendParam(key: String, value: Any): StringBuilder {
    return this.append(key)
        .append("=")
        .append(value)
        .append("&")  // 方便拼接多个参数
}

fun String.replacePlaceholders(placeholders: Map<String, String>?): String {
    if (placeholders.isNullOrEmpty() || TextUtils.isEmpty(this)) return this
    // Each entry with a non-empty value replaces every "{key}" when the text contains the key, so
    // "Hi {name}" with name=Ann gives "Hi Ann".
    return placeholders.entries.fold(this) { result, (key, value) ->
        if (result.contains(key) && !TextUtils.isEmpty(value)) {
            result.replace("{$key}", value)
        } else {
           result
        }
    }
}
fun String.joinPath(subFile: String): String {
    return this + File.separator + subFile
}


fun String.showToastOrMessage(default:String) {
    if (isEmpty()){
        ToastUtils.show(default)
    }else{
        ToastUtils.show(this)
    }
}

fun String.showToastOnMain() {
    post {
        showToastNow()
    }
}

@JvmName("showTextToastOnMain")
fun showToastOnMain(text: String) {
    text.showToastOnMain()
}

fun String.showToastNow() {
    ToastUtils.show(this)
}

fun String.ignore(){

}

@JvmName("ignoreText")
fun ignore(text: String) = text.ignore()

/**
 * This JSON text parsed into [clazz] with the app's Gson.
 */
fun <T> String.json(clazz: Class<T>): T = JsonParser.gson.fromJson(this, clazz)

/**
 * A hint to the user as a toast, queued onto the main thread.
 */
fun String.hintToast() = showToastOnMain()

fun Any.roomLogTag(): String = "RoomLifecycle"
