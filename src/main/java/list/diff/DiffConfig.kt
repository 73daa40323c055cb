/*
 * Bundles the executors and item callback that a list diff runs with; the Builder supplies a
 * shared background pool when none is given.
 */
package list.diff

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiffConfig<T>(
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private val mainThreadExecutor: Executor?,
    private val backgroundExecutor: Executor,
    private val diffCallback: DiffUtil.ItemCallback<T>
) {
    fun getMainThreadExecutor(): Executor? = mainThreadExecutor

    fun getBackgroundExecutor(): Executor = backgroundExecutor

    fun getDiffCallback(): DiffUtil.ItemCallback<T> = diffCallback

    class Builder<T>(
        private val diffCallback: DiffUtil.ItemCallback<T>
    ) {
        /**
         * If left null, the built config's main-thread executor is null too.
         */
        var mainThreadExecutor: Executor? = null
        var backgroundExecutor: Executor? = null

        fun build(): DiffConfig<T> {
            // The first build without a background executor creates one fixed pool of two threads
            // under executorLock; later such builds, from any Builder, reuse that pool.
            if (backgroundExecutor == null) {
                synchronized(executorLock) {
                    if (defaultThreadPool == null) {
                        defaultThreadPool = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundExecutor = defaultThreadPool
            }
            return DiffConfig(mainThreadExecutor, backgroundExecutor!!, diffCallback)
        }

        companion object {
            private val executorLock = Any()
            private var defaultThreadPool: Executor? = null
        }
    }
}
