package concurrent.tasks

/**
 * Per-submission settings copied into a TaskRunnable when a task is queued.
 */
class TaskConfig {
    /**
     * 任务名称 ps:每个线程池创建时携带
     */
    var name: String? = null

    /**
     * 任务回调主数据[TaskConsumer.success] ps:可选
     */
    var consumer: TaskConsumer<*>? = null

    /**
     * 任务回调 携带状态信息[TaskListener] ps:可选
     */
    var callback: TaskListener? = null
}
