/*
 * Formats timestamps and durations as display strings and compares a timestamp with the current
 * date. Most date output goes through formatDate, which maps a DateFormat constant to a
 * SimpleDateFormat pattern in the device's default time zone. formatRelative picks that constant
 * from the distance to now, and formatTime instead fixes a UTC offset. The duration helpers split
 * a count of seconds into hours, minutes and seconds arithmetically and zero-pad each part.
 */
package com.raltelio.framework.utils.time

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object TimeUtils {
    /**
     * 格式化时间
     * <pre>
     * 24小时内  HH:mm
     * 一年内 MM-dd HH:mm
     * 其余 yyyy-MM-dd HH:mm
     * </pre>
     */
    fun formatRelative(timestamp: Long): String {
        // abs treats future and past timestamps alike, and 86400000 ms is one day. A timestamp 23
        // hours ahead or behind shows only HH:mm, one 200 days back shows MM-dd HH:mm, and one
        // beyond 365 days adds the year.
        val diff = abs(System.currentTimeMillis() - timestamp)
        return when {
            diff <= 86400000 -> formatDate(
                timestamp,
                DateFormat.HHMM
            )
            diff in 86400001..365 * 86400000L -> formatDate(
                timestamp,
                DateFormat.MMDDHHMM
            )
            else -> formatDate(timestamp, DateFormat.YYYYMMDDHHMM)
        }
    }

    /**
     * 格式化时长
     * <pre>
     * 大于0 mm:ss
     * 否则 00:00
     * </pre>
     */
    fun formatMinSec(totalSeconds: Int): String {

        // Minutes are not capped at 59: 3725 seconds gives 62 and 5, printed as 62:05, while zero
        // or negative input gives 00:00.
        return if (totalSeconds > 0) {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds - minutes * 60
            String.format(
                "%1\$s:%2\$s",
                (if (minutes > 9) minutes else "0$minutes"),
                (if (seconds > 9) seconds else "0$seconds")
            )
        } else {
            "00:00"
        }
    }

    fun formatHourMinSec(totalSeconds: Int): String {
        return if (totalSeconds > 0) {
            // For 3725 seconds, hours is 1, minutes is 62 - 60 = 2 and seconds is 3725 - 120 -
            // 3600 = 5, giving 01:02:05; hours above 99 print all their digits.
            val hours = totalSeconds / 3600
            val minutes = totalSeconds / 60 - hours * 60
            val seconds = totalSeconds - minutes * 60 - hours * 60 * 60
            String.format(
                "%1\$s:%2\$s:%3\$s",
                if (hours > 9) hours else "0$hours",
                if (minutes > 9) minutes else "0$minutes",
                if (seconds > 9) seconds else "0$seconds"
            )
        } else {
            "00:00:00"
        }
    }

    /**
     * 按指定格式判断是否与当前时间相同
     */
    fun isSameDate(timestamp: Long, dateFormat: String): Boolean {
        val date = Date(timestamp)
        // Both dates go through the same pattern, so only the fields in that pattern are compared;
        // yyyy-MM-dd compares the calendar day in the default time zone.
        val format = SimpleDateFormat(dateFormat)
        return format.format(date) == format.format(Date())
    }

    fun isToday(timestamp: Long): Boolean {
        return isSameDate(timestamp, "yyyy-MM-dd")
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(
        timestamp: Long,
        dateFormat: DateFormat?
    ): String {
        val format: String? = when (dateFormat) {
            DateFormat.HHMM -> "HH:mm"
            DateFormat.HHMMSS -> "HH:mm:ss"
            DateFormat.MMDD -> "MM月dd日"
            DateFormat.MDD -> "M月dd日"
            DateFormat.MD -> "M月d日"
            DateFormat.MMddHHmm -> "MMddHHmm"
            DateFormat.MMDDHHMM -> "MM-dd HH:mm"
            DateFormat.YYYY_MM_DD -> "yyyy-MM-dd"
            DateFormat.YYYY -> "yyyy"
            DateFormat.YYYYMMDD -> "yyyy/MM/dd"
            DateFormat.YYYYMMDDHHMM -> "yyyy-MM-dd HH:mm"
            DateFormat.YYYYMMDD_HHMM -> "yyyy年MM月dd日 HH:mm"
            DateFormat.YYYYMMDDHHMMSS -> "yyyy-MM-dd HH:mm:ss"
            DateFormat.YYYYMMDD_NEW -> "yyyy年MM月dd日"
            DateFormat.YYYYMMDD_POINT -> "yyyy.M.dd"
            DateFormat.YYYYMMDD_HHMM_POINT -> "yyyy.MM.dd HH:mm"
            DateFormat.YYYYMMDD_HHMMSS_POINT -> "yyyy.MM.dd HH:mm:ss"
            null -> null
        }
        // A null constant leaves no pattern, and the method then returns an empty string instead
        // of formatting.
        return if (!format.isNullOrEmpty()) {
            val c = Calendar.getInstance().apply {
                this.timeInMillis = timestamp
            }
            SimpleDateFormat(format).format(c.time)
        } else ""
    }

    @SuppressLint("SimpleDateFormat")
    fun formatElapsed(ms: Long): String {
        // The milliseconds are formatted as a date in the default time zone and only the minute
        // and second fields are printed, so any whole hours are dropped from the output.
        return SimpleDateFormat("mm:ss").format(ms)
    }

    enum class DateFormat {
        /**
         * HH:mm
         * */
        HHMM,

        /**
         * HH:mm:ss
         * */
        HHMMSS,

        /**
         * MM月dd日
         * */
        MMDD,

        /**
         * M月dd日(9月11日)
         * */
        MDD,

        /**
         * M月d日(9月2日)
         */
        MD,

        /**
         * MMddHHmm
         * */
        MMddHHmm,

        /**
         * MM-dd HH:mm
         * */
        MMDDHHMM,

        /**
         * yyyy-MM-dd
         * */
        YYYY_MM_DD,

        /**
         * yyyy
         * */
        YYYY,

        /**
         * yyyy/MM/dd
         * */
        YYYYMMDD,

        /**
         * yyyy-MM-dd HH:mm
         * */
        YYYYMMDDHHMM,

        /**
         * yyyy-MM-dd HH:mm:ss
         * */
        YYYYMMDDHHMMSS,

        /**
         * yyyy年MM月dd日 HH:mm
         * */
        YYYYMMDD_HHMM,

        /**
         * yyyy年MM月dd日
         */
        YYYYMMDD_NEW,

        /**
         * yyyy.M.dd
         */
        YYYYMMDD_POINT,

        /**
         * yyyy.MM.dd HH:mm
         */
        YYYYMMDD_HHMM_POINT,

        /**
         * yyyy.MM.dd HH:mm:ss
         */
        YYYYMMDD_HHMMSS_POINT;

    }

    /**
     * The pattern of a duration as hours, minutes and seconds.
     */
    const val durationPattern = "HH:mm:ss"

    /**
     * A duration of [seconds] in [pattern] (HH, mm and ss are replaced by two-digit hours, minutes
     * and seconds; hours are not wrapped at 24).
     */
    fun formatDuration(seconds: Long, pattern: String): String {
        val hours = seconds / 3600
        // For 90061 seconds, hours is 25, minutes is 1501 % 60 = 1 and secs is 1, so HH:mm:ss
        // becomes 25:01:01; each token is replaced wherever it occurs in the pattern.
        val minutes = seconds / 60 % 60
        val secs = seconds % 60
        return pattern.replace("HH", "%02d".format(hours))
            .replace("mm", "%02d".format(minutes))
            .replace("ss", "%02d".format(secs))
    }

    /**
     * The clock time (HH:mm) of [timestamp] in milliseconds, in the time zone [zoneOffsetHours]
     * hours ahead of UTC.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatTime(timestamp: Long, zoneOffsetHours: Int): String {
        val format = SimpleDateFormat("HH:mm")
        // ZoneOffset.ofHours throws for offsets outside -18..18. The fixed offset ignores daylight
        // saving, so a timestamp at 12:30 UTC yields 12:30 with offset 0 and 20:30 with offset 8.
        format.timeZone = java.util.TimeZone.getTimeZone(
            java.time.ZoneOffset.ofHours(zoneOffsetHours)
        )
        return format.format(Date(timestamp))
    }
}
