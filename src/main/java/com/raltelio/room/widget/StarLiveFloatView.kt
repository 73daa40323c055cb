/*
 * Runs a draggable system floating bubble with an idle state and a calling state, and keeps it in
 * step with whether the app is in the foreground. In the idle state a tap runs the permission and
 * overlay-permission checks, then opens StarCallingDialog or a prompt that leads to settings.
 * startCalling switches the bubble to the calling look and spins the background. In that state a
 * tap asks whether to end the match, and only a successful openOrder=false request reaches
 * stopCalling, which takes the bubble down. resumed follows ApplicationObserver callbacks, which
 * are registered in addToWindow.
 */
package com.raltelio.room.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.media2.AnimationHelper
import app.network.api3.liveRoomApi
import com.raltelio.framework.utils.ApplicationObserver
import com.raltelio.framework.utils.check.PermissionCheck
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.room.R
import com.raltelio.room.utils.HeartbeatManager
import com.raltelio.room.utils.StarCallingFloatManager
import com.jeremyliao.liveeventbus.LiveEventBus
import ui.dialog.AlertDialogBuilder
import app.ext.dpToPxInt
import app.ext.navigateTo
import app.ext.postDelayed as postDelayedOnMain
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.room.dialog.StarCallingDialog

class StarLiveFloatView(context: Context) : BaseSystemFloatView(context),
    ApplicationObserver.AppStateObserver {
    /**
     * Set true in init, addToWindow and onResume and false in onStop; the click handler reads it
     * to decide whether the hint dialog can be shown right away.
     */
    private var resumed = false
    var calling = false

    /**
     * Assumes the layout is already inflated, since the !! lookups throw if imgStatus or vBg is
     * missing; the status icon shrinks to 42x20 dp and is centred.
     */
    fun startCalling() {
        calling = true
        setTouchMove(true)
        findViewCached(R.id.imgStatus)!!.apply {
            (this as ImageView).setImageResource(R.drawable.icon_start_live_float_calling)
            val params = layoutParams as RelativeLayout.LayoutParams
            params.width = dpToPxInt(42)
            params.height = dpToPxInt(20)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            layoutParams = params
        }
        findViewCached(R.id.vBg)!!.startAnimation(getCallingAnimation())
    }

    fun stopCalling() {
        // The guard means a second call does nothing, so the window removal, observer removal and
        // heartbeat stop run once per calling session.
        if (calling) {
            findViewCached(R.id.vBg)?.animation?.cancel()
            calling = false
            setTouchMove(false)
            findViewCached(R.id.imgStatus)!!.apply {
                (this as ImageView).setImageResource(R.drawable.icon_start_live_float)
                val params = layoutParams as RelativeLayout.LayoutParams
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT
                layoutParams = params
            }
            // Assumes the bubble is still attached to the window manager when a calling session
            // ends.
            windowManager.removeView(this@StarLiveFloatView)
            StarCallingFloatManager.removeFloatView(true)
            ApplicationObserver.removeObserver(this)
            HeartbeatManager.stopHeartbeat()
            // An empty payload is posted; listeners of this key react to the event itself.
            LiveEventBus.get<Any>("show_float_view").post("")
        }
    }

    override fun getChildView(): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_star_ilve_float_view, null, false)
        // The same 52 dp is also stored in the base class's mViewWidth and mViewHeight, so both
        // sizes agree.
        val params = FrameLayout.LayoutParams(dpToPxInt(52), dpToPxInt(52))
        view.layoutParams = params
        mViewWidth = dpToPxInt(52)
        mViewHeight = dpToPxInt(52)
        return view
    }

    override fun getAdsorbType(): Int {
        return 1002
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaching the view starts the spin again while calling, so the calling look survives
        // a re-add to the window.
        if (calling) {
            findViewCached(R.id.vBg)!!.startAnimation(getCallingAnimation())
        }
    }

    private fun getCallingAnimation(): Animation {
        // The helper's result is nullable; the !! below makes a null result throw here rather than
        // later.
        val animation = AnimationHelper.createRepeatingRotate(1000, -1, -1)
        animation?.interpolator = LinearInterpolator()
        return animation!!
    }


    init {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Places the bubble at the bottom right, with margins keeping it clear of the screen
        // edges.
        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        params.rightMargin = dpToPxInt(18)
        params.leftMargin = dpToPxInt(18)
        params.bottomMargin = dpToPxInt(74)
        params.topMargin = dpToPxInt(64)
        layoutParams = params
        setTouchMove(false)
        setOnFloatClickListener {
            if (calling) {
                if (resumed) {
                    showHintDialog()
                } else {
                    "/home/HomeMainActivity".navigateTo()
                    // Outside the foreground, the home screen is opened first, and the 200 ms
                    // delay gives it time to become the top activity that showHintDialog reads.
                    postDelayedOnMain({ showHintDialog() }, 200)
                }
            } else {
                PermissionCheck.runWithCheck {
                    PermissionCheck.checkFloatPermission {
                        // A null argument means the overlay permission is present; otherwise it is
                        // an action that the dialog's button invokes to open settings.
                        if (it == null) {
                            StarCallingDialog(ActivityHolder.getTopActivity()!!).show()
                        } else {
                            AlertDialogBuilder(context)
                                .setMessage("前往设置页面打开悬浮窗权限")
                                .hideTitle().showSinglePositiveButton()
                                .setPositiveButtonAction("立即前往") { _, _ ->
                                    it.invoke()
                                }.show()
                        }
                    }
                }
            }
        }
        resumed = true
    }

    /**
     * Only the negative button acts: it sends openOrder=false, calls stopCalling only on success,
     * and shows errorMsg as a toast on failure when there is one. The positive button just closes
     * the dialog.
     */
    fun showHintDialog() {
        AlertDialogBuilder(ActivityHolder.getTopActivity()!!).setMessage("是否终止当前匹配？")
            .hideTitle()
            .setNegativeButtonText("结束") { dialog, which ->
                RetrofitManager.liveRoomApi().postBody(
                    JsonBody().putAndGetRequestBody("openOrder", false)
                ).subscribe({
                    stopCalling()
                }, {
                    it?.errorMsg?.let { errorMsg -> showToastOnMain(errorMsg) }
                })
            }.setPositiveButtonText("继续匹配").show()
    }

    override fun onResume() {
        resumed = true
    }

    override fun onStop() {
        resumed = false
    }

    override fun getIsCanDrag(): Boolean {
        return true
    }

    override fun addToWindow() {
        // Set before the observer is registered, so a tap right after the bubble is added counts
        // as being in the foreground.
        resumed = true
        ApplicationObserver.addObserver(this)
        super.addToWindow()
    }

    /**
     * Only non-null lookups are cached; an id that is not found is looked up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }
}
