/*
 * Hosts a tabbed debug screen in which each child of the title bar acts as a tab that swaps a
 * fragment into the content frame. A map from tab view id to fragment is built in onCreate.
 * Entries from FragmentCache are added after the built-in ones, so a cached entry with the same id
 * replaces the built-in fragment. Tapping a tab resets every tab's text style, enlarges and bolds
 * the tapped one, and replaces the content with its fragment. The menu list tab is shown first,
 * and the back and file buttons close the screen or navigate to a file explorer route.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.ext.navigateTo

import com.raltelio.framework.R
import com.raltelio.framework.base.BaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.fragment.FragmentCache

import kotlinx.android.synthetic.main.activity_requests.*

@NBSInstrumented
class OkHttpStatisticsActivity : BaseActivity(), View.OnClickListener {
    // Maps a tab view id to the fragment it shows; a key must match the id of a title-bar child
    // for onClick to find it.
    private val fragments = mutableMapOf<Int, Fragment>()

    @SensorsDataInstrumented
    fun onBackClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onFileClick(view: View) {
        "/framework/FileExplorerActivity".navigateTo()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(OkHttpStatisticsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_requests)
        // Runs after setContentView because it reaches views from that layout.
        initFragments()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun getFragments(): MutableMap<Int, Fragment> {
        return fragments
    }

    fun initFragments() {
        getFragments().run {
            put(R.id.tvContent, OkHttpRequestListFragment())
            put(R.id.tvTime, OkHttpRequestTraceFragment())
            put(R.id.tvAction, ActionListFragment())
            put(R.id.tvList, MenuListFragment())
            put(R.id.tvSensors, SensorsDataFragment())
        }
        FragmentCache.fragments.let {
            // putAll after the defaults means a cached fragment with the same id replaces the
            // built-in one.
            getFragments().putAll(it as Map<Int, Fragment>)
        }
        // Starts on the menu list tab, committed synchronously and allowed after state is saved,
        // so the fragment is in place before setup continues.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, fragments[R.id.tvList]!!)
            .commitNowAllowingStateLoss()

        val childCount = llTitle.childCount
        // Every title child gets this activity as its click listener, not only the children that
        // have a fragment.
        for (i in 0 until childCount) {
            val childAt = llTitle.getChildAt(i)
            childAt.setOnClickListener(this)
        }

        imgBack.setOnClickListener { view ->
            onBackClick(view)
        }
        tvFile.setOnClickListener { view ->
            onFileClick(view)
        }

        // Makes the tab styles match the fragment shown at start: all tabs plain, menu list
        // emphasised.
        resetTabStyles()
        highlightTab(tvList)
    }

    // Gives each TextView child 18sp text in the default typeface; children of other types are
    // skipped.
    fun resetTabStyles() {
        val childCount = llTitle.childCount
        for (i in 0 until childCount) {
            val childAt = llTitle.getChildAt(i)
            if (childAt is TextView) {
                childAt.textSize = 18F
                childAt.typeface = Typeface.DEFAULT
            }
        }
    }

    // The selected tab is drawn at 20 against the others' 18, in bold.
    fun highlightTab(view: TextView) {
        view.textSize = 20F
        view.typeface = Typeface.DEFAULT_BOLD
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        v?.apply {
            resetTabStyles()
            highlightTab(this as TextView)
            // id here is the clicked view's id, through the apply receiver.
            val fragment = getFragments()[id]
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flContent, fragment)
                    .commitNowAllowingStateLoss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Passes each touch to the NBS gesture agent before normal dispatch; only the superclass
    // decides the return value.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OkHttpStatisticsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OkHttpStatisticsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OkHttpStatisticsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OkHttpStatisticsActivity::class.java.name)
        super.onStop()
    }
}
