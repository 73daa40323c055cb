/*
 * Bottom sheet that offers a paid voice or video call with one anchor and places the order.
 * orderInfo must be set through withOrderInfo before the dialog is created, since onCreate reads
 * it once. Without it the views keep their layout defaults and the button gets no listener.
 * Pressing the button runs a permission request, then the beauty config check, then makeOrder.
 * makeOrder posts the anchor id, opens the AV screen with the returned order data and dismisses,
 * or on error opens ChargeDialog or shows the message.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.network.api3.liveRoomApi
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.check.PermissionCheck
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.room.R
import com.raltelio.rtc.utils.BeautyConfigLoader
import ui.dialog.BaseDialog
import app.ext.dpToPxInt
import app.ext.setDrawableResource
import app.ext.showToastOnMain
import app.log.Logger
import app.net.JsonBody
import app.net.RetrofitManager
import com.alibaba.android.arouter.launcher.ARouter as Router
import com.angcyo.widget.span.span as dslSpanString

class MakeOrderDialog(context: Context) : BaseDialog(
    context, R.layout.make_order_dialog,
    -1, -2, Gravity.BOTTOM
) {
    /**
     * Set by makeOrder and read by openChargeDialog to pass the anchor avatar.
     */
    var anchorInfo: UserInfo? = null
    val logTag = "MakeOrderDialog"
    var orderInfo: UserInfo? = null

    override fun getContPaddingBottom(): View = findViewById<LinearLayout>(R.id.layContent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderInfo?.let {
            // showType 1 selects the voice texts and icon; any other value selects video.
            if (it.showType == 1) {
                findViewById<TextView>(R.id.tvOrderType).text = "付费语音连线"
                findViewById<TextView>(R.id.tvMakeOrder).text = "语音连线"
                findViewById<ImageView>(R.id.iconType).setDrawableResource(R.drawable.bg_phone_call)
            } else {
                findViewById<TextView>(R.id.tvOrderType).text = "付费视频连线"
                findViewById<TextView>(R.id.tvMakeOrder).text = "视频连线"
                findViewById<ImageView>(R.id.iconType).setDrawableResource(R.drawable.bg_video_call)
            }
            // Two spans: the per-minute price in grey, then a note in blue, both at 14dp.
            findViewById<TextView>(R.id.tvPrice).text = dslSpanString {
                append("${it.price.toString()}游趣币/分钟  ") {
                    textSize = dpToPxInt(14)
                    textColor = Color.parseColor("#999999")
                }
                append("（连线成功后扣款）") {
                    textSize = dpToPxInt(14)
                    textColor = Color.parseColor("#6A8FFF")
                }
            }
            findViewById<LinearLayout>(R.id.btMakeOrder).setClickDelay {
                PermissionCheck.instance.requestPermission {
                    BeautyConfigLoader.instance.checkBeautyAllReady {
                        // Runs only after the permission and beauty callbacks have both fired.
                        makeOrder(it)
                    }
                }
            }
        }
    }

    private fun makeOrder(it: UserInfo) {
        anchorInfo = it
        liveRoomApi(RetrofitManager.instance).makeOrder(
            JsonBody().putAndGetRequestBody("anchorId", it.id)
        ).subscribe({ result ->
            result?.data?.let {
                Logger.log(
                    logTag,
                    "roomId:${it.roomId} joinCode:${it.joinCode} showType:${it.showType}"
                )
                // The order data is passed as a Parcelable under the key the AV screen reads.
                Router.getInstance().build("/room/AVActivity")
                    .withParcelable(
                        "room_make_order_info",
                        result?.data
                    )
                    .navigation()
            }
            dismiss()
        }, { result ->
            // This error code sends the user to the top-up dialog
            if (result?.code == 90025) {
                openChargeDialog()
            } else {
                result?.errorMsg?.let {
                    showToastOnMain(it)
                }
            }
        })
    }

    private fun openChargeDialog() {
        // The avatar is set only if makeOrder has already stored anchorInfo.
        ChargeDialog(context).also {
            anchorInfo?.let { info -> it.waiterImage = info.avatar }
        }.show()
    }

    /**
     * Returns this for chaining, e.g. MakeOrderDialog(ctx).withOrderInfo(info).show(), before
     * onCreate runs.
     */
    fun withOrderInfo(info: UserInfo): MakeOrderDialog {
        orderInfo = info; return this
    }
}
