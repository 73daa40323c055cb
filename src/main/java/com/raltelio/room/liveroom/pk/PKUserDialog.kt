/*
 * A dialog with two contribution-list pages, one for each side of a PK, held in a ViewPager2 and
 * tied to a tab indicator. showDialog picks the starting tab from showFirstTab. initViewpager then
 * sets up the pages, the adapter, the indicator and the page-change background before the dialog
 * is shown. The fragments and the adapter are kept across calls, while the navigator is rebuilt on
 * each call.
 */
package com.raltelio.room.liveroom.pk

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ext.dpToPx
import app.ext.parseColor
import app.ext.putLongArg
import app.constants.PkStarKeys
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.widget.indicator.GradientLinePagerindicator
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.room.R
import kotlinx.android.synthetic.main.dialog_pk_user.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import ui.dialog.BaseDialog

class PKUserDialog(context: Context) : BaseDialog(context, R.layout.dialog_pk_user, true) {

    /**
     * Page index that initViewpager opens on: 0 for the own side, 1 for the other side.
     */
    var selectedTab = 0

    /**
     * Index 0 holds the selfId list and index 1 the otherId list, matching the order of titles.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Tab labels indexed by page position, so this array must stay the same length as fragments.
     */
    private val titles = arrayOf("我方贡献榜", "对方贡献榜")

    fun initViewpager(selfId: Long, otherId: Long) {

        var rankBackground = R.drawable.bg_room_pk_user_rank

        // Fragments are only built while the list is empty, so ids passed on later calls do not
        // replace the first ones.
        if (fragments.size == 0) {
            fragments.add(PKContributionListFragment().putLongArg(PkStarKeys.PK_STAR_ID_KEY, selfId))
            fragments.add(PKContributionListFragment().putLongArg(PkStarKeys.PK_STAR_ID_KEY, otherId))
        }


        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Page 1 gets the other-side background and any other page gets the own-side one. For
            // example, swiping to position 1 sets bg_room_pk_user_rank_other on imgBg.
            override fun onPageSelected(position: Int) {
                rankBackground = R.drawable.bg_room_pk_user_rank
                if (position == 1) {
                    rankBackground = R.drawable.bg_room_pk_user_rank_other
                }

                findViewById<ImageView>(R.id.imgBg).setBackgroundResource(rankBackground)
            }
        })
        // The adapter is created only on the first call, as it serves the same fragment instances.
        if (viewPager.adapter == null) viewPager.adapter =
            object : FragmentStateAdapter(ActivityHolder.findActivity(context) as FragmentActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                // Returns the stored instance rather than a new one, so the id argument set when
                // the list was filled is what the page shows.
                override fun createFragment(i: Int): Fragment {
                    return fragments[i]
                }
            }
        // With only two pages, a limit of one keeps the neighbouring list loaded while either side
        // is shown.
        viewPager.offscreenPageLimit = 1
        viewPager.requestDisallowInterceptTouchEvent(true)
        val navigator = CommonNavigator(context)
        navigator.scrollPivotX = 0.15f
        // The count comes from fragments and each title from titles by position, so the two must
        // have the same size.
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLinePagerindicator(context)
                indicator.mode = 2
                indicator.yOffset = 3f.dpToPx()
                indicator.lineWidth = 18f.dpToPx()
                indicator.roundRadius = 24f.dpToPx()
                indicator.setGradientColors("#6A8FFF".parseColor(), "#60D3FF".parseColor())
                return indicator
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = titles[position]
                titleView.textSize = 22f
                titleView.normalColor = Color.GRAY
                titleView.selectedColor = Color.BLACK
                // Tapping a title moves the pager, and the indicator follows through the binding
                // below.
                titleView.setOnClickListener { view ->
                    viewPager.currentItem = position
                }
                return titleView
            }
        }
        magicIndicator.navigator = navigator
        navigator.titleContainer.gravity = Gravity.CENTER

        // Links the indicator to the pager's scrolling and selection, so the highlighted tab
        // tracks swipes.
        MagicIndicatorHelper.bind(magicIndicator, viewPager)


        // Jumps without animation so the dialog opens directly on the chosen side. For example,
        // showFirstTab false gives selectedTab 1, and the pager opens on the other side's list.
        viewPager.setCurrentItem(selectedTab, false)

    }

    /**
     * The pages are set up before show(), so the dialog appears already on the chosen tab.
     */
    fun showDialog(selfId: Long, otherId: Long, showFirstTab: Boolean = true) {
        // selectedTab follows showFirstTab on every call.
        if (!showFirstTab) {
            selectedTab = 1
        } else {
            selectedTab = 0
        }
        initViewpager(selfId, otherId)
        show()
    }
}
