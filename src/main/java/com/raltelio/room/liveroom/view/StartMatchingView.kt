/*
 * Runs a matching screen: startMatching starts an endless rocking-and-pulsing animation, sets the
 * icon and background by call type, and asks roomApi to begin matching for that showType. A
 * successful reply sets the price text from the response. A failure with code 90025 opens
 * ChargeDialog, and any other failure shows its message. cancelMatching sends the same parameter
 * and only logs or toasts the result.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.media2.AnimationHelper
import app.network.api3.roomApi
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.room.R
import com.raltelio.room.liveroom.dialog.ChargeDialog
import app.ext.dpToPxInt
import app.ext.ignore
import app.ext.isEqualTo
import app.ext.setDrawableResource
import app.ext.showToastOnMain
import app.log.Logger
import app.net.RetrofitManager
import com.angcyo.widget.span.span as buildSpan

class StartMatchingView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : FrameLayout(context, set) {
    /**
     * Only CALL_TYPE_VIDEO is compared against, so any other value, including CALL_TYPE_VOICE,
     * gets the voice visuals.
     */
    companion object {
        val CALL_TYPE_VOICE = 1
        val CALL_TYPE_VIDEO = 2
    }

    val TAG = "StartMatchingView"
    private var laidOut = false

    /**
     * Inflation must come first because setPrice and the close button look up child views by id;
     * the price shows 100 until the server replies.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.lay_star_matching, this, true)
        setPrice(100)
        findViewById<ImageView>(R.id.tvClose).setClickDelay {
            ActivityHolder.findActivity(context)?.finish()
        }

    }

    /**
     * Any value other than 2 falls to voice, e.g. 1 or 0 both give icon_voice_anim and
     * bg_voice_anim.
     */
    private fun setCallType(callType: Int) {
        val iconId = if (callType == CALL_TYPE_VIDEO) {
            R.drawable.icon_video_anim
        } else {
            R.drawable.icon_voice_anim
        }
        val bgId = if (callType == CALL_TYPE_VIDEO) {
            R.drawable.bg_video_anim
        } else {
            R.drawable.bg_voice_anim
        }
        findViewById<ImageView>(R.id.imType).setDrawableResource(iconId)
        findViewById<FrameLayout>(R.id.bgParent).setBackgroundResource(bgId)
    }

    private fun setPrice(price: Int) {
        // Builds three 14dp spans: fixed white text, the price plus a trailing space in yellow,
        // then fixed white text; price 100 gives a middle span of "100 ".
        findViewById<TextView>(R.id.tvPrice).text = buildSpan {
            append("每分钟") {
                textSize(dpToPxInt(14))
                textColor(Color.parseColor("#FFFFFF"))
            }
            append(price.toString() + " ") {
                textSize(dpToPxInt(14))
                textColor(Color.parseColor("#FFDA15"))
            }
            append("游趣币") {
                textSize(dpToPxInt(14))
                textColor(Color.parseColor("#FFFFFF"))
            }
        }
    }

    /**
     * 取消匹配
     */
    fun cancelMatching(showType: Int) {
        val params = HashMap<String, Int>()
        params.put("showType", showType)
        roomApi(
            RetrofitManager
        ).cancelMatching(params).request({
            Logger.info(TAG, "取消匹配成功")
            ignore("取消匹配成功")
        }, {
            // Uses a fixed message when the error object or its message is null.
            val msg = it?.errorMsg ?: "请求失败"
            Logger.error(TAG, msg)
            showToastOnMain(msg)
        })
    }

    fun openChargeDialog() {
        ChargeDialog(context).show()
    }

    /**
     * 播放等待匹配动画
     */
    fun playMatchingAnimation() {
        // Swings between 30 and -30 degrees about the centre over 800 ms; with the 0.9-to-1 scale,
        // both repeat forever in reverse. The helper results are nullable, hence the safe calls.
        val rotateAnimation = AnimationHelper.createRotate(30f, -30f, 0.5f, 0.5f, 800)
        rotateAnimation?.interpolator = AccelerateInterpolator()
        val scaleAnimation = AnimationHelper.createCenterScale(0.9f, 1f, 0.9f, 1f, 800, 800)
        scaleAnimation?.repeatMode = ScaleAnimation.REVERSE
        scaleAnimation?.repeatCount = ScaleAnimation.INFINITE
        rotateAnimation?.repeatCount = RotateAnimation.INFINITE
        rotateAnimation?.repeatMode = RotateAnimation.REVERSE
        val animeSet = AnimationSet(true)
        animeSet.repeatMode = AnimationSet.REVERSE
        animeSet.addAnimation(scaleAnimation)
        animeSet.addAnimation(rotateAnimation)
        findViewById<FrameLayout>(R.id.imAnim).startAnimation(animeSet)
    }

    /**
     * 开始匹配，播放呼叫中动画
     */
    fun startMatching(showType: Int) {
        // The visuals are applied before the request, so they show even if the request fails.
        playMatchingAnimation()
        setCallType(showType)
        val params = HashMap<String, Int>()
        params["showType"] = showType
        roomApi(
            RetrofitManager
        ).startMatching(params).request({
            ignore("开始匹配")
            // A missing data object or price keeps the default of 100.
            setPrice(it?.data?.price ?: 100)
        }, {
            when {
                // This code opens the charge dialog instead of a toast; other errors toast only a
                // non-null message, so a null error shows nothing.
                it?.code.isEqualTo(90025) -> {
                    openChargeDialog()
                }
                else -> {
                    val it = it?.errorMsg
                    if (it != null) showToastOnMain(it)
                }
            }
        })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!laidOut) {
            laidOut = true
        }
    }
}
