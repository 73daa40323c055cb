package guard

import android.os.SystemClock

/**
 * Keeps a pay popup from opening twice: only the first request within [INTERVAL] ms goes through.
 */
object PayGuard {
    private const val INTERVAL = 1000L

    private var lastTime = 0L

    fun isAvailable(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastTime != 0L && now - lastTime < INTERVAL) {
            return false
        }
        lastTime = now
        return true
    }
}
