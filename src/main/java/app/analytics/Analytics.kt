/*
 * Installs click-path tracking once per process. init registers an activity lifecycle callback
 * that, as each later activity is created, sets its window's callback to a WindowCallbackWrapper
 * built from that window.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.input.WindowCallbackWrapper
import app.lifecycle.ActivityLifecycleAdapter

/**
 * Click-path analytics: every activity created after [init] has its window's callback wrapped,
 * so that its taps and window events reach WindowEventMonitor.
 */
class Analytics private constructor() {
    /**
     * Guards init, so a second call does not register a second lifecycle callback that would set
     * the callback again for every activity.
     */
    private var initialized = false

    fun init(context: Application) {
        if (initialized) return
        initialized = true
        context.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Runs in onActivityCreated, so activities created before init keep their
                // callback.
                activity.window.callback = WindowCallbackWrapper(activity.window)
            }
        })
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
