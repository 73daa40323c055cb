/*
 * Wraps a java.util.concurrent pool behind the Executor interface and decorates every submitted
 * Runnable as a TaskRunnable that carries the executor's name and listener. The nested Builder is
 * reachable only through its companion factory. It clamps priority and pool size, then calls the
 * private constructor, which picks the pool kind by a type code. Each execute call builds a
 * TaskConfig in a ThreadLocal for the calling thread, hands it to the new TaskRunnable, then
 * clears it.
 */
package concurrent.tasks

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class TaskExecutor private constructor(
    type: Int,
    poolSize: Int,
    priority: Int,
    private val name: String?,
    private val callback: TaskListener?,
    service: ExecutorService?
) : Executor {
    /**
     * A supplied service is used as is; otherwise a pool is created. build always passes a
     * non-null tag, so name!! holds for builder-made instances.
     */
    val executor: ExecutorService? =
        service ?: createExecutor(type, poolSize, priority, name!!)

    private fun createExecutor(
        type: Int,
        poolSize: Int,
        priority: Int,
        name: String
    ): ExecutorService {
        val factory: ThreadFactory = NamedThreadFactory(priority, name)
        // 0：可缓存线程池 1：定长线程池 2：单线程池 3：调度线程池
        return when (type) {
            1 -> {
                Executors.newFixedThreadPool(poolSize, factory)
            }
            0 -> {
                Executors.newCachedThreadPool(factory)
            }
            2 -> {
                Executors.newSingleThreadExecutor(factory)
            }
            3 -> {
                Executors.newScheduledThreadPool(poolSize, factory)
            }
            else -> {
                Executors.newSingleThreadExecutor(factory)
            }
        }
    }

    /**
     * Per submitting thread, holds the config only between getThreadConfig and clearThreadConfig
     * inside one execute call.
     */
    private val configs = ThreadLocal<TaskConfig>()

    @Synchronized
    private fun getThreadConfig(): TaskConfig {
        // The consumer field is not filled here and stays at its null default, so the dispatcher's
        // success becomes a no-op.
        var config = configs.get()
        if (config == null) {
            config = TaskConfig()
            config.name = name
            config.callback = callback
            configs.set(config)
        }
        return config
    }

    @Synchronized
    private fun clearThreadConfig() {
        configs.set(null)
    }

    override fun execute(runnable: Runnable) {
        // TaskRunnable copies name, callback and consumer at construction, so clearing the
        // ThreadLocal right after does not affect it, and the next call starts from a fresh
        // TaskConfig.
        executor?.execute(TaskRunnable(getThreadConfig()).setTask(runnable))
        clearThreadConfig()
    }

    /**
     * 描述：线程池工厂
     */
    private class NamedThreadFactory(
        private val priority: Int,
        private var tag: String
    ) : ThreadFactory {
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable).apply {
                // Inside apply, name is the Thread's own default name, so an IO thread becomes
                // e.g. Thread-N-IO; ThreadErrorHandler.attach later renames it to the task name on
                // each run.
                name = name + "-" + tag
                setPriority(this@NamedThreadFactory.priority)
            }
        }
    }

    /**
     * 描述：配置线程池
     */
    class Builder private constructor(
        poolSize: Int,
        private var type: Int,
        private var service: ExecutorService? = null
    ) {
        /**
         * Raises a zero or negative size to 1, e.g. createDefault's 0 becomes 1.
         */
        private var poolSize = Math.max(1, poolSize)
        private var priority = Thread.NORM_PRIORITY
        private var tag: String? = null
        private var callback: TaskListener? = null
        fun setTag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun setPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun build(): TaskExecutor {
            // Clamps to Thread's 1..10 range, so 12 becomes 10 and 0 becomes 1; setPriority on the
            // new threads would throw for values outside it.
            priority = priority.coerceAtLeast(Thread.MIN_PRIORITY).coerceAtMost(Thread.MAX_PRIORITY)
            poolSize = poolSize.coerceAtLeast(1)
            // An unset tag becomes default, used both as the executor name and as the thread-name
            // suffix.
            val key = tag?:"default"
            if (tag == null) tag = key
            return TaskExecutor(
                type,
                poolSize,
                priority,
                key,
                callback,
                service
            )
        }

        companion object BuilderFactory {
            /**
             * 描述：定长线程池，根据配置数量
             */
            fun withPoolSize(size: Int): Builder {
                // The size goes through the clamp above, so withPoolSize(0) yields a one-thread
                // fixed pool.
                return Builder(size, 1)
            }

            /**默认：可缓存线程池**/
            fun createDefault(): Builder {
                return Builder(0, 0)
            }
        }
    }
}
