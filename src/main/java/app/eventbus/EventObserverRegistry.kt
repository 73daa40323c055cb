/*
 * Attaches one observer to several LiveEventBus event names and records those names so they can
 * all be detached at once. observe skips names already recorded, so a duplicate attaches only
 * once. observeForever is not tied to a lifecycle, so unobserve or clearAll is what detaches it.
 */
package app.eventbus

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

class EventObserverRegistry(val observer: Observer<MultipleEvent>) {


    private var eventNames: MutableList<String>? = null

    fun observe(eventName: String) {
        if (eventNames == null) {
            eventNames = mutableListOf()
        }
        eventNames?.apply {
            if (!contains(eventName)) {
                add(eventName)
                LiveEventBus.get<MultipleEvent>(eventName).observeForever(observer)
            }
        }
    }

    fun unobserve(eventName: String){
        eventNames?.remove(eventName)
        LiveEventBus.get<MultipleEvent>(eventName).removeObserver(observer)
    }

    fun clearAll() {
        eventNames?.forEach {
            LiveEventBus.get<MultipleEvent>(it).removeObserver(observer)
        }
        eventNames?.clear()
    }
}
