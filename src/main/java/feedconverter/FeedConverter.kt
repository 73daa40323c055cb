/*
 * Each converter checks the model's type and returns null for models it does not handle. The
 * helpers below are shared by the converters in this package.
 */
package feedconverter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.raltelio.room.widget.feed.data.FeedData

/**
 * Turns one parsed socket model into the feed entry that RoomFeedView shows.
 */
interface FeedConverter {
    fun convert(data: Any): FeedData?
}

/**
 * The span covers the whole text; being exclusive at both ends, it does not colour text added
 * later at either edge.
 */
internal fun coloredText(text: String, color: Int): SpannableStringBuilder =
    SpannableStringBuilder(text).apply {
        setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/**
 * "#FF0000" gives red; null, empty or unparsable strings such as "xyz" give the default.
 */
internal fun parseColorOr(color: String?, default: Int): Int =
    try {
        if (color.isNullOrEmpty()) default else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        default
    }
