/*
 * The only callback is for a value; the interface offers no failure path.
 */
package concurrent.tasks

/**
 * Receives the value a task produced.
 */
interface TaskConsumer<T> {
    fun success(value: T)
}
