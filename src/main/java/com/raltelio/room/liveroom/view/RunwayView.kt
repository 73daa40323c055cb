/*
 * Shows one gift or broadcast notice as a banner that slides in from the right, holds, slides out
 * to the left, then hides itself and calls scrollAnimEnd. show() drives the whole run: it fills
 * the icon and text through showContent, which takes its background from createBackground, starts
 * the slide-in, and posts two delayed steps on the view's Handler. At 2000 ms the inner layParent
 * starts a 4000 ms slide to the left. At 5000 ms the whole view slides out over 1000 ms, and 1000
 * ms after that finishScroll hides the view and clears isInAnim. Child views are looked up once
 * and kept in viewCache.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.dpToPxInt
import app.ext.loadAvatar
import app.ext.setDrawableResource
import app.gift2.GiftTextFormatter
import app.media2.AnimationHelper
import app.log.Logger
import com.raltelio.framework.utils.ext.setGone as hideView
import com.raltelio.framework.utils.ext.setVisible as showView
import com.raltelio.framework.utils.socket.data.BoardCastMessageModel
import com.raltelio.framework.utils.socket.data.SendGiftModel
import com.raltelio.room.R
import com.noober.background.drawable.DrawableCreator

/**
 * 闪屏跑胡可接收 礼物、桌上广播消息。进行一个横向滚动动画。
 */
class RunwayView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    FrameLayout(context, set) {
    /**
     * Backgrounds are built on first use and then reused: solidDrawable for gifts,
     * gradientDrawable for broadcast messages.
     */
    private var solidDrawable: Drawable? = null
    private var gradientDrawable: Drawable? = null

    //动画是否在进行中
    var isInAnim = false
    val TAG = "RunwayView"
    /**
     * All three durations are in milliseconds; show() adds them up to time its delayed steps, and
     * createSlideAnim uses scrollDuration as its default length.
     */
    private val scrollDuration = 1000L
    private val displayDuration = 4000L
    private val scrollOutDuration = 1000L
    private var handler: Handler? = null
    /**
     * Holds only ids that findViewById resolved; a miss is not stored, so it is searched again on
     * the next call.
     */
    private var viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    /**
     * 动画结束回调
     */
    var scrollAnimEnd: () -> Unit = {}


    init {
        LayoutInflater.from(context).inflate(R.layout.lay_run_way, this, true)
        // The !! throws if the view is built on a thread without a Looper, and every delayed step
        // then runs on that thread.
        handler = Handler(Looper.myLooper()!!)
        clipChildren = true
    }

