/*
 * Hosts three tabbed pages for the multi-person live layout (apply info, invite friends and layout
 * settings) in a ViewPager2 driven by a MagicIndicator tab strip. onCreate creates the fragments
 * and builds the pager. show rebinds the adapter and starts observing two named events, while
 * dismiss stops observing them and removes the fragments from the host activity's FragmentManager.
 * The dialog is its own event observer: one event jumps to the invite page, the other closes the
 * dialog. The layout-setting page can also close it through a Dismissible callback.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent
import app.ext.dpToPx
import app.ext.parseColor
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.widget.indicator.GradientLinePagerindicator
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.room.R
import com.raltelio.room.multiroom.fragment.ApplyInfoFragment
import com.raltelio.room.multiroom.fragment.InviteFriendFragment
import com.raltelio.room.multiroom.fragment.LayoutSettingFragment
import app.room.RoomRepository
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import ui.dialog.BaseDialog

/**
 * 选择直播布局 - 多人互动布局
 */
class SelectMultiLiveLayoutDialog(context: Context) : BaseDialog(context, R.layout.layout_select_multi_live, true),
    Observer<MultipleEvent> {

    /**
     * Kept in a field so its settingDialog callback can be set before it joins the pages.
     */
    private var layoutSettingFragment: LayoutSettingFragment? = null
    /**
     * Created by the first registerEvent call, with this dialog as the observer, and reused
     * afterwards.
     */
    private var eventHelper: EventObserverRegistry? = null
    /**
     * Titles by tab index; they match the order fragments are added in onCreate, so index 1 is the
     * invite page.
     */
    private val titles = arrayListOf("申请信息","邀请好友","玩法设置")
    /**
     * createFragment returns these same instances, so the pages keep their objects across a
     * dismiss and a later show.
     */
    private val fragments = arrayListOf<Fragment>()

    init {
        window?.setDimAmount(0f)
    }


    override fun dismiss() {
        super.dismiss()
        // Both names registered in show are unobserved here, so a dismissed dialog stops reacting
        // to them.
        unregisterEvent("INVITE_FRIEND_SWITCH")
        unregisterEvent("NOTIFY_DIALOG_DISMISS")
        //手动进行fragment销毁
        val fragmentActivity = ActivityHolder.findActivity(context) as? FragmentActivity
        fragmentActivity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
            fragments.forEach {
                // Each fragment is removed from the host Activity's FragmentManager through a
                // transaction.
                transaction.remove(it)
            }
            // Allowing state loss lets the removal commit even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun registerEvent(name: String) {
        if (eventHelper == null) {
            eventHelper = EventObserverRegistry(this)
        }
        // Matching events are delivered to onChanged.
        eventHelper?.observe(name)
    }

    override fun getContPaddingBottom(): View? {
        return findViewById<ViewPager2>(R.id.viewPager)
    }

    private fun initPager() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        // The cast requires the context to resolve to a FragmentActivity. The pages live in that
        // activity's FragmentManager, which is why dismiss removes them there.
        viewPager.adapter = object : FragmentStateAdapter(ActivityHolder.findActivity(context) as FragmentActivity) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Keeps one page on each side of the current page alive.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 1
        val navigator = CommonNavigator(context).apply {
            scrollPivotX = 0.15f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val navigator = GradientLinePagerindicator(context)
                    navigator.setMode(2)
                    navigator.yOffset = dpToPx(3f)
                    navigator.lineWidth = dpToPx(12f)
                    navigator.roundRadius = dpToPx(24f)
                    navigator.setGradientColors(
                        "#6A8FFF".parseColor(),
                        "#60D3FF".parseColor()
                    )
                    return navigator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                    colorTransitionPagerTitleView.text = titles[index]
                    colorTransitionPagerTitleView.textSize = 16f
                    colorTransitionPagerTitleView.normalColor = Color.GRAY
                    colorTransitionPagerTitleView.selectedColor = Color.BLACK
                    colorTransitionPagerTitleView.setOnClickListener {
                        // Tapping a title moves the pager to that title's index.
                        this@SelectMultiLiveLayoutDialog.findViewById<ViewPager2>(R.id.viewPager).currentItem = index
                    }
                    return colorTransitionPagerTitleView
                }
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = navigator
        // Ties the indicator's selection and scrolling to the pager's page changes.
        MagicIndicatorHelper.bind(findViewById(R.id.magicIndicator), findViewById<ViewPager2>(R.id.viewPager))
    }

    override fun onChanged(t: MultipleEvent?) {
        when(t?.eventName){
            "INVITE_FRIEND_SWITCH"->{
                // Index 1 is the invite-friends page.
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1)
            }
            "NOTIFY_DIALOG_DISMISS"->{
                // Only a showing dialog is dismissed, so the event is ignored once the dialog is
                // closed.
                if (isShowing){
                    dismiss()
                }
            }
        }
    }

    private fun unregisterEvent(name: String) {
        eventHelper?.unobserve(name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the repository state to -1 before the pages are built.
        RoomRepository.updateState(-1)
        layoutSettingFragment = LayoutSettingFragment()
        val layoutSettingFragment = this.layoutSettingFragment
        // Lets the layout-setting page close this dialog; the call does nothing while the dialog
        // is not showing.
        layoutSettingFragment?.settingDialog = object : LayoutSettingFragment.Dismissible{
            override fun dismiss() {
                if (isShowing){
                    this@SelectMultiLiveLayoutDialog.dismiss()
                }
            }
        }
        fragments.add(ApplyInfoFragment())
        fragments.add(InviteFriendFragment())
        // Added last, so the pages end up in the same order as titles.
        layoutSettingFragment?.let { fragments.add(it) }
        initPager()
    }

    override fun show() {
        super.show()
        // Rebinding the pages adds back any fragments removed on an earlier dismiss.
        findViewById<ViewPager2>(R.id.viewPager)?.adapter?.notifyDataSetChanged()
        // Registration happens on every show and removal on every dismiss, so these events are
        // only handled while the dialog is open.
        registerEvent("INVITE_FRIEND_SWITCH")
        registerEvent("NOTIFY_DIALOG_DISMISS")
    }

}
