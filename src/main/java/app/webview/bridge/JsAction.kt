/*
 * Contract for a named bridge action: handle transforms the call data, and runAsync posts work to
 * the main thread.
 */
package app.webview.bridge

import com.raltelio.framework.utils.webview.data.CallData
import concurrent.tasks.MainThreadExecutor

interface JsAction {
    fun handle(callData: CallData<*>): CallData<*>
    fun getName(): String
    fun onStart(hostHashCode: Int) {

    }

    fun runAsync(task: () -> Unit) {
        MainThreadExecutor.execute {
            task.invoke()
        }
    }
}
