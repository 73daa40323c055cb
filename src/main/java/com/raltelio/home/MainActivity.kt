/*
 * Hosts four tab fragments in a ViewPager2 with swiping turned off. A bottom bar is built from
 * inflated tab views in the same order as the tabs, so each child index equals its page index.
 * Taps, the launch extra and new intents all go through selectTab. selectTab clamps the index,
 * switches page without animation and refreshes the icons. The page-change callback also refreshes
 * the icons. An update check runs once on create.
 */
package com.raltelio.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.version.VersionUpdateUtils
import com.raltelio.home.databinding.ActivityHomeMainBinding
import com.raltelio.home.find.FindFragment
import com.raltelio.home.joy.JoyFragment
import com.raltelio.home.main.HomeFragment
import com.raltelio.home.me.MyInfoFragment

/**
 * The main tab screen: home, clubs, live rooms and me. The extra "main_index" picks the tab.
 */
@Route(path = "/home/HomeMainActivity")
class MainActivity : BaseActivity() {

    /**
     * Each call to create builds a new fragment, so the adapter can recreate a page after
     * releasing it.
     */
    private class Tab(val name: String, val selectedIcon: Int, val unselectedIcon: Int, val create: () -> Fragment)

    /**
     * This order is both the page order and the bar's child order, and showSelected relies on the
     * two matching.
     */
    private val tabs = listOf(
        Tab("首页", R.drawable.icon_tab_selected_home, R.drawable.icon_tab_unselected_home) { HomeFragment() },
        Tab("俱乐部", R.drawable.icon_tab_selected_club, R.drawable.icon_tab_unselected_club) { FindFragment() },
        Tab("娱乐", R.drawable.icon_tab_selected_joy, R.drawable.icon_tab_unselected_joy) { JoyFragment() },
        Tab("我的", R.drawable.icon_tab_selected_me, R.drawable.icon_tab_unselected_me) { MyInfoFragment() }
    )

    private lateinit var binding: ActivityHomeMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With swiping off, only the bar (or an intent) changes tabs.
        binding.viewPager2.isUserInputEnabled = false
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int) = tabs[position].create()
        }
        tabs.forEachIndexed { index, tab ->
            val view = LayoutInflater.from(this).inflate(R.layout.tab_main_view, binding.llTab, false)
            view.findViewById<TextView>(R.id.tvTabName).text = tab.name
            view.setOnClickListener { selectTab(index) }
            binding.llTab.addView(view)
        }
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showSelected(position)
        })
        // Out-of-range extras are clamped: 7 selects the last tab (index 3), and −1 selects the
        // first.
        selectTab(intent.getIntExtra("main_index", 0))
        VersionUpdateUtils.checkUpdate(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without "main_index", the current page is the default, so only the icons are refreshed.
        intent?.let { selectTab(it.getIntExtra("main_index", binding.viewPager2.currentItem)) }
    }

    private fun selectTab(index: Int) {
        binding.viewPager2.setCurrentItem(index.coerceIn(0, tabs.lastIndex), false)
        // Reading currentItem back, rather than using index, makes the icons match the page
        // actually shown. The explicit call covers the case where the page does not change and
        // onPageSelected may not fire.
        showSelected(binding.viewPager2.currentItem)
    }

    private fun showSelected(position: Int) {
        tabs.forEachIndexed { index, tab ->
            binding.llTab.getChildAt(index)?.findViewById<ImageView>(R.id.ivTab)
                ?.setImageResource(if (index == position) tab.selectedIcon else tab.unselectedIcon)
        }
    }
}
