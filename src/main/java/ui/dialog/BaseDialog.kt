/*
 * Provides a base dialog that inflates a layout resource and sizes and places its window from
 * constructor arguments. The shorter constructors fill in defaults and a theme from
 * resolveThemeStyle, and all of them end in the six-argument one. show and dismiss wrap the
 * platform calls in try/catch, set up and tear down ImmersionBar when needFixNavBar is true, and
 * dismiss notifies the top BaseActivity.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.setPaddingWithSafeBottom
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.log.Logger

open class BaseDialog : Dialog {

    var bar: ImmersionBar? = null

    companion object {
        /**
         * A null context falls back to the top activity from ActivityHolder.
         */
        fun resolveContext(context: Context?): Context? {
            return context ?: ActivityHolder.getTopActivity()
        }

        /**
         * With no context this returns Dialog_Standard. Otherwise it reads dialogStyle from the
         * theme, and the result is 0 when that attribute is absent.
         */
        fun resolveThemeStyle(context: Context?): Int {
            var ret = R.style.Dialog_Standard
            if (context == null) {
                return ret
            }
            val theme = context.getTheme()
            if (theme != null) {
                val styled = theme.obtainStyledAttributes(R.attr.dialogStyle, R.styleable.AppTheme)
                ret = styled.getResourceId(R.styleable.AppTheme_dialogStyle, 0)
            }
            return ret
        }
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. This gives a full-width, wrap-height sheet at
     * the bottom; BaseDialog(ctx, layout) gives a centered dialog that wraps both ways.
     */
    constructor(context: Context?, layout: Int, bottom: Boolean) : this(context, layout, -1, -2, Gravity.BOTTOM, resolveThemeStyle(context))

    constructor(context: Context?, layout: Int) : this(context, layout, -2, -2, Gravity.CENTER, resolveThemeStyle(context))
    constructor(context: Context?, layout: Int, width: Int) : this(context, layout, width, -2, Gravity.CENTER, resolveThemeStyle(context))
    constructor(context: Context?, layout: Int, width: Int, height: Int) : this(context, layout, width, height, Gravity.CENTER, resolveThemeStyle(context))
    constructor(context: Context?, layout: Int, width: Int, height: Int, gravity: Int) :
        this(context, layout, width, height, gravity, resolveThemeStyle(context))
    /**
     * If both the context and the top activity are null, the !! throws during construction.
     */
    constructor(context: Context?, layout: Int, width: Int, height: Int, gravity: Int, themeResId: Int) : super(resolveContext(context)!!, themeResId) {
        setContentView(layout)
        val window = getWindow()!!
        val params = window.attributes
        window.setWindowAnimations(themeResId)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        params.width = width
        params.height = height
        params.gravity = gravity
        window.attributes = params

        // This call runs after the themeResId one, so AnimationDialog is the window animation that
        // takes effect.
        window.setWindowAnimations(R.style.AnimationDialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * Subclasses return the view that should receive the safe-bottom padding in show; null skips
     * the padding.
     */
    open fun getContPaddingBottom(): View? {
        return null
    }

    /**
     * resId must exist in the inflated layout; otherwise setOnClickListener is called on a missing
     * view and throws.
     */
    fun setClickDismiss(resId: Int) {
        findViewById<View>(resId).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    open fun needFixNavBar(): Boolean {
        return true
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            Logger.e(e)
        }
        val activity = ActivityHolder.getActivity(context)
        // Bar setup runs on the activity's UI thread only if an activity can be resolved from the
        // context; the bar is kept in bar.
        activity?.runOnUiThread {
            //适配底部导航栏
            if (needFixNavBar()) {
                bar = ImmersionBar.with(activity, this).transparentBar()
                bar?.init()

                getContPaddingBottom()?.setPaddingWithSafeBottom()
            }
        }
        Logger.log("baseDialog", this::class.java.toString() + " show")
    }

    /**
     * The top activity, not the owning one, receives onDialogDismiss; failures are printed and do
     * not stop the teardown below.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            var activity = ActivityHolder.getTopActivity()
            if (activity is BaseActivity) {
                activity.onDialogDismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

//        适配底部导航栏
        if (needFixNavBar()) {
            var activity = ActivityHolder.getActivity(context)
            if (activity != null) ImmersionBar.destroy(activity, this)
        }
    }
}
