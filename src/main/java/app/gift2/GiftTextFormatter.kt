/*
 * Builds one styled line from a broadcast message template, item by item. A text item adds its
 * text plus a space, colored by its color string or overridden by its colorType. An image item is
 * split on '#'. If the second segment is "gift", the third segment is a gift id looked up in the
 * cached gift list; if the second segment is missing or empty, the whole string is used as an
 * image URL. Each image item adds a placeholder word whose span is an icon from the loaded bitmap,
 * or a default icon when loading returns null.
 */
package app.gift2

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.ui.drawable.IconImageSpan
import app.ui.drawable.ViewDrawableSpan
import app.image2.ImageLoader
import com.raltelio.framework.R
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.socket.data.BoardCastMessageModel
import media.bitmap.BitmapUtils

object GiftTextFormatter {
    /**
     * Fallback color for text items whose color string cannot be parsed.
     */
    var defaultTextColor: String = "#FFFFFF"
    var highlightColor: Int = Color.parseColor("#CFFBFF")
    var normalColor: Int = Color.parseColor("#333333")
    /**
     * normalColor and accentColor hold the same value, so colorTypes 2 through 6 look alike until
     * one of them is changed.
     */
    var accentColor: Int = Color.parseColor("#333333")

    fun buildMessage(
        mContext: Context,
        view: TextView?,
        messageTemplate: BoardCastMessageModel,
        size: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val items: MutableList<SpannableStringBuilder> =
            ArrayList<SpannableStringBuilder>()
        messageTemplate.items.forEach { model ->
            if (!model.text.isNullOrEmpty()) {
                // The trailing space separates items, and the color span covers it too.
                val itemBuilder = SpannableStringBuilder(model.text + " ")
                val colorStr = model.color
                // An empty color string, or one that Color.parseColor rejects, takes the default
                // text color.
                var colorInt = runCatching { Color.parseColor(colorStr) }.getOrElse { Color.parseColor(defaultTextColor) }

                // colorType overrides the parsed color. Example: color "#FF0000" with colorType
                // "3" ends up as accentColor. Types outside 1 to 6 keep the item's own color.
                if (model.colorType == "1") {
                    colorInt = this.highlightColor
                } else if (model.colorType == "2" || model.colorType == "3" || model.colorType == "4") {
                    colorInt = this.accentColor
                } else if (model.colorType == "5" || model.colorType == "6") {
                    colorInt = this.normalColor
                }
                itemBuilder.setSpan(
                    ForegroundColorSpan(colorInt),
                    0,
                    itemBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(itemBuilder)
            } else if (!model.img.isNullOrEmpty()) {
                // Example: "x#gift#12" splits into ["x", "gift", "12"], giving type "gift" and
                // gift id 12.
                val imgType = getSecondSegment(model.img)
                if (imgType == "gift") {
                    val giftIdStr = getThirdSegment(model.img)
                    // A missing third segment gives gift id 0.
                    val giftIdInt = giftIdStr?.toInt() ?: 0
                    // An exception while building the span drops this item only; later items are
                    // still appended.
                    try {
                        val itemBuilder = SpannableStringBuilder("gift ")
                        // With no view, "gift " is appended as plain text with no image span.
                        if (view != null) {
                            val gift: GiftResult.GiftData.Gift? =
                                findGiftById(giftIdInt)
                            if (gift != null) {
                                val imageSpan = createImageSpan(
                                    mContext,
                                    view,
                                    gift.pic,
                                    size
                                )
                                // The span stops one char short of the end. The image replaces the
                                // word "gift", and the trailing space remains as a gap.
                                itemBuilder.setSpan(
                                    imageSpan,
                                    0,
                                    itemBuilder.length - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                // An id missing from the cache loads from an empty URL. That
                                // normally ends in the default gift icon.
                                val imageSpan = createImageSpan(
                                    mContext,
                                    view,
                                    null,
                                    size
                                )
                                itemBuilder.setSpan(
                                    imageSpan,
                                    0,
                                    itemBuilder.length - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        builder.append(itemBuilder)
                    } catch (e: Exception) {
                    }
                } else if (imgType.isNullOrEmpty() && view != null) {
                    val itemBuilder: SpannableStringBuilder =
                        SpannableStringBuilder("img ")
                    val imageSpan: Any = createImageSpan(
                        mContext,
                        view,
                        model.img,
                        size
                    )
                    itemBuilder.setSpan(
                        imageSpan,
                        0,
                        itemBuilder.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(itemBuilder)
                }
            }
        }
        return builder
    }

    /**
     * Searches every group of the cached gift list in order and returns the first gift whose id
     * matches. It returns null when the cache or its data is null.
     */
    private fun findGiftById(giftId: Int): GiftResult.GiftData.Gift? {
        val giftList: GiftResult? = DevicesCache.gift
        if (giftList?.data == null) return null
        for (dataItem in giftList.data!!) {
            for (gift in dataItem!!.gifts) {
                if (gift.id == giftId) return gift
            }
        }
        return null
    }

    /**
     * Returns Any because it yields one of two span types. If the bitmap loads, it is scaled
     * through BitmapUtils.scaleBitmap unless its height already equals iconWidth, then wrapped in
     * an IconImageSpan. Otherwise the default gift icon gets square bounds of iconWidth and goes
     * into a ViewDrawableSpan along with the view and URL.
     */
    private fun createImageSpan(
        context: Context,
        textView: TextView,
        url: String?,
        iconWidth: Int
    ): Any {
        val bitmap = ImageLoader.loadBitmap(context, url ?: "", Int.MIN_VALUE, Int.MIN_VALUE)
        if (bitmap != null) {
            var scaledBitmap = bitmap
            if (scaledBitmap.getHeight() != iconWidth) {
                scaledBitmap = BitmapUtils.scaleBitmap(bitmap, 0, iconWidth)
            }
            return IconImageSpan(context, scaledBitmap)
        } else {
            val drawable = context.getResources().getDrawable(R.drawable.default_gift_icon)
            drawable.setBounds(0, 0, iconWidth, iconWidth)
            return ViewDrawableSpan(textView, url, drawable, 0, iconWidth)
        }
    }

    /**
     * Splits on '#' and returns the segment at index 1, or null if there are fewer than two
     * segments. getThirdSegment does the same for index 2.
     */
    private fun getSecondSegment(input: String?): String? {
        val parts: Array<String> = Regex("#").split(input!!, 0).toTypedArray()
        if (parts.size > 1) {
            return parts[1]
        }
        return null
    }

    private fun getThirdSegment(input: String?): String? {
        val parts: Array<String> = Regex("#").split(input!!, 0).toTypedArray()
        if (parts.size > 2) {
            return parts[2]
        }
        return null
    }
}
