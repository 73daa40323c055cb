/*
 * Gives ResultCallback implementations optional start and end hooks, which do nothing unless a
 * subclass overrides them.
 */
package app.callback

import com.raltelio.framework.utils.network.data.BaseResult

abstract class BaseResultCallback<T : BaseResult> : ResultCallback<T> {
    open fun onStart() {}
    open fun onEnd() {}
}
