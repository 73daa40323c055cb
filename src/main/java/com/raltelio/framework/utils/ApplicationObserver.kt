/*
 * Application-wide lifecycle observer that logs every event and forwards only ON_RESUME and
 * ON_STOP to the registered AppStateObserver instances. Observers sit in a set backed by a
 * WeakHashMap, so an entry can vanish once its object is garbage-collected. For that reason
 * addObserver rejects any class that ClassCheck does not report as public static. The annotated
 * methods run only after this object has been added to a Lifecycle.
 */
package com.raltelio.framework.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.log.Logger

import check.ClassCheck

import java.util.Collections
import java.util.WeakHashMap

object ApplicationObserver : LifecycleObserver {
    val TAG = "ApplicationLifecycle"
    //观察者以弱引用保存
    val observers: MutableSet<AppStateObserver> = Collections.newSetFromMap(WeakHashMap())

    /**
     * When the check fails it throws a plain Exception instead of adding, so a non-public-static
     * observer is never stored.
     */
    fun addObserver(observer: AppStateObserver) {
        if (!ClassCheck.isPublicStatic(observer.javaClass)) {
            throw Exception("AppStateObserver  must be a public static class to prevent form gc,do not use isAnonymousClass")
        } else {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: AppStateObserver) {
        observers.remove(observer)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Logger.log(TAG, "Lifecycle.Event.ON_CREATE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.log(TAG, "Lifecycle.Event.ON_DESTROY")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger.log(TAG, "Lifecycle.Event.ON_PAUSE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger.log(TAG, "Lifecycle.Event.ON_RESUME")
        // Observers are called in the weak set's hash order, not in the order they were
        // registered.
        for (observer in observers) {
            observer.onResume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger.log(TAG, "Lifecycle.Event.ON_START")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger.log(TAG, "Lifecycle.Event.ON_STOP")
        // Apart from ON_RESUME, this is the only event that reaches observers; the other handlers
        // just log.
        for (observer in observers) {
            observer.onStop()
        }
    }


    interface AppStateObserver {
        fun onResume()
        fun onStop()
    }
}
