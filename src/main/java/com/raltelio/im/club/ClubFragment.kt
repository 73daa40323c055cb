/*
 * Shows clubs as pages of a ViewPager2 with a MagicIndicator title strip above it. Page 0 is a
 * ClubListFragment for all clubs, and each further page is a ClubDetailsFragment for one club
 * delivered by ClubDataManager. The listener set in loadClubList refills the four parallel lists,
 * then rebuilds the pager adapter and the navigator, both of which read those lists by index. Page
 * 0 has no club, so club data is looked up at position - 1 throughout. The list is reloaded after
 * a ClubDataManager reset on resume and on the "update_club_list" event.
 */
package com.raltelio.im.club

import app.analytics.SensorsHelper
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.PartyTriangularPagerIndicator
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.club.data.ClubDataManager
import com.raltelio.im.service.data.ClubListEntity
import com.gyf.immersionbar.ImmersionBar
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.dpToPxInt
import app.ext.isEqual
import app.ext.loadAvatar
import kotlinx.android.synthetic.main.fragment_club.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ClubFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_club

    /**
     * Always one entry longer than clubs: fragments[i] and titles[i] pair with clubs[i-1] and
     * ids[i-1] for i >= 1, and index 0 is the all-clubs page.
     */
    var fragments: MutableList<Fragment> = mutableListOf()

    val titles = mutableListOf<String>()

    val ids = mutableListOf<Long>()

    val clubs = mutableListOf<ClubListEntity>()

    /**
     * Set in onSelected and read in onDeselected, which colors the unselected titles grey on page
     * 0 and translucent white on club pages.
     */
    var currentPosition = 0

    fun initData() {
        loadClubList()
    }


    /**
     * 判断列表是否包含所有必要的id
     */
    private fun containsAllClubIds(list: List<Long>, clubsList: List<ClubListEntity>): Boolean {
        // all() is true for an empty clubsList, so an empty result always passes this check.
        return clubsList.all {
            list.contains(it.id)
        }
    }


    private fun loadClubList() {

        // Returns false and leaves the pager untouched when the page set is unchanged, and returns
        // true after rebuilding it.
        ClubDataManager.setMyClubsListener { localClubs ->
            //获取到列表后，判断team是否增加，或更新
            if ((localClubs.isEmpty() && fragments.size == 1) || (fragments.size == localClubs.size + 1 && containsAllClubIds(
                    this.ids,
                    localClubs
                ))
            ) {
                // Counted as unchanged when only the all-clubs page exists and no clubs came back,
                // or when there are clubs+1 pages and every club id is already in ids. For
                // example, with ids [5, 7], three fragments and clubs with ids 7 and 5, the
                // listener returns here. Names and icons are not compared, so a renamed club with
                // the same id also returns here.
                return@setMyClubsListener false
            }

            // All four lists are cleared and refilled together so their indices stay aligned.
            clubs.clear()
            fragments.clear()
            titles.clear()
            ids.clear()


            // add all club fragment
            fragments.add(ClubListFragment())
            titles.add("全部俱乐部")

            // Each club gets a new ClubDetailsFragment whose arguments carry its tid, tname,
            // joinMode and joinStatus, with join_from fixed at 0.
            localClubs.forEach {
                val fragment = ClubDetailsFragment()
                val bundle = Bundle().apply {
                    putString("chat_account_id", it.tid.toString())
                    putString("chat_account_id", it.tid.toString())
                    putString("im_team_titile", it.tname)
                    putString("im_team_tid", it.tid)
                    putInt("join_mode", it.joinMode)
                    putInt("join_status", it.joinStatus)
                    putInt("join_from", 0)
                }
                fragment.arguments = bundle
                fragments.add(fragment)
                titles.add(it.tname)
                ids.add(it.id)
                clubs.add(it)
            }

            // The adapter is replaced before the navigator is rebuilt, so both count the same
            // refreshed fragments list.
            setupViewPager()
            if (titles.size >= 1) {
                setupMagicIndicator()
            }

            return@setMyClubsListener true
        }
        // The listener is set first so that the list fetched here reaches it. The trailing lambda
        // does nothing.
        ClubDataManager.getCulbList(true) {}
    }


    private fun setupMagicIndicator() {
        //绑定
        with(magicIndicator) {
            setVisible()
            //设置适配器
            val commonNavigator = CommonNavigator(this@ClubFragment.context).apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return fragments.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val clipPagerTitleView = CommonPagerTitleView(context)
                        val contentView =
                            LayoutInflater.from(context).inflate(R.layout.layout_club_pager_title, null)
                        val imgTitle = contentView.findViewById<RoundImageView>(R.id.imgTitle)
                        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
                        tvTitle.text = titles[index]
                        // Index 0 shows a fixed icon. Other indices load clubs[index-1].icon and
                        // use the same fixed icon as the fallback.
                        if (index.isEqual(0)) {
                            imgTitle.setImageResource(R.drawable.icon_home_all_club)
                        } else {
                            imgTitle.loadAvatar(clubs[index-1].icon, R.drawable.icon_home_all_club)
                        }
                        clipPagerTitleView.setContentView(contentView)
                        clipPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {

                            // Resets this title, then walks the sibling title views in the
                            // navigator's container and recolors every one except the child at
                            // currentPosition. This relies on the child order matching the page
                            // order.
                            override fun onDeselected(index: Int, totalCount: Int) {
                                tvTitle.setTextColor(Color.parseColor("#80333333"))
                                imgTitle.borderWidth = 0
                                val parent = clipPagerTitleView.parent
                                if (parent !is ViewGroup) return
                                val childPosition = parent.childCount
                                if (childPosition >= 1) {
                                    parent.apply {
                                        for (pos in (0 until this.childCount)) {
                                            val childView = if (this.getChildAt(pos) is ViewGroup) {
                                                this.getChildAt(pos) as ViewGroup
                                            } else {
                                                null
                                            }
                                            childView?.apply {
                                                val tvTitle = this.findViewById<TextView>(R.id.tvTitle)
                                                if (tvTitle != null&&pos!=currentPosition) {
                                                    if (currentPosition == 0) {
                                                        tvTitle.setTextColor(Color.parseColor("#cccccc"))
                                                    } else {
                                                        tvTitle.setTextColor(Color.parseColor("#80ffffff"))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                                // While leaving, the title shrinks from 1.2 to 1.0 scale as
                                // leavePercent goes 0 to 1 is mirrored by onEnter(); e.g. leavePercent
                                // 0.5 gives 1.1.
                                contentView.scaleX = 1.0f + (leavePercent * 0.2f)
                                contentView.scaleY = 1.0f + (leavePercent * 0.2f)
                                // The leaving title is lifted by 6 dp, and onEnter sets
                                // translationY back to 0.
                                contentView.translationY = dpToPxInt(-6).toFloat()
                            }

                            // Club pages get white text and a 1 dp white border. Page 0 overrides
                            // these with dark text and its own border color. currentPosition is
                            // updated here before any later onDeselected calls read it.
                            override fun onSelected(index: Int, totalCount: Int) {
                                currentPosition = index
                                tvTitle.setTextColor(Color.WHITE)
                                imgTitle.borderWidth = dpToPxInt(1)
                                imgTitle.borderColor = ColorStateList.valueOf(Color.WHITE)
                                if (index == 0) {
                                    tvTitle.setTextColor(Color.parseColor("#333333"))
                                    imgTitle.borderWidth = dpToPxInt(1)
                                    imgTitle.borderColor = ColorStateList.valueOf(Color.parseColor("#D2F2FA"))
                                }
                            }

                            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                                // The scale goes from 1.2 at enterPercent 0 down to 1.0 at
                                // enterPercent 1. For example, 0.25 gives 1.2 - 0.05 = 1.15.
                                contentView.scaleX = 1.2f + (enterPercent * -0.2f)
                                contentView.scaleY = 1.2f + (enterPercent * -0.2f)
                                contentView.translationY = 0f
                            }
                        })
                        // Tapping a title only moves the pager. The selection styling follows
                        // through the binding made below.
                        clipPagerTitleView.setOnClickListener {
                            viewPager.currentItem = index
                        }
                        return clipPagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return PartyTriangularPagerIndicator(context).apply {
                            lineColor = Color.WHITE
                        }
                    }
                }
            }
            navigator = commonNavigator
        }
        // Links page scrolling and selection on viewPager to the indicator, which drives the
        // onEnter, onLeave, onSelected and onDeselected callbacks.
        MagicIndicatorHelper.bind(magicIndicator, viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the subscription added in onViewCreated.
        removeEventBus("update_club_list")
    }

    override fun onDetach() {
        super.onDetach()
        // Clears ClubDataManager state when the fragment leaves its host.
        ClubDataManager.reset()
    }

    override fun onResume() {
        super.onResume()
        // Resets ClubDataManager before every reload on resume. The listener's change check then
        // decides whether the pages are rebuilt.
        ClubDataManager.reset()
        loadClubList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onResume calls loadClubList again right after this. The listener's change check skips
        // the rebuild when the club ids have not changed.
        initData()
        addEventBus("update_club_list")
    }


    private fun setupViewPager() {
        // Returns the stored instances from fragments by position, so a rebuild puts freshly
        // created fragments into a new adapter.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        viewPager.requestDisallowInterceptTouchEvent(true)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Page 0 posts an empty icon. Club pages record the page view and post
            // clubs[position-1].icon, so listeners of "update_club_avatar" follow the visible
            // page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    LiveEventBusHelper.postEvent(MultipleEvent("update_club_avatar", ""))
                } else {
                    SensorsHelper.trackPageView(pageId = "Ay005")
                    val clubIcon = clubs[position - 1].icon
                    LiveEventBusHelper.postEvent(MultipleEvent("update_club_avatar", clubIcon))
                }

            }
        })
    }


    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return true
    }


    /**
     * Handles only "update_club_list". It resets the data manager before reloading, in the same
     * order as onResume.
     */
    override fun onChanged(event: MultipleEvent?) {
        super.onChanged(event)
        if (event?.eventName == "update_club_list") {
            ClubDataManager.reset()
            loadClubList()
        }
    }


}