    /**
     * Accepts SendGiftModel or BoardCastMessageModel; any other type leaves icon, text and
     * background as they were.
     */
    fun showContent(content: Any) {
        if (content is SendGiftModel) {
            val gift = content.data
            (findViewCached(R.id.imIcon) as ImageView).loadAvatar(gift.gift.picUrl, R.drawable.default_gift_icon)
            val tvContent = findViewCached(R.id.tvContent) as TextView

            val showTxt = SpannableString("")
            val showStr = "恭喜  ${gift.to.nickname}  收到 "
            // Adds a count suffix only above one: a count of 3 gives "x3", and a count of 1 gives
            // an empty string.
            val giftNum = if (content.data.gift.count > 1) "x${content.data.gift.count}" else ""
            val fullStr = showStr + "${gift.from.nickname}  ${content.data.gift.name} $giftNum, 快来围观吧>"
            val str = SpannableString(fullStr)
            // Index 4 is just past the two leading characters and two spaces, so this colors the
            // receiver's nickname; a 3-character nickname gets the range [4, 7).
            str.setSpan(
                ForegroundColorSpan(Color.WHITE),
                4, gift.to.nickname.length + 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // showStr ends right before the sender's nickname, so this span covers it; with a
            // 3-character receiver showStr has length 4 + 3 + 5 = 12, and a 2-character sender
            // gets [12, 14).
            str.setSpan(
                ForegroundColorSpan(Color.parseColor("#FEF800")),
                showStr.length,
                showStr.length + gift.from.nickname.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvContent.text = str
            applyBackground(true)
        } else if (content is BoardCastMessageModel) {
            applyBackground(false)
            (findViewCached(R.id.imIcon) as ImageView).setDrawableResource(R.drawable.icon_notice)
            // The broadcast text comes from GiftTextFormatter, which is given the message, the
            // target TextView and an 18 dp value.
            val builder = GiftTextFormatter.buildMessage(context, findViewCached(R.id.tvContent) as TextView,
                content, dpToPxInt(18))
            (findViewCached(R.id.tvContent) as TextView).text = builder
        }

    }

    fun applyBackground(isGift: Boolean) {
        val drawable = createBackground(isGift)
        this.background = drawable
    }

    /**
     * 开始滚动动画
     */
    fun show(data: Any) {
        Logger.debug(TAG, "doScrollInAnim start")
        // Set first and cleared only in finishScroll, so it stays true for the whole six-second
        // run.
        isInAnim = true
        this.showView()
        showContent(data)
        (findViewCached(R.id.layParent) as LinearLayout).showView()
        startAnimation(createSlideAnim(true))

        // scrollDuration + scrollOutDuration = 2000 ms, which is the 1000 ms slide-in plus a 1000
        // ms pause before the inner content starts moving.
        val animDuration = scrollDuration + scrollOutDuration
        //停留1s。移动1s延迟开始 飘出动画
        handler?.postDelayed({
            scrollOutAnim()
        }, animDuration)

        // scrollDuration + displayDuration = 5000 ms, so the content slide started at 2000 ms
        // still has 1000 ms left when the whole view begins to leave.
        val markEndTime = scrollDuration + displayDuration
        handler?.postDelayed({
            scrollInAnim()
        }, markEndTime)
    }


    /**
     * Gift and broadcast backgrounds share a 20 dp corner radius; each drawable is created once
     * and the same instance is returned afterwards.
     */
    fun createBackground(isGift: Boolean): Drawable {
        if (!isGift) {
            if (gradientDrawable == null) {
                this.gradientDrawable = DrawableCreator.Builder()
                    .setCornersRadius(dpToPxInt(20).toFloat())
                    .setGradientColor(
                        Color.parseColor("#99A53BE5"),
                        Color.parseColor("#996369FF")
                    )
                    .setGradientAngle(0)
                    .build()
            }
            return gradientDrawable!!
        } else {
            if (solidDrawable == null) {
                this.solidDrawable = DrawableCreator.Builder()
                    .setCornersRadius(dpToPxInt(20).toFloat())
                    .setSolidColor(Color.parseColor("#99FF504D"))
                    .setGradientAngle(0)
                    .build()
            }
            return solidDrawable!!
        }

    }

    /**
     * Moves horizontally by the view's own width: in goes from +100% to 0, out goes from 0 to
     * -100%, and the vertical offset stays 0.
     */
    fun createSlideAnim(isIn: Boolean, duration: Long = scrollDuration): TranslateAnimation {
        return AnimationHelper.createTranslate(
            Animation.RELATIVE_TO_SELF, if (isIn) 1f else 0f, Animation.RELATIVE_TO_SELF, if (isIn) 0f else -1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, duration, false
        )
    }

    /**
     * 左移出屏幕动画
     */
    private fun scrollOutAnim() {
        (findViewCached(R.id.layParent) as LinearLayout).startAnimation(
            createSlideAnim(
                false,
                displayDuration
            )
        )
    }

    /**
     * 整体移出屏幕动画，结束后隐藏
     */
    private fun scrollInAnim() {
        // Slides the whole view out to the left; finishScroll is posted for when this 1000 ms
        // slide ends.
        this.startAnimation(createSlideAnim(false))
        handler?.postDelayed({
            finishScroll()
        }, scrollDuration)
        Logger.debug(TAG, "doScrollInAnim end")
    }

    /**
     * Last step of a run: it hides the view and clears isInAnim before calling scrollAnimEnd, so
     * the callback already sees the view as idle.
     */
    private fun finishScroll() {
        this.hideView()
        isInAnim = false
        scrollAnimEnd()
    }

    //兼容 findViewBuId 方法
    fun findViewCached(resId: Int): View? {
        var view: View? = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
