/*
 * Base for the app's activities. onCreate registers the activity with ActivityHolder and applies
 * full screen before the platform creates the activity. onResume asks the subclass about the
 * status bar each time and initialises ImmersionBar when the subclass declines. Event names added
 * through addEventBus are observed by a registry that is built on first use and cleared in
 * onDestroy. Back handling goes from onBackClick to closePage to finish, so overriding closePage
 * changes both.
 */
package com.raltelio.framework.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent
import com.gyf.immersionbar.ImmersionBar
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Base of the app's activities: registers itself with [ActivityHolder], styles the status bar
 * with ImmersionBar unless the subclass does it in [enableImmersionBar], and observes the event
 * bus names that the subclass adds (delivered to [onChanged]) until it is destroyed.
 */
abstract class BaseActivity : AppCompatActivity(), Observer<MultipleEvent> {

    /**
     * Created on first use and reused for the rest of the activity's life.
     */
    private var bar: ImmersionBar? = null

    //是否需要使用沉浸式
    private var immersionBarEnabled = true

    /**
     * Null until the first addEventBus call creates it.
     */
    var multipleEventBus: EventObserverRegistry? = null

    private fun getImmersionBar(): ImmersionBar? {
        if (bar == null) {
            bar = ImmersionBar.with(this)
        }
        return bar
    }

    /**
     * Returning true means the subclass styled the bar itself, so the default init is skipped.
     */
    open fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return false
    }

    /**
     * Read only in onCreate, so setting it after creation has no effect on this activity.
     */
    private var fullScreen = false

    /**
     * Called before onCreate: true hides the status bar (FLAG_FULLSCREEN) for this activity.
     */
    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so ActivityHolder already knows the activity while its
        // own creation runs.
        ActivityHolder.add(this)
        // The window flag is set before super.onCreate, ahead of any content view.
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        //如果没有重写沉浸式的时候再去初始化
        immersionBarEnabled = !enableImmersionBar(getImmersionBar())
        // Recomputed on every resume, so the default init runs again each time the subclass
        // returns false, and a subclass's answer can change between resumes.
        if (immersionBarEnabled) {
            getImmersionBar()?.init()
        }
    }

    /**
     * 子Activity可以调用该方法声明一个需要观察的事件
     */
    fun addEventBus(eventName: String) {
        // The registry is created on the first call with this activity; later calls only add names
        // to it.
        if (multipleEventBus == null)
            multipleEventBus = EventObserverRegistry(this)
        multipleEventBus?.observe(eventName)
    }

    fun removeEventBus(eventName: String) {
        multipleEventBus?.unobserve(eventName)
    }

    /**
     * EventBus回调方法
     */
    override fun onChanged(t: MultipleEvent?) {

    }

    /**
     * The title bar's back button.
     */
    /**
     * Called by BaseDialog when a dialog shown over this activity closes.
     */
    open fun onDialogDismiss() {
    }

    open fun onBackClick() {
        closePage()
    }

    /**
     * onBackClick ends here, so a subclass that overrides this method changes what the back button
     * does as well.
     */
    open fun closePage() {
        finish()
    }

    override fun onDestroy() {
        // All observed event names are dropped before the activity itself is destroyed.
        multipleEventBus?.clearAll()
        super.onDestroy()
    }

    /** Turns a page feature on, e.g. "GIFT_PLAY"; nothing in the app reads a page's features. */
    fun enableFeature(feature: String) {
    }
}
