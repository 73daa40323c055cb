/*
 * Wraps one submitted Runnable with per-run reporting. It brackets the run with the inspector
 * hooks and installs the thread's uncaught-exception handler. It then reports start, runs the
 * task, and reports a success value followed by a closing onStart through the dispatcher. The
 * dispatcher is built once from the TaskConfig given at construction.
 */
package concurrent.tasks

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import java.util.concurrent.Callable

/**
 * 描述：线程池 执行任务
 */
@NBSInstrumented
class TaskRunnable(configs: TaskConfig) : Runnable {
    /**可执行任务**/
    private var task: Runnable? = null

    /**可返回任务**/
    private var callable: Callable<*>? = null

    /**插桩逻辑**/
    private var inspector: NBSRunnableInspect? = NBSRunnableInspect()

    /**任务命名**/
    private val name: String? = configs.name

    /**分发**/
    private val dispatcher: MainThreadDispatcher = MainThreadDispatcher(configs.callback, configs.consumer)

    /**
     * 描述：设置可执行任务
     */
    fun setTask(runnable: Runnable): TaskRunnable {
        task = runnable
        return this
    }

    /**
     * 描述：执行
     */
    override fun run() {

        //捕获信息
        if (null != inspector){
            inspector?.preRunMethod()
        }

        //异常获取
        val thread = Thread.currentThread()
       // Re-attached on every run, because pool threads are reused across tasks and executors'
       // names differ.
       ThreadErrorHandler.attach(thread, name, dispatcher)

        //开始回调
        dispatcher.onStart(name)

        // An exception thrown here is not caught in this method, so the success and closing
        // callbacks and sufRunMethod are skipped for that run.
        task?.run()

        //数据回调
        try {
            // callable is private and never assigned, so success is handed null; the catch guards
            // only this call.
            dispatcher.success(callable?.call())
        } catch (e: Exception) {
            dispatcher.onError(name,e)
        }
        //结束回调
        dispatcher.start(name)

        //结束信息
        if (null != inspector){
            inspector?.sufRunMethod()
        }
    }
}
