/*
 * Frame view that shows gift combo banners driven by socket messages. While attached to a window
 * it is registered with SocketManager as a JSON listener. Each "gift.notify" message is parsed
 * into SendGiftParseModel, then handed through postAction, and its data is shown by the inner
 * RewardLayout. GiftComboAdapter tells RewardLayout how to inflate, fill and animate each banner.
 * Detaching unregisters the listener and clears the banners still on screen.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.framework.widget.DinNumTextView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.live.gift.sendeffect.RewardLayout
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.SendGiftParseModel
import app.ext.postAction
import app.gift.GiftInfo
import app.gift.GiftItemAdapter
import app.image2.ImageLoader
import app.json.JsonParser
import org.json.JSONObject
import net.valroza.SocketJsonListener

class CommonRewardLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attr, defStyle), SocketJsonListener {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_common_reward, this)
        // The adapter is set once after inflation; clearGifts and showGift look the same
        // RewardLayout up by id on each call.
        findViewById<RewardLayout>(R.id.rewardLayout)
            .setAdapter(GiftComboAdapter())
    }


    /**
     * Only "gift.notify" is acted on, and false is returned in every case.
     */
    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        if (action == "gift.notify") {
            // Parsing happens before postAction; only the display call is deferred.
            val obj = JsonParser.fromJsonString<SendGiftParseModel>(msgObject.toString(), SendGiftParseModel::class.java)
            postAction {
                showGiftFromMessage(obj, this)
            }
        }
        return false
    }

    private fun showGiftFromMessage(sendMessageModel: SendGiftParseModel, giftMessageLayout: CommonRewardLayout?) {
        // A message whose data is null shows nothing.
        sendMessageModel.data?.let {
            giftMessageLayout?.showGift(it)
        }
    }

    fun clearGifts() {
        findViewById<RewardLayout>(R.id.rewardLayout).clear()
    }
    fun showGift(giftIdentify: GiftInfo) {
        findViewById<RewardLayout>(R.id.rewardLayout).showGift(giftIdentify)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SocketManager.addParser(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is removed first, so later gift.notify messages add no banner; clearGifts
        // then empties the banners still shown.
        SocketManager.removeParser(this)
        clearGifts()
    }
    /**
     * Adapter that builds one banner per GiftInfo, with the sender's avatar and name, the gift
     * picture, name and count.
     */
    class GiftComboAdapter : GiftItemAdapter<GiftInfo> {
        override fun createView(parent: ViewGroup, giftBean: GiftInfo): View {
            return LayoutInflater.from(parent?.context)
                .inflate(R.layout.view_gift_live_combo, parent, false)
        }

        override fun bindView(giftView: View, giftBean: GiftInfo) {
            giftView.findViewById<RoundImageView>(R.id.rivHead).apply {
                ImageLoader.load(this, giftBean.getTheUserPic())
            }
            giftView.findViewById<ImageView>(R.id.ivGiftPic).apply {
                ImageLoader.load(this, giftBean.getTheGiftPic())
            }
            giftView.findViewById<TextView>(R.id.tvName)?.text = giftBean.getTheUserName()
            // The gift name gets a "送" prefix and the count an "x" prefix, so a count of 3 shows
            // as "x3".
            giftView.findViewById<TextView>(R.id.tvGiftName)?.text = "送${giftBean.getTheGiftName()}"
            giftView.findViewById<DinNumTextView>(R.id.tvGiftCount)?.text = "x${giftBean.getGiftCount()}"
        }

        /**
         * Nothing is undone when a banner is unbound.
         */
        override fun unbindView(giftView: View, giftBean: GiftInfo) {
        }

        override fun getEnterAnimation(giftBean: GiftInfo): Animation {
            // Slides in from one full own width to the left back to its place over 200 ms;
            // fillAfter keeps it at the end position.
            val translateAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
            )
            translateAnim.duration = 200L
            translateAnim.fillAfter = true
            return translateAnim
        }

        override fun getExitAnimation(giftBean: GiftInfo): Animation {

            // Fades out over 50 ms, and fillAfter keeps it invisible afterwards.
            val alphaAnim = AlphaAnimation(1.0f, 0f)
            alphaAnim.duration = 50L
            alphaAnim.fillAfter = true
            return alphaAnim
        }

        /**
         * No two gifts are ever reported as the same item, whatever their content.
         */
        override fun isSameItem(oldGift: GiftInfo, newGift: GiftInfo): Boolean {
            return false
        }
    }


}
