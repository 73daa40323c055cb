/*
 * Makes a type-3 entry holding the model with no text builders, since the view holder builds the
 * text itself.
 */
package feedconverter

import android.content.Context
import com.raltelio.room.liveroom.data.GiftNotifyModel
import com.raltelio.room.widget.feed.data.FeedData

/**
 * Gift notice; GiftViewHolder builds the text from the model itself.
 */
class GiftNotifyConverter(val context: Context) : FeedConverter {
    override fun convert(data: Any): FeedData? {
        val model = data as? GiftNotifyModel ?: return null
        return FeedData(model, 3)
    }
}
