/*
 * Keeps the Application and a list of live activities in creation order, updated by lifecycle
 * callbacks that init registers. The last resumed activity is kept apart, so currentActivity can
 * prefer it over the top of the list. Context lookups unwrap ContextWrapper layers to reach the
 * Activity. onAppLaunch leaves a one-shot onStarted hook that fires when a different activity
 * starts. init must run, directly or through add or onAppLaunch, before anything reads mApp, which
 * throws until then.
 */
package com.raltelio.framework.utils.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Process
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the application and the stack of live activities (last created on top), fed by the
 * application's activity lifecycle callbacks once [init] has run.
 */
object ActivityHolder {

    lateinit var mApp: Application

    /**
     * Iteration runs over a snapshot, so finishAll's loop and the lookups never throw
     * ConcurrentModificationException while the callbacks add or remove entries.
     */
    private val activities = CopyOnWriteArrayList<Activity>()

    /**
     * Cleared only when that activity is destroyed, not when it pauses, so it can still hold a
     * paused or stopped activity.
     */
    private var resumed: Activity? = null

    /**
     * Set by onAppLaunch and cleared by the hook itself when it fires, so onLaunched runs at most
     * once per onAppLaunch call.
     */
    private var onStarted: ((Activity) -> Unit)? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The check stops a second entry when add has already put this activity in.
            if (!activities.contains(activity)) activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            onStarted?.invoke(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            resumed = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
            if (resumed === activity) resumed = null
        }
    }

    /**
     * Registers the lifecycle callbacks once for each application; a second call with the same
     * application changes nothing.
     */
    fun init(app: Application) {
        // isInitialized avoids reading the lateinit field before its first assignment. With a
        // different Application, the list and the resumed activity start over and the same
        // callbacks object is registered on the new one.
        if (::mApp.isInitialized && mApp === app) return
        mApp = app
        activities.clear()
        resumed = null
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Called by an activity that was created before [init] ran, so that it is still tracked.
     */
    fun add(activity: Activity) {
        // Calling init with the activity's own application lets add be the very first call into
        // the holder.
        init(activity.application)
        if (!activities.contains(activity)) activities.add(activity)
    }

    /**
     * Start of the app after consent: [onLaunch] runs now, [onLaunched] once the next screen, one
     * that the launch opened, has been started.
     */
    fun onAppLaunch(context: Context, onLaunch: () -> Unit, onLaunched: () -> Unit) {
        (context.applicationContext as? Application)?.let { init(it) }
        onLaunch()
        val launcher = findActivity(context)
        // Starts of the launching activity itself are ignored. The first start of any other
        // activity clears the hook and then calls onLaunched. With a null launcher (an application
        // context), the first activity started fires it.
        onStarted = { if (it !== launcher) { onStarted = null; onLaunched() } }
    }

    /**
     * Throws until init has run; app and getContext return the same object.
     */
    fun getApp(): Application = mApp

    fun app(): Application = mApp

    fun getContext(): Context = mApp

    /**
     * Hands out the live list itself, not a copy, so its contents change as the callbacks run.
     */
    fun getActivities(): List<Activity> = activities

    fun getActivityList(): List<Activity> = activities

    /**
     * The most recently created activity that is not finishing.
     */
    fun getTopActivity(): Activity? = activities.lastOrNull { !it.isFinishing }

    fun topActivity(): Activity? = getTopActivity()

    /**
     * A finishing resumed activity is skipped in favour of the newest non-finishing one in the
     * list.
     */
    val currentActivity: Activity?
        get() = resumed?.takeUnless { it.isFinishing } ?: getTopActivity()

    fun currentActivity(): Activity? = currentActivity

    fun current(): Activity? = currentActivity

    /**
     * The activity behind a context, unwrapping every ContextWrapper layer; null for the
     * application context.
     */
    fun findActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is Activity) return ctx
            // The loop ends when the context is not a ContextWrapper or its base context is null.
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    fun getActivity(context: Context?): Activity? = findActivity(context)

    fun fromContext(context: Context?): Activity? = findActivity(context)

    fun getFragmentActivity(context: Context?): FragmentActivity? = findActivity(context) as? FragmentActivity

    fun isContextAlive(context: Context?): Boolean {
        // With no activity behind the context, a non-null context (such as the application) counts
        // as alive and null does not.
        val activity = findActivity(context) ?: return context != null
        return !activity.isFinishing && !activity.isDestroyed
    }

    fun finishAll() {
        for (activity in activities) {
            activity.finish()
        }
        // Cleared at once so lookups see no activities, even before onActivityDestroyed has run
        // for each one.
        activities.clear()
    }

    fun exitApp() {
        finishAll()
        // The process is killed right after the finish calls, so the activities may never reach
        // onDestroy.
        Process.killProcess(Process.myPid())
    }

    /**
     * Runs [action] once, when the activity behind [context] is destroyed; nothing happens for a
     * context without a FragmentActivity.
     */
    fun doOnDestroy(context: Context?, action: () -> Unit) {
        // Only a FragmentActivity's lifecycle is observed here; any other context returns without
        // registering anything.
        val activity = getFragmentActivity(context) ?: return
        activity.lifecycle.addObserver(object : androidx.lifecycle.LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    // The observer is removed before action runs, so action runs exactly once.
                    source.lifecycle.removeObserver(this)
                    action()
                }
            }
        })
    }
}

/**
 * Returns the object itself, for callers that expect a getInstance accessor.
 */
fun ActivityHolder.getInstance(): ActivityHolder = this
