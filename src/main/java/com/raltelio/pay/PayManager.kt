/*
 * Talks to the pay API for the coin balance and for orders, and sends a paid-for order to the
 * WeChat or Alipay SDK according to its paymentProductCode. createOrder chains two requests, order
 * creation and then payOrder, and only the second one's success reaches startPay and the caller's
 * callback. Alipay results are posted as bus events once payV2 returns on its worker thread, while
 * the WeChat path posts only failures here. The dialog helpers read ActivityHolder.currentActivity
 * and do nothing without one.
 */
package com.raltelio.pay

import android.app.Activity
import android.content.Context
import app.ext.post
import app.ext.showToastOnMain
import app.json.JsonParser
import app.net.RetrofitManager
import app.router.ServiceLocator
import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.pay.dialog.SelectPayTypeDialog
import com.raltelio.pay.result.OrderResult
import com.raltelio.pay.result.PayBuilder
import com.raltelio.pay.result.PayResult
import com.raltelio.pay.result.RemainCoinResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import pay.api.createPayApi

/**
 * Recharge: the coin balance, creating and paying an order with WeChat or Alipay (the result comes
 * back as the PAY_SUCCESS / PAY_FAILED / PAY_CANCEL events), and the pay-type and balance dialogs.
 */
object PayManager {

    const val WEIXIN_APP_ID = "wx-party-app"

    /**
     * Both order requests send their bodies with this JSON media type.
     */
    private val jsonType = "application/json;charset=UTF-8".toMediaType()

    /**
     * The balance; [callback] gets null when the request fails.
     */
    fun getRemainCoin(callback: (DataResult<RemainCoinResult>?) -> Unit) {
        // Any failure becomes callback(null), so the single callback sees either the result or
        // null.
        fetchRemainCoin(success = callback, failure = { callback(null) })
    }

    /**
     * The failure handler defaults to doing nothing, so a caller that passes only success gets no
     * signal when the request fails.
     */
    fun fetchRemainCoin(
        success: (DataResult<RemainCoinResult>?) -> Unit,
        failure: (DataResult<RemainCoinResult>?) -> Unit = {}
    ) {
        RetrofitManager.instance.createPayApi().getRemainCoin().request(success, failure)
    }

    /**
     * Creates the order for [payBuilder], asks the server how to pay it with the chosen method and
     * hands it to that payment app; [callback] runs once the order is handed on.
     */
    fun createOrder(context: Context, payBuilder: PayBuilder, callback: () -> Unit) {
        val api = RetrofitManager.instance.createPayApi()
        api.createOrder(payBuilder.toString().toRequestBody(jsonType)).request({ order: DataResult<OrderResult> ->
            val orderNo = order.data?.orderNo
            // A missing or empty orderNo stops here with a toast; payOrder is never sent and
            // callback never runs.
            if (orderNo.isNullOrEmpty()) {
                "创建订单失败".showToastOnMain()
                return@request
            }
            // The pay request names the order and repeats the pay method, for example the orderNo
            // with "ALIPAY_APP".
            val body = JsonParser.toJsonString(
                mapOf("orderNo" to orderNo, "paymentProductCode" to payBuilder.paymentProductCode)
            )
            // callback runs after startPay even when startPay only toasted an unsupported method;
            // a payOrder failure toasts its message and skips callback.
            api.payOrder(body.toRequestBody(jsonType)).request({ result ->
                startPay(context, payBuilder.paymentProductCode, result)
                callback()
            }, { failed ->
                (failed?.message ?: "支付失败").showToastOnMain()
            })
        }, { failed ->
            (failed?.message ?: "创建订单失败").showToastOnMain()
        })
    }

    private fun startPay(context: Context, paymentProductCode: String, result: PayResult) {
        // A code other than the two known ones posts no event, only a toast.
        when (paymentProductCode) {
            "WEIXIN_APP" -> payWithWeChat(context, result)
            "ALIPAY_APP" -> payWithAlipay(context, result)
            else -> "不支持的支付方式".showToastOnMain()
        }
    }

    private fun payWithWeChat(context: Context, result: PayResult) {
        // Without paymentInfoMap the toast's Unit is returned and no event is posted.
        val info = result.data?.paymentInfoMap ?: return "支付失败".showToastOnMain()
        val api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, true)
        // With WeChat missing, PAY_FAILED is still posted so listeners of the result events hear
        // an outcome.
        if (!api.isWXAppInstalled) {
            "请先安装微信".showToastOnMain()
            LiveEventBus.get<Any>("PAY_FAILED").post(null)
            return
        }
        api.registerApp(WEIXIN_APP_ID)
        // Every field of the request is copied unchanged from the server's paymentInfoMap; nothing
        // is signed on the client.
        val request = PayReq().apply {
            appId = info.appId
            partnerId = info.partnerId
            prepayId = info.prepayId
            nonceStr = info.nonceStr
            timeStamp = info.timeStamp
            packageValue = info.packageValue
            sign = info.sign
        }
        // A false from sendReq means the request never reached WeChat; the outcome of a request
        // that was sent is not posted from this method.
        if (!api.sendReq(request)) {
            "微信支付失败".showToastOnMain()
            LiveEventBus.get<Any>("PAY_FAILED").post(null)
        }
    }

    /**
     * The Alipay SDK blocks while it pays, so it runs off the main thread; resultStatus 9000 is paid,
     * 6001 cancelled, anything else failed.
     */
    private fun payWithAlipay(context: Context, result: PayResult) {
        val orderInfo = result.data?.paymentUrl ?: return "支付失败".showToastOnMain()
        // The SDK needs an Activity: the given context if it is one, else the current activity;
        // with neither, nothing happens and no event is posted.
        val activity = context as? Activity ?: ActivityHolder.currentActivity ?: return
        Thread {
            val status = PayTask(activity).payV2(orderInfo, true)["resultStatus"]
            // The events and toasts are issued inside post, after payV2 has returned on the worker
            // thread.
            post {
                when (status) {
                    "9000" -> {
                        LiveEventBus.get<Any>("PAY_SUCCESS").post(null)
                        "支付宝支付成功".showToastOnMain()
                    }
                    "6001" -> {
                        LiveEventBus.get<Any>("PAY_CANCEL").post(null)
                        "您已取消本次支付".showToastOnMain()
                    }
                    else -> {
                        LiveEventBus.get<Any>("PAY_FAILED").post(null)
                        "支付宝支付失败".showToastOnMain()
                    }
                }
            }
        }.start()
    }

    /** The pay-type dialog for [money] yuan, over the current screen. */
    fun showPayTypeDialog(money: Long) {
        val activity = ActivityHolder.currentActivity ?: return
        // The Long amount is passed on as a Double, so 30 becomes 30.0.
        SelectPayTypeDialog(activity).showForAmount(money.toDouble())
    }

    /** The pay-type dialog for an order described as PayBuilder JSON (from the web bridge). */
    fun showPayTypeDialogWithData(data: String) {
        val activity = ActivityHolder.currentActivity ?: return
        // A payload that parses to null shows nothing.
        val payBuilder = JsonParser.fromJson(data, PayBuilder::class.java) ?: return
        SelectPayTypeDialog(activity).showWithPayBuilder(payBuilder)
    }

    /** Not enough coins: the recharge dialog with the balance (the room module shows it). */
    fun showBalanceNotEnoughDialog(context: Context) {
        "余额不足，请充值".showToastOnMain()
        // With no room module service registered, only the toast appears.
        ServiceLocator.roomModuleService?.showPayHalfDialog(context)
    }
}
