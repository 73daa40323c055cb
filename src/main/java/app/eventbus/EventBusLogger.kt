/*
 * Forwards LiveEventBus log output to the app Logger under the liveEventBus tag, dropping the
 * level and appending any throwable's stack trace.
 */
package app.eventbus

import android.util.Log
import app.log.Logger
import java.util.logging.Level

class EventBusLogger :  com.jeremyliao.liveeventbus.logger.Logger{
    override fun log(level: Level?, msg: String?) {
        Logger.log("liveEventBus",msg)
    }

    override fun log(level: Level?, msg: String?, th: Throwable?) {
        Logger.log("liveEventBus", "msg:$msg\nThrowable:${Log.getStackTraceString(th)}")
    }

}
