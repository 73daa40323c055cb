@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine2

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Always throws after resuming, so callers never continue past this call normally.
 */
public fun Continuation<*>.resumeWithException(exception: Throwable) {
    // Resume with the failure first, then rethrow it to the caller
    resumeWith(Result.failure(exception))
    throw exception
}

/**
 * Failures while resuming are reported to completion, not to this continuation, and then rethrown.
 */
internal fun Continuation<Unit>.resumeCancellable(completion: Continuation<*>){
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // If resuming fails (e.g. dispatcher failure), the completion gets the exception and it is rethrown
        completion.resumeWithException(e)
    }
}


/**
 * Starts this coroutine with a given [receiver] and [completion], optionally defining an [onCancellation] handler.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = try {
    // Created unintercepted, then intercepted, so the first resume goes through the context's
    // dispatcher.
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
} catch (e: Throwable) {
    // The completion gets the exception, which is then rethrown
    completion.resumeWithException(e)
}
