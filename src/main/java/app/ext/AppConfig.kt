/*
 * Singleton holding a mutable count, a timestamp and a one-second delay.
 */
package app.ext

object AppConfig {
    var count = 0
    val delayMillis = 1000L;
    var lastTime: Long = 0
}
