/*
 * Wraps every content view given to the activity in a title bar layout, then wires up the back
 * button and shows the activity title. All three setContentView overloads go through
 * wrapWithTitleBar and then bindTitleBar. The title bar views are found through
 * findCachedViewById, which remembers each id's view after it is first found.
 */
package com.raltelio.framework.base

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.raltelio.framework.R
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class BaseTitleBarActivity : BaseActivity() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Sets dark status bar text, binds the bar to the layout's status bar placeholder and
     * initializes it right here, then returns true.
     */
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.statusBarDarkFont(true)
        bar?.statusBarView(getStatusBarView())?.init()
        return true
    }

    fun wrapWithTitleBar(view: View?): View {
        // Inflated with a null parent, so its own root layout params are dropped. The real params
        // come from setContentView.
        val root = layoutInflater.inflate(R.layout.activity_base_title, null) as LinearLayout
        if (view != null) {
            // -1 is MATCH_PARENT, so the wrapped content fills the space left below the title bar.
            root.addView(view, LinearLayout.LayoutParams(-1, -1))
        }
        return root
    }

    fun getBackImageView(): ImageView {
        return findCachedViewById(R.id.imgBack) as ImageView
    }

    open fun getStatusBarView(): View {
        // Throws when the current layout has no statusBarView, because of the cast to the non-null
        // View.
        return findCachedViewById(R.id.statusBarView) as View
    }

    fun getRightTextView(): TextView {
        return findCachedViewById(R.id.tvRight) as TextView
    }

    override fun setContentView(layoutResID: Int) {
        // The title views become findable only after super.setContentView, so bindTitleBar has to
        // come after it.
        super.setContentView(wrapWithTitleBar(layoutInflater.inflate(layoutResID, null)))
        bindTitleBar()
    }

    fun setOnBackListener(listener: View.OnClickListener) {
        val backImageView = findCachedViewById(R.id.imgBack) as ImageView?
        backImageView?.setOnClickListener(listener)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val textView = findCachedViewById(R.id.tvTitle) as TextView?
        textView?.text = title
    }

    fun getTitleTextView(): TextView {
        return findCachedViewById(R.id.tvTitle) as TextView
    }

    /**
     * Casts without null checks, so it throws unless the title layout is already in place. The
     * title shown is the activity's current title at the time of the call.
     */
    fun bindTitleBar() {
        val backImageView = findCachedViewById(R.id.imgBack) as ImageView
        backImageView.setOnClickListener { view: View? ->
            onBackClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val textView = findCachedViewById(R.id.tvTitle) as TextView
        textView.text = title
    }

    fun setTitleBackground(background: Drawable) {
        (findCachedViewById(R.id.rlTitle) as RelativeLayout).background = background
    }

    fun setTitleBarVisibility(visibility: Int) {
        val rlTitle = findCachedViewById(R.id.rlTitle) as RelativeLayout?
        rlTitle?.visibility = visibility
    }

    override fun setContentView(view: View) {
        super.setContentView(wrapWithTitleBar(view))
        bindTitleBar()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        // params apply to the whole wrapper; the inner view always gets MATCH_PARENT in both
        // directions.
        super.setContentView(wrapWithTitleBar(view), params)
        bindTitleBar()
    }

    /**
     * Only successful lookups are stored. An id not found yet is searched again with findViewById
     * on every call, and null is returned while it is missing.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
