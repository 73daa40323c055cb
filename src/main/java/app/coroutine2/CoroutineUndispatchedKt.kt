/*
 * Runs a suspend block directly on the calling thread instead of dispatching it, then passes its
 * outcome to a continuation. startCoroutineUndispatched reports success or failure to the
 * completion. runUndispatchedResult instead returns the outcome to its caller, after pushing it
 * through the scope coroutine's completion state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine2

import aj.a0_2
import aj.z_2
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import vi.j0_2
import vi.t1_2
import vi.w_2

public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
): Unit {
    // owner may be a debug-probe wrapper around completion. The block runs with owner, so a resume
    // after it suspends also reaches that wrapper.
    val owner = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Run the block in the current thread with the completion's thread context installed
        val contextM = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, owner)
        } finally {
            restoreThreadContext(context, contextM)
        }
    } catch (e: Throwable) {
        owner.resumeWith(Result.failure(e))
        return
    }
    // When the block suspended, it resumes owner itself later, so only a direct result is
    // delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        owner.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> runUndispatchedResult(
    delegate: kotlinx.coroutines.internal.ScopeCoroutine<in T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, delegate)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so it goes through delegate.makeCompletingOnce like a normal result.
        kotlinx.coroutines.CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        // makeCompletingOnce can leave the coroutine waiting for children, which is reported as
        // suspension. An exceptional state is thrown, and any other state has an
        // IncompleteStateBox unwrapped to its plain value.
        val state = delegate.makeCompletingOnce(result)
        if (state === kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is kotlinx.coroutines.CompletedExceptionally) {
            val exception = state.cause
            val cont = delegate.uCont
            // The exception passes through recoverStackTrace only when RECOVER_STACK_TRACES holds and cont is a
            // CoroutineStackFrame; otherwise it is thrown as is.
            throw if (kotlinx.coroutines.RECOVER_STACK_TRACES && cont is CoroutineStackFrame) kotlinx.coroutines.internal.recoverStackTrace(exception, cont) else exception
        } else {
            (state as? kotlinx.coroutines.IncompleteStateBox)?.state ?: state
        }
    }
}
