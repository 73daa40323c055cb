/*
 * Makes a type-2 entry whose text is the string resource filled with the nickname; a null nickname
 * becomes empty.
 */
package feedconverter

import android.content.Context
import com.raltelio.room.R
import com.raltelio.room.widget.feed.data.FeedData
import com.raltelio.room.widget.feed.data.RoomChangeData

/**
 * Room change notice, shown in white.
 */
class RoomChangeConverter(val context: Context) : FeedConverter {
    override fun convert(data: Any): FeedData? {
        val model = data as? RoomChangeData ?: return null
        return FeedData(model, 2).addText(context.getString(R.string.room_feed_room_change, model.nickName.orEmpty()))
    }
}
