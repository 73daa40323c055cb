/*
 * Keeps the app-wide executors in one singleton, created on first access. There are fixed pools
 * for IO (6 threads), calculation (4 threads at maximum priority) and files (4 threads), plus a
 * main-thread executor and a main-looper Handler. Each execute method hands a Runnable to its
 * pool, and that pool's TaskExecutor wraps it in a TaskRunnable before queueing it.
 */
package concurrent.tasks

import android.os.Handler
import android.os.Looper

/**
 * 描述：异步任务执行线程池
 */
object AppExecutors {

    /**
     * 普通 接口请求
     */
    val ioExecutor: TaskExecutor =
        TaskExecutor.Builder.BuilderFactory.withPoolSize(6).setTag("IO")
            .build()

    /**
     * 缓存执行
     */
    init {
        TaskExecutor.Builder.BuilderFactory.createDefault()
            .setTag("cache")
            .build()
    }

    /**
     * 计算/顺序 请求
     */

    val calculatorExecutor: TaskExecutor =
        TaskExecutor.Builder.BuilderFactory.withPoolSize(4).setTag("calculator")
            .setPriority(Thread.MAX_PRIORITY)
            .build()

    /**
     * 文件 请求
     */
    private val fileExecutor: TaskExecutor =
        TaskExecutor.Builder.BuilderFactory.withPoolSize(4).setTag("file")
            .build()


    /**主线程线执行器**/
    private val mainExecutor = MainThreadExecutor

    /**默认主线程Handler**/
    val mainHandler = Handler(Looper.getMainLooper())

    fun executeIo(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    fun executeCalculator(runnable: Runnable) {
        calculatorExecutor.execute(runnable)
    }

    fun executeFile(runnable: Runnable) {
        fileExecutor.execute(runnable)
    }

    /**
     * Runs inline when already on the main thread, otherwise posts to the main looper.
     */
    fun executeMain(runnable: Runnable) {
        mainExecutor.execute(runnable)
    }

}
