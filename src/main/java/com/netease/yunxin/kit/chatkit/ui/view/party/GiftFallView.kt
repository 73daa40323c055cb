/*
 * Shows a gift-fall icon and count for the current chat, loaded from the gift-fall API whenever
 * chatId is set or a command message announces an airdrop. Clicking the icon, or a CLICK_GIFT_FALL
 * bus event carrying a GiftFallMsg, claims an airdrop through callGiftFall. The returned status
 * decides whether to refresh the count, show a toast, or play an SVGA animation and then open a
 * GiftFallDialog. Any claim response with non-null data posts a GiftFallMsg on the
 * GIFT_FALL_SUCCESS channel. Listeners are registered in init and removed when the hosting
 * activity is destroyed.
 */
package com.netease.yunxin.kit.chatkit.ui.view.party

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.api.giftFallApi
import app.display.DisplayUtils
import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent
import app.ext.getAction
import app.ext.replacePlaceholders
import app.ext.showToastOnMain
import app.media2.SvgaManager
import app.net.JsonBody
import app.net.RetrofitManager
import com.raltelio.framework.service.result.GiftFallMsg
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.imui.data.GiftFallResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.yunxin.kit.chatkit.ui.R
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import com.netease.yunxin.kit.chatkit.ui.dialog.GiftFallDialog
import com.opensource.svgaplayer.SVGACallback
import kotlinx.android.synthetic.main.lay_gift_fall.view.*
import org.json.JSONObject

class GiftFallView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attributeSet, defStyle), ChatKitEventConfig.CmdMessageListener, Observer<MultipleEvent>{
    val TAG = "GiftFallView"
    /**
     * Any assignment, even of the same value, immediately starts a fetch of the airdrop list for
     * that chat.
     */
    var chatId: String = ""
        set(value) {
            field = value
            getGiftDetailNum()
        }

    /**
     * These status codes are compared against result.status in openGiftFall; STATE_OPEN_FAILED is
     * 0 and can be changed only inside this class.
     */
    val STATE_OPEN_SUCCESS = 1

    //已领取
    val STATE_OPEN_ALLREADY = 2

    //被别人领
    val STATE_OPEN_BY_OTHER = 3

    //领取失败
    var STATE_OPEN_FAILED = 0
        private set

    /**
     * Holds firstAirdropLogId from the latest successful list fetch, or "" when it is absent; icon
     * clicks claim this id by default.
     */
    var currentGiftId = ""

    private var multipleEventBus: EventObserverRegistry? = null

    /**
     * The registry is created on first use, so later calls reuse one registry that observes
     * several event names with this view as the observer.
     */
    private fun addRoomEvent(eventName: String) {
        if (multipleEventBus == null) {
            multipleEventBus = EventObserverRegistry(this)
        }
        multipleEventBus?.observe(eventName)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.lay_gift_fall, this, true)
        // The SVGA view is sized to the whole screen so the animation covers it regardless of this
        // view's own bounds.
        val layoutParams = svgaView.layoutParams
        layoutParams.width = DisplayUtils.screenWidth
        layoutParams.height = DisplayUtils.screenHeight
        svgaView.layoutParams = layoutParams

