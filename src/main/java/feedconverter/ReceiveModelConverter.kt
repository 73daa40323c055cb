/*
 * Builds a type-1 entry from two coloured parts. A missing nickname leaves just ": " and missing
 * content becomes empty.
 */
package feedconverter

import android.content.Context
import android.graphics.Color
import com.raltelio.framework.utils.socket.data.ReceiveModel
import com.raltelio.room.widget.feed.data.FeedData

/**
 * Room chat: the sender's nickname, then the message text.
 */
class ReceiveModelConverter(val context: Context) : FeedConverter {
    override fun convert(data: Any): FeedData? {
        val model = data as? ReceiveModel ?: return null
        return FeedData(model, 1)
            .addBuilder(coloredText("${model.from?.nickName.orEmpty()}: ", Color.parseColor("#CFFBFF")))
            .addBuilder(coloredText(model.content.orEmpty(), Color.WHITE))
    }
}
