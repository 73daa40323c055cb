/*
 * Post-call summary panel: showEndInfo fills it from an OrderEndData and decides which buttons
 * show, and the click handlers set up in initView read that state at click time to pick the next
 * step. The continue button either reopens random matching, reopens order taking through
 * orderSetting, or just closes the screen, while the stop button closes order taking. fromIm and
 * matchType are the shared state, so showEndInfo must run before the buttons are used for the
 * choice to match the ended call.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.loadImage
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.isVisible
import com.raltelio.framework.utils.ext.bigClickDelay as setBigClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.room.R
import com.raltelio.room.av.data.OrderEndData
import com.raltelio.room.utils.StarCallingFloatManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter as Router

class PartyEndView : FrameLayout {
    /**
     * Set only by showEndInfo and false until then.
     */
    private var fromIm: Boolean = false
    /**
     * Passed to the matching screen. It starts as voice, and showEndInfo may switch it to video
     * but never back.
     */
    private var matchType: Int = 0

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.lay_party_end, this, true)

        initView()
        matchType = StartMatchingView.CALL_TYPE_VOICE
    }

    private fun setInfo(data: OrderEndData) {
        findViewById<ImageView>(R.id.imStar).loadImage(data.avatar)
        findViewById<TextView>(R.id.tvName).text = data.nickname
        findViewById<TextView>(R.id.tvLocation).text = "上海市"
        findViewById<TextView>(R.id.tvTime).text = data.hrMinSec
        // Zero or negative earnings show the benefit text under the flow label instead: earn 0
        // shows data.benefit, while earn 12 shows "12" as income.
        if (data.earn <= 0) {
            findViewById<TextView>(R.id.tvMoney).text = data.benefit
            findViewById<TextView>(R.id.tvMoneyDesc).text = "本次流水（元）"
        } else {
            findViewById<TextView>(R.id.tvMoney).text = data.earn.toString()
            findViewById<TextView>(R.id.tvMoneyDesc).text = "本次收益（元）"
        }
    }

    fun initView() {
        findViewById<TextView>(R.id.layAccuse).setBigClickDelay {  }
        findViewById<TextView>(R.id.layContinueMatch).setBigClickDelay {
            // layStopMatch and layMoney both follow showMoney, which gives three cases. showMoney
            // true reopens order taking, showMoney false outside IM restarts matching, and
            // showMoney false from IM only closes the screen.
            if (findViewById<TextView>(R.id.layStopMatch).isVisible || !fromIm) {
                if (!findViewById<LinearLayout>(R.id.layMoney).isVisible) {
                    // The top activity is finished before the matching screen is opened with the
                    // current matchType.
                    ActivityHolder.getTopActivity()?.finish()
                    Router.getInstance().build("/room/RandomMatchingActivity")
                            .withInt("matchType", matchType)
                            .navigation()
                } else {
                    orderSetting(true)
                }
            } else {
                ActivityHolder.findActivity(context)?.finish()
            }
        }
        findViewById<TextView>(R.id.layStopMatch).setBigClickDelay {
            orderSetting(false)

            // Posted right after the request is sent, not after it succeeds.
            LiveEventBus.get<Any>("show_float_view").post("")
        }
        findViewById<ImageView>(R.id.imClose).setBigClickDelay {
            ActivityHolder.findActivity(context)?.finish()
        }
    }

    fun orderSetting(call: Boolean) {
        // Sends openOrder as true or false. Only success finishes the top activity, and only a
        // true request also reports the call as accepted. On failure the screen stays open and the
        // error message, if any, is toasted.
        RetrofitManager.liveRoomApi.postRequest(JsonBody().putAndGetRequestBody("openOrder", call))
                .subscribe({
                    ActivityHolder.getTopActivity()?.finish()
                    if (call) {
                        StarCallingFloatManager.onCallAccepted()
                    }
                }, {
                    it?.errorMsg?.showToastOnMain()
                })
    }

    fun showEndInfo(showMoney: Boolean, endData: OrderEndData) {
        findViewById<LinearLayout>(R.id.layMoney).setVisibleOrGone(showMoney)
        findViewById<TextView>(R.id.layStopMatch).setVisibleOrGone(showMoney)
        findViewById<ImageView>(R.id.space).setVisibleOrGone(showMoney)

        setInfo(endData)
        fromIm = endData.isFormIM
        // Hidden first, so in the money case the tips line always ends up hidden.
        findViewById<TextView>(R.id.tvTips).setGone()
        // Without money, a showType other than 2 switches rematching to video. The tips line shows
        // only for non-IM calls, and IM calls relabel continue as a plain acknowledgement.
        if (!showMoney) {
            if (endData.showType != 2) {
                matchType = StartMatchingView.CALL_TYPE_VIDEO
            }
            findViewById<TextView>(R.id.tvTips).setVisibleOrGone(!fromIm)
            if (fromIm) {
                findViewById<TextView>(R.id.layContinueMatch).text = "我知道了"
            }
        }
    }
}
