/*
 * Shows a club detail screen with two swipeable tabs and one action button. The button's label,
 * background and click behaviour follow a join status read from the fragment arguments.
 * onViewCreated first builds the tabs through setupTabs, then reads the title, join status, join
 * mode and entry source, then styles the button. A tap on the button either opens the club (status
 * 1) or starts join (status 0). join either joins at once or goes through an apply dialog, and on
 * success moves the shared joinStatus to 1 or 2 and restyles the button. The tab strip and the
 * pager are bound through MagicIndicatorHelper so that each follows the other.
 */
package com.raltelio.im.club

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.SensorsHelper
import app.ext.dpToPx
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.parseColor
import app.ext.putStringArg
import app.ext.showToastOnMain
import com.donkingliang.consecutivescroller.ConsecutiveViewPager2
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.widget.indicator.GradientLinePagerindicator
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.im.R
import com.raltelio.im.club.dialog.ApplyJoinClubDialog
import com.raltelio.im.utils.ClubOperateManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ClubDetailsFragment : BaseClubFragment() {

    companion object {}

    override fun getLayoutId() = R.layout.fragment_club_details

    /**
     * Status 0 makes the button start join and 1 makes it open the club; 2 shows it grey and a tap
     * does nothing, and any other value hides it. It also gates join, which runs only while the
     * value is 0.
     */
    private var joinStatus = 0
    /**
     * 0 joins directly through ClubOperateManager; any other value goes through
     * ApplyJoinClubDialog.
     */
    private var joinMode = 0
    /**
     * Created on the first dialog join and reused on later calls.
     */
    private var joinDialog: ApplyJoinClubDialog? = null
    var informationTabIndex = 0
        private set
    val joyTabIndex = 1
    /**
     * Entry source from the arguments; 0 selects one tracking event for each click and any other
     * value selects the other.
     */
    var joinFrom = 0
        private set
    private var teamTitle = ""

    /**
     * Filled once by setupTabs; the pager adapter and the tab strip both read its size, so they
     * show the same tab count.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    private val titles = arrayOf("", "")

    fun setupTabs() {
        // tab
        if (fragments.size == 0) {
            fragments.add(
                ClubInformationFragment().putStringArg("chat_account_id", chatAccountId)
                    .putStringArg("", imTeamTid)
            )
            fragments.add(
                ClubJoyFragment().putStringArg("chat_account_id", chatAccountId)
                    .putStringArg("", imTeamTid)
                    .putStringArg("", imTeamTid)
            )
        }
        // The listener reads joinStatus at tap time, so it sees the value onViewCreated assigns
        // after this method returns and any later change made by join.
        requireView().findViewById<TextView>(R.id.tvIm).setOnClickListener {
            when (joinStatus) {
                1 -> {
                    if (joinFrom == 0) {
                        SensorsHelper.trackAppClick("")
                    } else {
                        SensorsHelper.trackAppClick("")
                    }
                    ClubOperateManager.openClubActivity(imTeamTid, "${arguments?.getString("im_team_titile").orEmpty()}")
                }
                0 -> {
                    // 加入
                    SensorsHelper.trackAppClick("")
                    join()
                }
            }
        }
        val viewPager = requireView().findViewById<ConsecutiveViewPager2>(R.id.viewPager)
        // Returns the stored instances rather than new ones, so the pager shows the exact
        // fragments built above.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // With only two tabs, a limit of 1 keeps the neighbouring tab alive once it has loaded.
        viewPager.offscreenPageLimit = 1
        viewPager.requestDisallowInterceptTouchEvent(true)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tracks a page view each time the joy tab becomes selected, whether by swipe or
                // by a title tap.
                if (position == joyTabIndex) {
                    SensorsHelper.trackPageView("")
                }
            }
        })
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.15f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = fragments.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = GradientLinePagerindicator(context)
                linePagerIndicator.mode = 2
                // Sizes are given in dp and converted to pixels for the current screen density.
                linePagerIndicator.yOffset = 3f.dpToPx().toFloat()
                linePagerIndicator.lineWidth = 12f.dpToPx().toFloat()
                linePagerIndicator.roundRadius = 24f.dpToPx().toFloat()
                linePagerIndicator.setGradientColors("".parseColor(), "".parseColor())
                return linePagerIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.GRAY
                simplePagerTitleView.selectedColor = Color.BLACK
                // Tracks a click event chosen by tab index and joinFrom, then moves the pager to
                // that tab; an index outside the two known tabs only moves the pager.
                simplePagerTitleView.setOnClickListener {
                    when (index) {
                        informationTabIndex -> {
                            SensorsHelper.trackAppClick(if (joinFrom == 0) "" else "")
                        }
                        joyTabIndex -> {
                            SensorsHelper.trackAppClick(if (joinFrom == 0) "" else "")
                        }
                        else -> {
                        }
                    }
                    requireView().findViewById<ConsecutiveViewPager2>(R.id.viewPager).currentItem = index
                }
                return simplePagerTitleView
            }
        }
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.navigator = commonNavigator
        // Binds the strip to the inner ViewPager2 of the consecutive-scroll wrapper, so swipes
        // move the indicator and title taps move the pager.
        MagicIndicatorHelper.bind(magicIndicator, viewPager.getViewPager2())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the arguments are read below, which works because the tab and button
        // listeners read these fields only when events fire.
        setupTabs()
        teamTitle = arguments?.getString("im_team_titile").orEmpty()
        // A missing argument gives 0, so a fragment opened without arguments starts as not joined,
        // direct join mode and entry source 0.
        joinStatus = arguments?.getInt("join_status", 0).orZeroInt()
        joinMode = arguments?.getInt("join_mode", 0).orZeroInt()
        joinFrom = arguments?.getInt("join_from", 0).orZeroInt()
        when (joinStatus) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tvIm).run {
                    text = ""
                    background = this@ClubDetailsFragment.context?.let { ContextCompat.getDrawable(it, FrameworkR.drawable.default_blue_corner_44) }
                    setVisibleOrInvisible(true)
                }
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tvIm).run {
                    text = ""
                    background = this@ClubDetailsFragment.context?.let { ContextCompat.getDrawable(it, FrameworkR.drawable.default_blue_corner_44) }
                    setVisibleOrInvisible(true)
                }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tvIm).run {
                    text = ""
                    background = this@ClubDetailsFragment.context?.let { ContextCompat.getDrawable(it, FrameworkR.drawable.default_grey_corner_44) }
                    setVisibleOrInvisible(true)
                }
            }
            else -> {
                // Statuses outside 0 to 2 hide the button.
                requireView().findViewById<TextView>(R.id.tvIm).setVisibleOrInvisible(false)
            }
        }
    }

    fun join() {
        // Only the not-joined state may join, so repeated taps after a join or an application do
        // nothing here.
        if (joinStatus != 0) {
            return
        }
        if (joinMode == 0) {
            // On success the status becomes 1, so the next tap opens the club; on failure it stays
            // 0 and the error message, when present, is shown as a toast.
            ClubOperateManager.joinClub(chatAccountId, "", {
                joinStatus = 1
                requireView().findViewById<TextView>(R.id.tvIm).setVisibleOrInvisible(true)
                requireView().findViewById<TextView>(R.id.tvIm).text = ""
                ClubOperateManager.showJoinClubSuccessDialog(context, teamTitle, chatAccountId, imTeamTid)
            }, {
                it?.errorMsg?.let { errorMsg -> showToastOnMain(errorMsg) }
            })
        } else {
            if (joinDialog == null) {
                joinDialog = ApplyJoinClubDialog(requireContext())
            }
            // The callback is reassigned on every call, replacing any earlier one on the reused
            // dialog; after applying, status 2 turns the button grey and later taps are ignored.
            joinDialog?.onApplied = {
                joinStatus = 2
                requireView().findViewById<TextView>(R.id.tvIm).run {
                    text = ""
                    background = this@ClubDetailsFragment.context?.let { ContextCompat.getDrawable(it, FrameworkR.drawable.default_grey_corner_44) }
                    setVisibleOrInvisible(true)
                }
            }
            joinDialog?.showForClub(chatAccountId)
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
