package app.ext

import android.os.Looper
import concurrent.tasks.MainThreadExecutor

/**
 * True only when called on the thread that owns the main Looper; a worker thread without a Looper
 * gets false.
 */
fun Any.isMainThread():Boolean{
    return Looper.getMainLooper() == Looper.myLooper()
}
fun Any.isNotMainThread():Boolean{
    return Looper.getMainLooper() != Looper.myLooper()
}
/**
 * Always queues through MainThreadExecutor, even when already on the main thread.
 */
fun Any.post(runnable: Runnable) {
    val mainHandler = MainThreadExecutor
    mainHandler.execute(runnable);
}
fun Any.postDelayed(runnable: Runnable, delayMillis: Long) {
    val mainHandler = MainThreadExecutor
    mainHandler.postDelayed(runnable, delayMillis);
}
fun Any?.isNull(): Boolean = this == null

/**
 * Runs [action] on the view's message queue (the main thread).
 */
fun android.view.View.postAction(action: () -> Unit) {
    post { action() }
}

/**
 * Posts to the view's queue; a failure in the action is logged instead of crashing the looper.
 */
fun android.view.View.postSafely(action: () -> Unit) {
    post {
        try {
            action()
        } catch (e: Exception) {
            android.util.Log.e("postSafely", "posted action failed", e)
        }
    }
}
