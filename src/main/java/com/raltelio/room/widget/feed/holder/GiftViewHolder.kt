/*
 * Renders a gift notification as one line: the sender and receiver nicknames, both colored and
 * clickable, then the gift name, a gift icon and the count. bind builds the nickname part first.
 * It then takes one of two paths: use a default drawable at once, or show the text without an
 * icon, load the gift picture with Glide, and rebuild the line with a scaled icon when the bitmap
 * arrives. boundData records the latest item bound, so a bitmap that arrives after the holder was
 * rebound to another item is dropped.
 */
package com.raltelio.room.widget.feed.holder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.GiftNotifyModel
import com.raltelio.room.widget.feed.data.FeedData

import app.ext.orZeroLong
import app.gift2.FollowManager
import app.ui.drawable.IconImageSpan

class GiftViewHolder(val context: Context, val containerView: View) :
    CommonViewHolder(containerView) {

    /**
     * The last item passed to bind; the Glide callback compares it by identity with the item it
     * was started for.
     */
    private var boundData: FeedData? = null

    @SuppressLint("SetTextI18n")
    override fun bind(data: FeedData, position: Int) {
        boundData = data
        // A payload that is not a GiftNotifyModel gives null here, so both names and the gift name
        // become empty strings and the count prints as "null".
        val giftNotify = data.data as? GiftNotifyModel
        val fromStr = giftNotify?.from?.nickname.orEmpty()
        val toStr = giftNotify?.to?.getNickname().orEmpty()
        val builder = SpannableStringBuilder()
        val giftBuilder = SpannableStringBuilder("$fromStr 送给 $toStr ")
        val nickColor = Color.parseColor("#CFFBFF")
        val colorSpan = ForegroundColorSpan(nickColor)
        val fromLength = fromStr.length
        val nameText = giftBuilder.toString()
        val toLength = toStr.length
        // 从发送者昵称之后查找接收者昵称
        val indexOf = nameText.indexOf(toStr, fromLength)
        // The sender range always starts at 0 because the sender's nickname opens the text.
        giftBuilder.setSpan(colorSpan, 0, fromLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val colorSpan2 = ForegroundColorSpan(nickColor)
        // Example: from "Ann" and to "Ann" give the text "Ann 送给 Ann ". Searching from index 3
        // gives indexOf 7 and to 10, not the sender's range 0..3. An empty receiver name gives a
        // zero-length range at fromLength.
        val to = indexOf + toLength
        giftBuilder.setSpan(colorSpan2, indexOf, to, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // A tap on the sender nickname opens FollowManager.showAnchorInfo with the sender id,
        // passed through orZeroLong.
        val fromClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                FollowManager.showAnchorInfo(context, giftNotify?.from?.id.orZeroLong())
            }

            // Overrides the ClickableSpan default link look, so the nickname keeps nickColor and
            // has no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = nickColor
                ds.isUnderlineText = false
            }
        }
        // A TextView only delivers taps to ClickableSpan.onClick when a link-aware movement method
        // is set; this is set again on every bind.
        containerView.findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()

        giftBuilder.setSpan(
            fromClickableSpan,
            0,
            fromLength,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        ) //设置点击链接的部分

        //设置链接点击的部分
        val toClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                FollowManager.showAnchorInfo(context, giftNotify?.to?.getId().orZeroLong())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = nickColor
                ds.isUnderlineText = false
            }
        }
        giftBuilder.setSpan(toClickableSpan, indexOf, to, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Holds the gift name and a trailing space; each branch below appends the icon and the
        // count.
        val finalBuilder = SpannableStringBuilder("${giftNotify?.gift?.name.orEmpty()} ")
        // A null or empty picture URL uses the bundled default icon right away, with no network
        // load.
        if (giftNotify?.gift?.pic.isNullOrEmpty()) {
            val drawable = ContextCompat.getDrawable(context, com.raltelio.framework.R.drawable.default_gift_icon)
            val circleGiftDrawable = IconImageSpan(drawable)
            // The span covers "gift" (length - 1 leaves out the space), so the image replaces
            // those four characters and the space separates the icon from the count.
            val circleGiftIconBuilder = SpannableStringBuilder("gift ")
            circleGiftIconBuilder.setSpan(
                circleGiftDrawable, 0, circleGiftIconBuilder.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            finalBuilder.append(circleGiftIconBuilder).append("x${giftNotify?.gift?.count}")
            builder.append(giftBuilder).append(finalBuilder)
            containerView.findViewById<TextView>(R.id.tvContent).text = builder
        } else {
            // The text without the icon is shown at once; the icon is added when the bitmap arrives.
            containerView.findViewById<TextView>(R.id.tvContent).text =
                SpannableStringBuilder(giftBuilder).append(finalBuilder).append("x" + giftNotify?.gift?.count)
            // The load is asynchronous, so the callback can run after this holder was rebound; the
            // check below handles that case.
            Glide.with(context).asBitmap().load(giftNotify?.gift?.pic.orEmpty())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Identity check: if bind ran again for another item, this bitmap belongs
                        // to the old item and must not overwrite the new text.
                        if (boundData !== data) return
                        val bitmap = resource
                        val width = bitmap.width
                        val height = bitmap.height
                        //进行宽高的修改
                        val matrix = Matrix()
                        // Scales each axis separately to 60 px, ignoring aspect ratio; a 120×90
                        // source gets factors 0.5 and 0.667 and becomes 60×60.
                        matrix.postScale(60f / width, 60f / height)
                        val bm =
                            Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                        val circleGiftDrawable = IconImageSpan(context, bm)
                        val circleGiftIconBuilder = SpannableStringBuilder("gift ")
                        circleGiftIconBuilder.setSpan(
                            circleGiftDrawable, 0, circleGiftIconBuilder.length - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // finalBuilder and builder are captured from bind; the full line is only
                        // assembled here, once the icon exists.
                        finalBuilder.append(circleGiftIconBuilder)
                            .append("x" + giftNotify?.gift?.count)
                        builder.append(giftBuilder).append(finalBuilder)
                        containerView.findViewById<TextView>(R.id.tvContent).text = builder
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
