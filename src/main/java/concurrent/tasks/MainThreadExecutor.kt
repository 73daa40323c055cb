/*
 * Runs work on the main looper: execute runs inline when already on the main thread and otherwise
 * posts to a Handler, while postDelayed always posts.
 */
package concurrent.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * 描述：主线程执行器
 */
object MainThreadExecutor : Executor {

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delayMills: Long) {
        handler.postDelayed(runnable, delayMills)
    }

    override fun execute(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else handler.post(runnable)
    }
}
