/*
 * Builds a type-1 entry with one coloured segment per message part. A null part list gives an
 * entry with no text.
 */
package feedconverter

import android.content.Context
import android.graphics.Color
import com.raltelio.room.liveroom.data.CommonFeedNotifyParseData
import com.raltelio.room.widget.feed.data.FeedData

/**
 * Common feed notice: each text segment in its own colour.
 */
class CommonFeedNotifyConverter(val context: Context) : FeedConverter {
    override fun convert(data: Any): FeedData? {
        val model = data as? CommonFeedNotifyParseData ?: return null
        val feed = FeedData(model, 1)
        model.msg?.forEach {
            // Missing text becomes empty, and a missing or unparsable colour becomes white.
            feed.addBuilder(coloredText(it.text.orEmpty(), parseColorOr(it.color, Color.WHITE)))
        }
        return feed
    }
}
