package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Formats live durations and clock times for the live summaries.
 */
object TimeFormatter {

    /**
     * Durations from the server are counted in seconds.
     */
    fun defaultUnit(): TimeUnit = TimeUnit.SECONDS

    /**
     * A duration as hours:minutes:seconds, e.g. 3725 seconds reads "01:02:05".
     */
    fun formatDuration(duration: Long, unit: TimeUnit): String {
        val seconds = unit.toSeconds(duration)
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /**
     * A millisecond timestamp as hours:minutes in the zone [zoneHours] hours east of GMT.
     */
    fun formatTime(timeMillis: Long, zoneHours: Int): String {
        val format = SimpleDateFormat("HH:mm", Locale.US)
        format.timeZone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", zoneHours))
        return format.format(Date(timeMillis))
    }
}
