package utils

import android.os.Handler
import android.os.Looper
import com.raltelio.room.utils.StarCallingFloatManager

/**
 * How long an incoming order rings: when the time started by [start] ends, the call ringtone
 * stops. A new start replaces the running one.
 */
object DelayHelper {
    private val handler = Handler(Looper.getMainLooper())
    private val stopRinging = Runnable { StarCallingFloatManager.stopRingtone() }

    fun start(delayMillis: Long) {
        handler.removeCallbacks(stopRinging)
        handler.postDelayed(stopRinging, delayMillis)
    }
}
