/*
 * Builds a discovery screen: a ViewPager2 holding one ClubFragment, a MagicIndicator title strip
 * bound to that pager, search and PK-invite buttons, and a runway banner driven by RunwayAdapter.
 * onViewCreated sets up the pager and navigator, the click handlers and the runway, then
 * subscribes to "update_club_avatar"; onDestroyView undoes the subscription and the runway
 * listener. Each event swaps the header background between a default drawable and a loaded image,
 * and setTitleColor recolors the search icon and the tab titles to contrast with it.
 * mCommonNavigator is created in initPager and later read back through getNavigator by
 * setTitleColor.
 */
package com.raltelio.home.find

import app.analytics.SensorsHelper
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.forEachChild
import com.raltelio.framework.utils.ext.setInvisible
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.home.R
import com.raltelio.im.club.ClubFragment
import com.raltelio.room.liveroom.adapter.RunwayAdapter
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.eventbus.MultipleEvent
import app.ext.dpToPxInt
import app.ext.navigateTo
import app.ext.setDrawableResource
import app.image2.ImageLoader
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 *   发现页
 */
class FindFragment : BaseFragment() {

    /**
     * Lives as long as the fragment instance, not the view, so it is kept across view recreation;
     * initPager adds a ClubFragment only when the size is not 1, so a rebuilt view reuses the
     * existing instance instead of appending another.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * The navigator's getTitleView indexes this by page position, so it needs at least as many
     * entries as fragments has pages, or it throws ArrayIndexOutOfBoundsException.
     */
    private val titles = arrayOf("")
    /**
     * A new adapter is created each time the view is created, and it is released in onDestroyView.
     */
    private var runwayAdapter: RunwayAdapter? = null

    companion object {
        @SensorsDataInstrumented
        @JvmStatic
        fun openPkInvite(view: View) {
            "/room/PKInviteDialogActivity".navigateTo()
            SensorsDataAutoTrackHelper.trackViewOnClick(
                view
            )
        }

        /*
         * 打开聊天室搜索页面
        */
        @SensorsDataInstrumented
        @JvmStatic
        fun openClubSearch(view: View) {
            //上报神策
            SensorsHelper.trackAppClick("")
            "/im/club/ClubSearchActivity".navigateTo()
            SensorsDataAutoTrackHelper.trackViewOnClick(
                view
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_find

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

    /**
     * Runs the teardown that matches onViewCreated, so neither the event subscription nor the
     * runway broadcasts keep reaching views that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeEventBus("update_club_avatar")
        runwayAdapter?.unregisterBroadcastListener()
    }

    /**
     * Null until initPager runs. setTitleColor reaches it through getNavigator to find the title
     * views.
     */
    private var mCommonNavigator: CommonNavigator? = null
    fun getNavigator() = mCommonNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager and navigator are built first, and the event subscription comes last, so the
        // handler's view lookups and setTitleColor find everything in place.
        initPager()

        view.findViewById<ImageView>(R.id.imgClubAdd)
            .setOnClickListener { openPkInvite(it) }
        //搜索房间
        view.findViewById<ImageView>(R.id.imgClubSearch).setOnClickListener { openClubSearch(it) }
        // 跑道
        initRunway()
        addEventBus("update_club_avatar")
    }

    override fun onChanged(multipleEvent: MultipleEvent?) {
        super.onChanged(multipleEvent)
        if (multipleEvent != null && multipleEvent.eventName == "update_club_avatar") {
            // The safe cast turns non-String data into null, which then takes the same
            // default-background path as an empty string.
            val data = multipleEvent.data as? String
            // Empty or missing data restores the default 210dp background, shows layBack and uses
            // dark titles. Otherwise layBack is hidden, the titles turn white and the image is
            // loaded; that branch leaves the height at whatever it was set to last.
            if (data.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(R.id.imgBg)
                    .setImageResource(com.raltelio.framework.R.drawable.home_page_bg)
                val imgBgLayoutParams =
                    requireView().findViewById<ImageView>(R.id.imgBg).layoutParams as RelativeLayout.LayoutParams
                imgBgLayoutParams.height = dpToPxInt(210)
                // Assigning the params back is what asks the view to lay out again with the new
                // height.
                requireView().findViewById<ImageView>(R.id.imgBg).layoutParams = imgBgLayoutParams
                requireView().findViewById<ImageView>(R.id.layBack)
                    .setVisible()
                setTitleColor(false)
            } else {
                requireView().findViewById<ImageView>(R.id.layBack)
                    .setInvisible()
                setTitleColor(true)

                ImageLoader.load(requireView().findViewById<ImageView>(R.id.imgBg), data, 50, 0, 0)
            }
        }
    }

    private fun initRunway() {
        // Binding before registering means broadcasts always have a view to draw into.
        runwayAdapter = RunwayAdapter()
        runwayAdapter?.bindRunwayView(requireView().findViewById(R.id.runWay))
        runwayAdapter?.registerBroadcastListener()
    }

    private fun initPager() {
        if (fragments.size != 1) fragments.add(ClubFragment())

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        // FragmentStateAdapter(this) ties the pages to this fragment's child fragment manager and
        // lifecycle; createFragment hands back the instances held in fragments.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        viewPager.offscreenPageLimit = 1

        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator?.run {
            // Places the selected title at about 15% of the strip width when the navigator
            // scrolls.
            scrollPivotX = 0.15f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount() = fragments.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = ScaleTransitionPagerTitleView(context)
                    titleView.run {
                        text = titles[index]
                        setTextSize(22f)
                        setTypeface(null, Typeface.BOLD)
                        setNormalColor(Color.GRAY)
                        setSelectedColor(Color.BLACK)
                        setOnClickListener {
                            // Tapping a title selects its page; the indicator then follows through
                            // the binding made below.
                            viewPager.currentItem = index
                            SensorsDataAutoTrackHelper.trackViewOnClick(
                                it
                            )
                        }
                    }
                    return titleView
                }

                // No underline indicator is drawn; selection shows only through title scaling and
                // color.
                override fun getIndicator(context: Context): IPagerIndicator? = null
            }

            requireView().findViewById<MagicIndicator>(R.id.magicIndicator).run {
                // The navigator is attached before binding, so the helper forwards the pager's
                // scroll and selection events to an existing navigator.
                this.navigator = mCommonNavigator
                MagicIndicatorHelper.bind(
                    this,
                    viewPager
                )
            }

        }
    }

    private fun setTitleColor(isWhite: Boolean) {
        val imgClubSearch = requireView().findViewById<ImageView>(R.id.imgClubSearch)
        if (isWhite) {
            imgClubSearch
                .setDrawableResource(R.drawable.icon_search_white)
        } else {
            imgClubSearch
                .setDrawableResource(R.drawable.icon_home_club_search)
        }
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        // Skips the title recoloring until a navigator is attached; the search icon is still
        // updated.
        if (magicIndicator.navigator != null) {
            val commonNavigator = getNavigator()
            // Walks the children of the navigator's title_container and sets the color on each
            // TextView directly, on top of the gray/black normal and selected colors set in
            // initPager.
            commonNavigator?.findViewById<ViewGroup>(net.lucode.hackware.magicindicator.R.id.title_container)
                ?.forEachChild<View> { view ->
                    view.let {
                        if (view is TextView) {
                            val textColor =
                                if (isWhite) Color.WHITE else Color.BLACK
                            view.setTextColor(textColor)
                        }
                    }
                }
        }
    }
}
