/*
 * Builds the Joy screen: a two-title MagicIndicator bound to a ViewPager2 that holds a
 * JoyLiveFragment and a JoyFriendFragment, a search button, and a runway banner. onViewCreated
 * runs the indicator and pager setup first, then the search click and the runway. onDestroyView
 * unregisters the runway broadcasts. The fragments list outlives the view and is filled only while
 * it is empty, so a rebuilt view pages through the same child instances.
 */
package com.raltelio.home.joy

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.home.R
import com.raltelio.room.liveroom.adapter.RunwayAdapter
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.ext.navigateTo
import app.ext.parseColor
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 *  欢愉页面
 */
class JoyFragment : BaseFragment() {

    /**
     * Styles the given bar directly with dark status-bar icons; what the false return means is
     * decided by BaseFragment.
     */
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.run {
            // 参数为false时,状态栏字体颜色为白色，true为黑色
            statusBarDarkFont(true)
            init()
        }
        return false
    }
    val fragments: MutableList<BaseFragment> = ArrayList()
    /**
     * Reassigned on every view creation; reading it before the first onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageAdapter: FragmentStateAdapter
    private var runwayAdapter: RunwayAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initIndicator()
        initListener()
        initRunway()
    }

    private fun initRunway() {
        runwayAdapter = RunwayAdapter()
        runwayAdapter?.bindRunwayView(requireView().findViewById(R.id.runWay))
        runwayAdapter?.registerBroadcastListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runwayAdapter?.unregisterBroadcastListener()
    }

    override fun getLayoutId() = R.layout.fragment_joy

    private fun initIndicator() {
        // The navigator's count comes from this list while the pager's count comes from fragments,
        // so both must stay at two entries for the titles and pages to line up.
        val titles = listOf("", "")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = titles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).also {
                    it.text = titles[index]
                    it.setTextSize(22f)
                    it.typeface = Typeface.DEFAULT_BOLD
                    it.normalColor = "".parseColor()
                    it.selectedColor = "".parseColor()
                    // The pager is looked up at click time, and the null check means a missing
                    // view just skips the page change; the click is still tracked.
                    it.setOnClickListener { view ->
                        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.viewPager2)
                        if (viewPager2 != null) viewPager2.currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(
                            view
                        )
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator?.navigator = commonNavigator

        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.viewPager2)
        // Binding happens before the adapter is set, so the helper is listening by the time the
        // pages are populated.
        MagicIndicatorHelper.bind(magicIndicator, viewPager2)
        //add fragments
        if (fragments.isEmpty()) {
            fragments.add(JoyLiveFragment.newInstance())
            fragments.add(JoyFriendFragment.newInstance())
        }
        viewPager2?.run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With a limit equal to the page count (two), both child pages stay created while
            // offscreen.
            offscreenPageLimit = fragments.size
        }
        // A fresh adapter is created for each view, built over the same fragments list.
        pageAdapter = object : FragmentStateAdapter(this@JoyFragment) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        viewPager2?.adapter = pageAdapter
        pageAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the home search route when the search icon is tapped, through the framework's
     * clickDelay extension.
     */
    fun initListener() {
        //search
        requireView().findViewById<ImageView>(R.id.imageViewSearch).setClickDelay {
            "/home/HomeSearchActivity".navigateTo()
        }
    }
}
