/*
 * Routes every logging alias through write, which sets the priority, replaces a null tag with
 * DEFAULT_TAG and converts the message through text. The many method names map onto four
 * priorities: DEBUG, INFO, WARN and ERROR. The one-argument forms log under DEFAULT_TAG. Overloads
 * that take a separate message and Throwable join them with a newline, followed by the stack
 * trace.
 */
package app.log

import android.util.Log

/**
 * The app's one logger: every level goes to logcat under the caller's tag. A Throwable given as the
 * message is written with its stack trace.
 */
object Logger {
    private const val DEFAULT_TAG = "Party"

    /**
     * Always yields a non-null string for Log.println; a null message is written as the text
     * "null".
     */
    private fun text(msg: Any?): String = when (msg) {
        is Throwable -> Log.getStackTraceString(msg)
        null -> "null"
        else -> msg.toString()
    }

    private fun write(priority: Int, tag: String?, msg: Any?) {
        // Log.println writes without an isLoggable check, so every level reaches logcat.
        Log.println(priority, tag ?: DEFAULT_TAG, text(msg))
    }

    @JvmStatic
    fun log(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun log(msg: Any?) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun logd(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logMessage(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(msg: Any?) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: Any?) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun info(msg: Any?) = write(Log.INFO, DEFAULT_TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: Any?) = write(Log.WARN, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?) = write(Log.WARN, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(msg: Any?) = write(Log.ERROR, DEFAULT_TAG, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, msg + "\n" + text(throwable))

    @JvmStatic
    fun e(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)

    @JvmStatic
    fun e(msg: Any?) = write(Log.ERROR, DEFAULT_TAG, msg)

    @JvmStatic
    fun loge(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)

    @JvmStatic
    fun logError(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)

    @JvmStatic
    fun logError(msg: Any?) = write(Log.ERROR, DEFAULT_TAG, msg)

    /**
     * The Throwable is passed as the message, so text writes its stack trace; a null throwable
     * writes "null".
     */
    @JvmStatic
    fun exception(tag: String?, throwable: Throwable?) = write(Log.ERROR, tag, throwable)

    @JvmStatic
    fun logException(tag: String?, throwable: Throwable?) = write(Log.ERROR, tag, throwable)

    @JvmStatic
    fun errorWithTag(tag: String?, throwable: Throwable?) = write(Log.ERROR, tag, throwable)

    @JvmStatic
    fun logThrowable(throwable: Throwable?) = write(Log.ERROR, DEFAULT_TAG, throwable)

    @JvmStatic
    fun errorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, msg + "\n" + text(throwable))
}
