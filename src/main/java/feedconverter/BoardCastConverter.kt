/*
 * Returns null for other models or for an empty item list, so no feed entry appears; otherwise it
 * builds a type-4 entry from GiftTextFormatter's text.
 */
package feedconverter

import android.content.Context
import app.gift2.GiftTextFormatter
import com.raltelio.framework.utils.socket.data.BoardCastMessageModel
import com.raltelio.room.widget.feed.data.FeedData

/**
 * Broadcast template message, its items joined by GiftTextFormatter.
 */
class BoardCastConverter(val context: Context) : FeedConverter {
    override fun convert(data: Any): FeedData? {
        val model = data as? BoardCastMessageModel ?: return null
        if (model.items.isNullOrEmpty()) return null
        return FeedData(model, 4).addBuilder(GiftTextFormatter.buildMessage(context, null, model, 0))
    }
}
