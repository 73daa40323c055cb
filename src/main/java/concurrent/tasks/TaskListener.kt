/*
 * Task lifecycle callbacks, each given the task name; onError also gets the throwable.
 */
package concurrent.tasks

/**
 * 描述：线程池 回调
 */
interface TaskListener {
    fun onStart(name: String?)
    fun onError(name: String?, e: Throwable?)
}
