/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so one
 * instance can be registered with an Application as is.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Empty lifecycle callbacks; subclasses override only what they need. */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on a fresh creation and non-null when the activity is being
     * recreated.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
