/*
 * Shows gift animations pushed over the socket. The view registers itself with SocketManager while
 * attached and unregisters on detach, so it only receives messages while it is in a window. On a
 * "gift.notify" action, onEvent parses the payload on whatever thread delivers it. It then posts
 * the parsed model to the inner GiftEffectLayout, which is stopped when the view detaches.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.live.gift.sendeffect.GiftEffectLayout
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.SendGiftParseModel
import app.ext.post
import org.json.JSONObject
import net.valroza.SocketJsonListener
import app.json.JsonParser

class RoomGiftEffectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SocketJsonListener {

    init {
        // Attaching to this FrameLayout makes the inflated GiftEffectLayout the child that later
        // findViewById calls resolve.
        LayoutInflater.from(context).inflate(R.layout.view_room_gift_effect, this, true)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SocketManager.addParser(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SocketManager.removeParser(this)
        findViewById<GiftEffectLayout>(R.id.giftEffectLayout).stop()
    }

    override fun onEvent(action: String, msgObject: JSONObject): Boolean {

        // The JSONObject is turned back into a string because JsonParser.fromJsonString parses
        // from text.
        val data = msgObject.toString()
        if (action == "gift.notify") {
            val sendMessageModel = JsonParser.fromJsonString<SendGiftParseModel>(
                data,
                SendGiftParseModel::class.java
            )
            // post moves the addGift call onto the view's message queue, since onEvent may run off
            // the UI thread.
            post {
                //展示礼物动画
                val model = sendMessageModel.data ?: return@post
                findViewById<GiftEffectLayout>(R.id.giftEffectLayout).addGift(
                   model
                )
            }
        }
        // Returns false for every action, whether or not it was a gift notification.
        return false
    }
}
