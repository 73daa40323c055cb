/*
 * Merges a task's optional listener and consumer into one TaskListener and TaskConsumer, wrapping
 * each callback in the post extension from app.ext. A null target turns its calls into no-ops, and
 * start and onStart both end in the listener's onStart.
 */
package concurrent.tasks

import app.ext.post

class MainThreadDispatcher(
    private val listener: TaskListener?,
    private val consumer: TaskConsumer<*>?
) : TaskListener, TaskConsumer<Any?> {

    override fun onError(name: String?, e: Throwable?) {
        listener?.post { listener.onError(name, e) }
    }

    fun start(name: String?) {
        listener?.post { listener.onStart(name) }
    }

    override fun success(value: Any?) {
        consumer?.post { (consumer as TaskConsumer<Any?>).success(value) }
    }

    override fun onStart(name: String?) {
        // Calls the wrapped listener directly, as start and onError do.
        listener?.post { listener.onStart(name) }
    }
}
