// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.model.EventObserver: an observer of kit
// events whose NIM observer (made by getObserverInnerSuspend) turns each SDK event into the kit's type first.
package com.netease.yunxin.kit.corekit.im.model

import com.netease.nimlib.sdk.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class EventObserver<T> {
    private var inner: Observer<*>? = null

    abstract fun onEvent(event: T?)

    /** The NIM observer made last by getObserverInnerSuspend (to unregister it). */
    @Suppress("UNCHECKED_CAST")
    fun <R> getObserverInner(): Observer<R> {
        return (inner ?: Observer<R> { }) as Observer<R>
    }

    /** A NIM observer that turns each event with [transform] (on the main thread) and passes it to onEvent. */
    fun <R> getObserverInnerSuspend(transform: suspend (R) -> T?): Observer<R> {
        val observer = Observer<R> { event ->
            CoroutineScope(Dispatchers.Main).launch {
                onEvent(transform(event))
            }
        }
        inner = observer
        return observer
    }
}
