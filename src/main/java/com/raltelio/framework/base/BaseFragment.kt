/*
 * Base fragment that inflates the layout a subclass names, lets subclasses observe named events,
 * and sets up the immersive status bar each time it resumes. Each lifecycle override places its
 * super call between NBSFragmentSession begin and end calls. Resume, pause, visibility and
 * view-creation changes are also passed to FragmentTrackHelper. Events requested through
 * addEventBus arrive in onChanged, and onDestroyView drops every observation. The ImmersionBar is
 * built lazily and cached. A subclass can take over its configuration by overriding
 * enableImmersionBar.
 */
package com.raltelio.framework.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.display.DisplayUtils
import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import app.log.LogUtils

/**
 * 此处初始化一个base类
 */
@NBSInstrumented
abstract class BaseFragment : Fragment(), Observer<MultipleEvent> {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Cached ImmersionBar; it stays null until getImmersionBar runs while the fragment has an
     * activity.
     */
    private var bar: ImmersionBar? = null

    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityContext: Context

    private var  mActivity:FragmentActivity?=null

    /**
     * Returns null when nothing is cached and no activity is attached, and a later call tries
     * again. In the pointer display state, transparentBar is applied to the cached bar on every
     * call, not only when the bar is first created.
     */
    private fun getImmersionBar(): ImmersionBar? {
        if (bar == null && activity != null) {
            bar = ImmersionBar.with(this)
        }
        //如果是指针屏
        if(DisplayUtils.state == DisplayUtils.STATE_POINTER){
            bar?.transparentBar()
        }
        return bar
    }

    //是否需要使用沉浸式
    private var immersionBarEnabled = true

    /**
     * Null until the first addEventBus call, so removeEventBus and removeAllEventBus do nothing
     * before then.
     */
    var multipleEventBus: EventObserverRegistry? = null

    /**
     * 布局文件ID
     */
    abstract fun getLayoutId():Int

    /**
     * 各个子Fragment可以调用该方法声明一个需要观察的事件
     */
    fun addEventBus(eventName: String) {
        if (multipleEventBus == null)
            // The registry receives this fragment as its observer, which is how observed events
            // reach onChanged.
            multipleEventBus = EventObserverRegistry(this)
        multipleEventBus?.observe(eventName)
    }

    /**
     * 移除某个事件
     */
    fun removeEventBus(eventName: String) {
        multipleEventBus?.unobserve(eventName)
    }

    fun removeAllEventBus() {
        multipleEventBus?.clearAll()
    }

    /**
     * The default false makes onResume apply the default init. An override that configures the bar
     * itself and returns true makes onResume skip that init. The bar passed in may be null.
     */
    open fun enableImmersionBar(bar : ImmersionBar?):Boolean{
        return false
    }

    /**
     * EventBus回调方法
     */
    override fun onChanged(t: MultipleEvent?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end marker follows it, so the traced span
        // covers the framework's own creation work.
        NBSTraceEngine.startTracingInFragment(javaClass.name);
        LogUtils.log("BaseFragment", "onCreate $" + javaClass.canonicalName)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName());

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.getName(),
            "com.raltelio.framework.base.BaseFragment",
            container
        );
        // Taken once per view creation; the field is not read again in this class.
        mActivity = activity

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container only supplies layout params for the root.
        val view: View?  = inflater.inflate(getLayoutId(), container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
                javaClass.getName(),
                "com.raltelio.framework.base.BaseFragment"
            );
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the observations are cleared; the registry object is kept, so an addEventBus call
        // after a new view reuses it.
        removeAllEventBus()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
            "com.raltelio.framework.base.BaseFragment")
        super.onResume()
        //如果没有重写沉浸式的时候再去初始化
        immersionBarEnabled = !enableImmersionBar(getImmersionBar())
        if (immersionBarEnabled) {
            getImmersionBar()?.init()
        }
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
            "com.raltelio.framework.base.BaseFragment")
        // Reported after super.onResume and the session end call, so the resume is tracked once
        // the fragment is fully resumed.
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(),
            "com.raltelio.framework.base.BaseFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.getName(),
            "com.raltelio.framework.base.BaseFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.getName())
        super.setUserVisibleHint(isVisibleToUser)
        // Tracked after super, so the hint stored on the fragment already matches isVisibleToUser.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // Unlike the other overrides, the pause is reported to the session before super.onPause,
        // with no matching end call.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(), this)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

}
