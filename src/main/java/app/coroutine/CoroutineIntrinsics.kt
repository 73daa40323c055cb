/*
 * Returns the COROUTINE_SUSPENDED marker, which a suspend function returns when it suspends
 * instead of finishing.
 */
package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

public inline fun getCoroutineSuspended(): Any = COROUTINE_SUSPENDED
