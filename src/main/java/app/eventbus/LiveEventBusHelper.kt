/*
 * Configures LiveEventBus with the application context and EventBusLogger, and posts each event on
 * the channel named by its eventName.
 */
package app.eventbus

import android.app.Application
import com.jeremyliao.liveeventbus.LiveEventBus

object LiveEventBusHelper {

    @JvmStatic
    fun postEvent(multipleEvent: MultipleEvent) {
        LiveEventBus.get<MultipleEvent>(multipleEvent.eventName).post(multipleEvent)
    }

    fun init(app: Application){
        LiveEventBus.config().setContext(app.applicationContext).setLogger(  EventBusLogger())
    }
}
