/*
 * Sends a gift to one or more recipients. sendGift packs the current access token, recipient ids,
 * gift id, count, send type and scene into a parameter map, then enqueues it on the gift API.
 * SendGiftCallback routes the result to the caller's success or failure lambda. When a failure
 * carries code 600005 and a Context is present, it first shows the pay module's balance-not-enough
 * dialog.
 */
package app.gift2

import android.content.Context
import app.callback.ResultCallback
import app.net.RetrofitManager
import app.network.api3.createGiftApi
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.pay.PayManager
import com.raltelio.room.liveroom.data.SendGiftResult

object GiftSender {
    class SendGiftCallback(
        private val onSuccessCallback: () -> Unit,
        private val context: Context?,
        private val onFailureCallback: () -> Unit
    ) : ResultCallback<SendGiftResult> {
        override fun onSuccess(result: SendGiftResult?) {
            onSuccessCallback()
        }

        override fun onFailure(result: SendGiftResult?) {
            // A null context skips the dialog. onFailureCallback still runs in every failure case.
            if (result?.code == 600005 && context != null) PayManager.showBalanceNotEnoughDialog(
                context
            )
            onFailureCallback()
        }
    }


    fun sendGift(
        context: Context?,
        stars: List<Long>,
        gift: GiftResult.GiftData.Gift,
        count: Int,
        sendType: Int,
        scene: Int,
        sceneId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The token is read from UserUtils at call time. The stars list is placed in the map as
        // given.
        val paramMap: MutableMap<String, Any?> = HashMap<String, Any?>()
        paramMap["accessToken"] = UserUtils.accessToken
        paramMap["stars"] = stars
        paramMap["giftId"] = gift.id
        paramMap["count"] = count
        paramMap["sendType"] = sendType
        paramMap["scene"] = scene
        paramMap["sceneId"] = sceneId

        val api = RetrofitManager.createGiftApi()
        val call = api.sendGift(paramMap)
        val callback: SendGiftCallback = SendGiftCallback(onSuccess, context, onFailure)
        call.enqueue(callback)
    }
}
