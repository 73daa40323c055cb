/*
 * Sends a thread's uncaught exceptions to the listener and renames the thread to the task name.
 */
package concurrent.tasks

/**
 * 描述：线程异常捕获
 */
object ThreadErrorHandler {

    fun attach(thread: Thread, name: String?, listener: TaskListener?) {
        thread.setUncaughtExceptionHandler { _, e ->
            listener?.onError(name, e)
        }
        thread.name = name
    }
}
