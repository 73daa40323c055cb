package app.ext

import app.log.Logger2

/**
 * Both overloads send the throwable to Logger2.e.
 */
fun Exception.logException() {
    Logger2.e(this)
}

fun Throwable.logThrowable() {
    Logger2.e(this)
}

fun crash(reason: String): Nothing = throw NotImplementedError("An operation is not implemented: $reason")
