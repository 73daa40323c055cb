/*
 * Shows two seat-apply queues as swipeable pages, with a tab strip of text titles above them.
 * onViewCreated builds both queue fragments before initView attaches the pager adapter and the
 * navigator, and then subscribes to "QUEUE_COUNT" events. The navigator stores each title TextView
 * in titleViews as it creates it. onChanged later rewrites that title with the count from an
 * event, keyed by queue type.
 */
package com.raltelio.room.multiroom.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.eventbus.MultipleEvent
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.SeatApplyListResult
import kotlinx.android.synthetic.main.fragment_apply_info.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ApplyInfoFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_apply_info
    }

    /**
     * Order matters: the title at index i labels the fragment at the same index in fragments.
     */
    private var titles = arrayListOf("普通队列", "付费队列")
    /**
     * Filled in onViewCreated before initView runs; the pager adapter reads this list live for its
     * count and pages.
     */
    private var fragments = mutableListOf<Fragment>()
    // Title views keyed by queue type (1 = normal, 2 = paid)
    private var titleViews = mutableMapOf<Int, TextView?>()

    fun initView() {
        // The adapter is hosted by the activity resolved from the context, not by this fragment's
        // own child manager.
        viewPager.adapter = object : FragmentStateAdapter(ActivityHolder.findActivity(context) as FragmentActivity) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        // A limit of 2 keeps both queue pages alive, so neither is rebuilt when switching tabs.
        viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.layout_pager_title)
                val tvName = commonPagerTitleView.findViewById<TextView>(R.id.textViewTitle)
                tvName.text = titles[index]
                // Stored under index + 1 so keys match the queue types used in onChanged; for
                // example, position 0 is stored under key 1 and position 1 under key 2.
                titleViews[index + 1] = tvName
                commonPagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }

                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // This context is the nullable parameter of getTitleView, so the color
                        // change is skipped when it is null.
                        if (context != null) {
                            tvName.setTextColor(ContextCompat.getColor(context,
                                    com.raltelio.framework.R.color.color_333333))
                        }
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        if (context != null) {
                            tvName.setTextColor(ContextCompat.getColor(context,
                                    com.raltelio.framework.R.color.color_999999))
                        }
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                    override fun onLeave(index: Int,
                                         totalCount: Int,
                                         leavePercent: Float,
                                         leftToRight: Boolean) {
                    }
                })
                return commonPagerTitleView
            }

            // Returning null draws no underline; only the text color marks the selected tab.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        magicIndicator.navigator = commonNavigator
        // Links page scrolling with the navigator so selection callbacks follow swipes as well as
        // taps.
        MagicIndicatorHelper.bind(magicIndicator, viewPager)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments 1 and 2 are the queue types, matching the titleViews keys.
        fragments.add(ApplyMessageQueueFragment.newInstance(1))
        fragments.add(ApplyMessageQueueFragment.newInstance(2))
        initView()
        addEventBus("QUEUE_COUNT")
    }

    override fun onChanged(event: MultipleEvent?) {
        super.onChanged(event)
        if (event?.eventName == "QUEUE_COUNT") {
            // The safe cast yields null for other payload types, and then neither branch below
            // runs.
            val result = event?.data as? SeatApplyListResult
            if (result?.type == 1) {
                // The count is appended straight after the base title, so a count of 5 gives the
                // title followed by "5". If the title view does not exist yet, the update is
                // dropped.
                titleViews[1]?.text = "普通队列" + result?.count
            } else if (result?.type == 2) {
                titleViews[2]?.text = "付费队列" + result?.count
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