        ChatKitEventConfig.addCmdMessageListener(this)
        // Starts hidden because showOpenGiftSvga treats a VISIBLE svgaView as an animation already
        // in progress.
        hideSvgaView()
        imGiftFall.setClickDelay {
            openGiftFall(true)
        }
        addRoomEvent("CLICK_GIFT_FALL")
        // 页面销毁时回收
        ActivityHolder.doOnDestroy(context, {
            removeRoomEvent("CLICK_GIFT_FALL")
            ChatKitEventConfig.removeCmdMessageListener(this@GiftFallView)
            svgaView?.stopAnimation()
        })
    }

    /**
     * A null response or list counts as 0, which hides the icon and badge; currentGiftId is
     * overwritten on every success.
     */
    private fun getGiftDetailNum() {
        RetrofitManager.giftFallApi()
            .getGiftFallList(chatId)
            .enqueue(onSuccess = {
                setGiftFallNum(it?.data?.airdrops?.size ?: 0)
                currentGiftId = it?.data?.firstAirdropLogId ?: ""
            }, onFailed = {
                it?.errorMsg?.showToastOnMain()
            })
    }


    private fun jump2Detail(giftId: String) {
        WebViewBuilder.launch { flintResult, _ ->
            val urlParams: MutableMap<String, String> = hashMapOf()
            urlParams["airdropLogId"] = giftId
            flintResult.getGiftCostDetail().replacePlaceholders(urlParams)
        }
    }

    /**
     * The default id is read from currentGiftId at call time; clickIcon only changes whether a
     * failed claim refreshes the count.
     */
    private fun openGiftFall(
        clickIcon: Boolean = true,
        _airdropLogId: String = currentGiftId
    ) {
        val body = JsonBody().put("airdropLogId", _airdropLogId).toRequestBody()
        val giftFallMsg = GiftFallMsg()
        giftFallMsg.airdropLogId = _airdropLogId
        giftFallMsg.setUid(UserCache.userId.toString())
        RetrofitManager.giftFallApi()
            .callGiftFall(body)
            .enqueue(onSuccess = {
                val result = it?.data ?: return@enqueue
                if (result.status == STATE_OPEN_ALLREADY) {
                    //已领取(allready)
                    getGiftDetailNum()
                    // Already-claimed and successful claims both set state 1, while
                    // claimed-by-other and failed claims set state 2.
                    giftFallMsg.state = 1
                } else if (result.status == STATE_OPEN_BY_OTHER) {
                    //被别人领(by_other)
                    getGiftDetailNum()
                    giftFallMsg.state = 2
                } else if (result.status == STATE_OPEN_SUCCESS) {
                    //领取成功
                    showOpenGiftSvga(result)
                    giftFallMsg.state = 1
                } else if (result.status == STATE_OPEN_FAILED) {
                    //领取失败
                    giftFallMsg.state = 2
                    result.message.showToastOnMain()
                    if(clickIcon){
                        //如果是首页点击，刷新数据。消息推送不需要刷新
                        getGiftDetailNum()
                    }
                }
                LiveEventBus.get<Any>("GIFT_FALL_SUCCESS").post(giftFallMsg)

            }, onFailed = {
                it?.errorMsg?.showToastOnMain()
            })
    }

    /**
     * The dialog opens only while the context is still alive, because the animation can finish
     * after the screen has closed.
     */
    private fun showGainGiftDialog(result: GiftFallResult) {
        if (ActivityHolder.isContextAlive(context)) {
            val giftFallDialog = GiftFallDialog(context)
            giftFallDialog.data = result
            giftFallDialog.show()
        }
    }

    /**
     * For example, num 0 hides both the icon and the badge, while num 3 shows both with the text
     * "3".
     */
    private fun setGiftFallNum(num: Int) {
        imGiftFall?.setVisibleOrGone(num > 0)
        giftNum?.setVisibleOrGone(num > 0)
        giftNum?.text = num.toString()
    }

    /**
     * The count is refreshed even when an animation is already playing; in that case the new
     * animation and its dialog are skipped.
     */
    private fun showOpenGiftSvga(data: GiftFallResult) {
        getGiftDetailNum()
        if (svgaView?.visibility == View.VISIBLE) {
            //正在播放
            return
        }
        // Revealing the view before play marks the animation as busy; onFinished hides it again
        // and then opens the dialog for this result.
        hideSvgaView(false)
        SvgaManager.play(svgaView, "svga/gift_fall.svga", 1, object : SVGACallback {
            override fun onFinished() {
                hideSvgaView()
                showGainGiftDialog(data)
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        })
    }


    override fun dealWithCmdMsg(json: String) {
        val action = JSONObject(json).getAction()
        // Either of the two airdrop broadcast actions triggers a refresh.
        if (action == "funny_common.inform_msg" || action == "funny_common.general_msg") {
            //空投广播
            getGiftDetailNum()
        }
        // This action only refreshes the count; no claim is made from a command message.
        if (action == "gift_airdrop.call_airdrop") {
            //打开红包
            getGiftDetailNum()

        }
    }

    private fun removeRoomEvent(eventName: String) {
        multipleEventBus?.unobserve(eventName)
    }

    /**
     * Called with false only by showOpenGiftSvga, just before playing.
     */
    fun hideSvgaView(isHide: Boolean = true) {
        if(isHide){
            svgaView?.gone()
        }else{
            svgaView?.setVisibleOrInvisible()
        }
    }

    /**
     * Only CLICK_GIFT_FALL events whose data is a GiftFallMsg trigger a claim, with clickIcon
     * false and the message's airdropLogId as text; other events are ignored.
     */
    override fun onChanged(busEvent: MultipleEvent?) {
        if (busEvent?.eventName == "CLICK_GIFT_FALL") {
            val msg = busEvent?.data as? GiftFallMsg
            msg?.let {
                openGiftFall(false, it.airdropLogId.toString())
            }
        }
    }
}
