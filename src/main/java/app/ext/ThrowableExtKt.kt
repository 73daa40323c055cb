package app.ext

import app.log.Logger

/**
 * Both overloads send the throwable to Logger.e.
 */
fun Exception.logException() {
    Logger.e(this)
}

fun Throwable.logThrowable() {
    Logger.e(this)
}

fun crash(reason: String): Nothing = throw NotImplementedError("An operation is not implemented: $reason")
