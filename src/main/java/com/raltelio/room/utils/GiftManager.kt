/*
 * Wraps two gift actions. One builds and starts an interceptor chain whose second interceptor is
 * given the caller's sendGift. The other posts a send-gift request whose outcome SendGiftCallback
 * routes to the success or failure lambda.
 */
package com.raltelio.room.utils

import app.network.api3.createGiftApi
import app.util.ToastUtils
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.room.gift.InterceptChain
import com.raltelio.room.liveroom.data.SendGiftResult
import app.net.RetrofitManager
import app.callback.ResultCallback
import com.raltelio.room.gift.ActionInterceptor
import com.raltelio.room.gift.SendGiftInterceptor

object GiftManager {
    fun createIntercept(sendGift: () -> Unit) {
        // Capacity 2 matches the two interceptors; ActionInterceptor is added first and
        // SendGiftInterceptor second, and proceed starts the chain at once.
        InterceptChain.builder(2)
            .addInterceptor(ActionInterceptor(false) { ToastUtils.show("跑道") })
            .addInterceptor(SendGiftInterceptor { sendGift() })
            .build()
            .proceed()
    }

    fun sendGiftRequest(
        stars: List<Long>,
        gift: GiftResult.GiftData.Gift,
        count: Int,
        sendType: Int,
        scene: Int,
        sceneId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Request body keyed by field name; the current access token is read from UserUtils on
        // each call.
        val args = hashMapOf<String, Any>().apply {
            put("accessToken", UserUtils.accessToken)
            put("stars", stars)
            put("giftId", gift.id)
            put("count", count)
            put("sendType", sendType)
            put("scene", scene)
            put("sceneId", sceneId)
        }

        // enqueue makes the call asynchronous, so this returns before either lambda runs.
        RetrofitManager.createGiftApi().sendGift(args)
            .enqueue(SendGiftCallback(onSuccess, onFailure))
    }

    class SendGiftCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit
    ) : ResultCallback<SendGiftResult> {
        override fun onSuccess(result: SendGiftResult?) {
            success()
        }

        /**
         * Shows the server's error message when one is present, then always calls failure, even
         * for a null result.
         */
        override fun onFailure(result: SendGiftResult?) {
            result?.errorMsg?.let { ToastUtils.show(it) }
            failure()
        }
    }
}
