/*
 * Hosts a two-tab pager of FansAndFollowFragment pages with a MagicIndicator tab strip. onCreate
 * binds the tab titles to the indicator and pager, fills the fragments list, and configures the
 * pager. Only after that does it attach the adapter, which serves pages straight from that list.
 * Each time a tab becomes selected, that fragment's loadFirstPage is called. Views come from a
 * per-activity id cache, and lifecycle callbacks are wrapped in NBS instrumentation.
 */
package com.raltelio.home.me

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import net.lucode.hackware.magicindicator.MagicIndicator

@NBSInstrumented
class MyFansAndFollowActivity : BaseActivity() {
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.fitsSystemWindows(true)?.statusBarColor(com.raltelio.rtc.R.color.colorWhite)?.init()
        return true
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MyFansAndFollowActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fans_and_follow)
        getCachedView<ImageView>(R.id.imgBack)!!.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val titles = arrayListOf("关注", "粉丝")
        // Titles and fragments share positions, so index 0 of the title list labels the fragment
        // at index 0.
        MagicIndicatorHelper.bind(
            this,
            titles,
            getCachedView<MagicIndicator>(R.id.magicIndicator)!!,
            getCachedView<ViewPager2>(R.id.viewPager2)!!, "#999999", "#333333"
        )
        // FragmentStateAdapter tags each fragment it adds as "f" plus its item id, which defaults
        // to the position. After recreation the restored fragment is therefore reused instead of a
        // second instance being made; otherwise position n gets newInstance(n).
        fragments.add(supportFragmentManager.findFragmentByTag("f0") as? FansAndFollowFragment
            ?: FansAndFollowFragment.newInstance(0))
        fragments.add(supportFragmentManager.findFragmentByTag("f1") as? FansAndFollowFragment
            ?: FansAndFollowFragment.newInstance(1))
        getCachedView<ViewPager2>(R.id.viewPager2)?.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        // A limit equal to the page count (2) keeps both pages alive while switching tabs.
        getCachedView<ViewPager2>(R.id.viewPager2)?.setOffscreenPageLimit(fragments.size)
        getCachedView<ViewPager2>(R.id.viewPager2)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                super.onPageSelected(position)
                // Runs on each selection, so returning to a tab calls loadFirstPage again on that
                // fragment.
                fragments[position].loadFirstPage()
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
        // The adapter is attached only after the list is filled, because getItemCount and
        // createFragment read the list directly.
        getCachedView<ViewPager2>(R.id.viewPager2)?.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Maps view ids to views already found; a lookup that returns null is not stored, so a missing
     * id is searched again on the next call.
     */
    private var viewCache = mutableMapOf<Int, View>()

    // Looks a view up by id once and keeps it for later calls.
    private inline fun <reified T : View> getCachedView(@IdRes id: Int): T? {
        return viewCache[id] as T? ?: findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The adapter reads fragments only when the pager asks for pages, so it can be built before
     * the list is filled.
     */
    private val pagerAdapter = FansAndFollowPageAdapter()
    val fragments = arrayListOf<FansAndFollowFragment>()

    inner class FansAndFollowPageAdapter : FragmentStateAdapter(this@MyFansAndFollowActivity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance, so the pager shows the same objects that onPageSelected
            // calls loadFirstPage on.
            return fragments[position]
        }
    }

    override fun onRestart() {
        // The begin and end calls bracket super so the instrumentation measures the framework
        // callback.
        NBSAppInstrumentation.activityRestartBeginIns(MyFansAndFollowActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyFansAndFollowActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyFansAndFollowActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyFansAndFollowActivity::class.java.name)
        super.onStop()
    }

}
