/*
 * Sends java.util.logging output into the app's Logger. install strips the root logger's handlers
 * and adds this object. From then on, publish forwards the message of each loggable record at info
 * level, along with any attached throwable. Empty messages and several noisy socket traces are
 * dropped.
 */
package net.valroza

import app.log.Logger
import java.util.logging.Handler
import java.util.logging.LogManager
import java.util.logging.LogRecord

/**
 * Replaces every root java.util.logging handler with this one, routing all records into Logger.
 */
object LogForwarder : Handler() {
    @JvmStatic
    fun install() {
        // 清除所有handler
        LogManager.getLogManager().getLogger("").run {
            for (it in handlers) {
                removeHandler(it)
            }
        }
        LogManager.getLogManager().getLogger("").addHandler(this)
    }

    override fun publish(record: LogRecord) {
        if(!super.isLoggable(record)) {
            return
        }
        val msg = record.message
        if(msg.isNullOrEmpty()) {
            return
        }
        // Messages that start with these socket trace prefixes are skipped.
        if(msg.startsWith("emitting event [message") ||
            msg.startsWith("encoding ") ||
            msg.startsWith("decoded") ||
            msg.startsWith("socket received: type 'message'")
            ){
            return
        }

        // Records without a logger name are dropped, since Logger needs a tag.
        val loggerName = record.loggerName ?: return
        // Exceptions thrown by Logger are swallowed so they do not reach the code that logged.
        try {
            Logger.info(loggerName, msg)
            val thrown = record.thrown
            if(thrown != null) {
                Logger.logThrowable(thrown)
            }
        }catch (e:Exception) {
        }
    }

    /**
     * Nothing is buffered, so flush and close have no work to do.
     */
    override fun flush() {
    }

    override fun close() {
    }
}
