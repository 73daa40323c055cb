/*
 * The bind overloads all relay a pager's three callbacks unchanged to the MagicIndicator. The
 * title overload first builds a CommonNavigator of text titles and then calls the ViewPager2
 * relay. Each call adds a new listener and nothing removes one, so binding the same pair twice
 * delivers every event to the indicator twice. bindViewPager2 is the ViewPager2 overload under
 * another name.
 */
package com.raltelio.framework.widget.indicator

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Forwards a pager's scroll events to a MagicIndicator, so the tab titles and indicator follow
 * the pages. A null indicator or pager binds nothing.
 */
object MagicIndicatorHelper {

    @JvmStatic
    fun bind(magicIndicator: MagicIndicator?, viewPager: ViewPager?) {
        // With either side null, no listener is added and the call does nothing.
        if (magicIndicator == null || viewPager == null) return
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    @JvmStatic
    fun bind(magicIndicator: MagicIndicator?, viewPager: ViewPager2?) {
        if (magicIndicator == null || viewPager == null) return
        // OnPageChangeCallback is a class with empty defaults, so all three methods are overridden
        // here to relay everything.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Gives the indicator a row of the titles (normal and selected colours as "#rrggbb"); tapping a
     * title shows its page.
     */
    @JvmStatic
    fun bind(
        context: Context,
        titles: List<String>,
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        normalColor: String,
        selectedColor: String
    ) {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // titles is held by reference, and its size is read each time the navigator asks.
            override fun getCount() = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titles[index]
                // Both colours are parsed for every title view created, so a malformed colour
                // string throws when the titles are built, not when bind is entered.
                titleView.normalColor = Color.parseColor(normalColor)
                titleView.selectedColor = Color.parseColor(selectedColor)
                // The tap only moves the pager; the selection then reaches the indicator through
                // the relay bound below.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            // With no indicator, no line is drawn under the titles; only the title colours show
            // the selection.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        magicIndicator.navigator = navigator
        // The navigator is attached first, so the relayed events reach a navigator that already
        // has its titles.
        bind(magicIndicator, viewPager)
    }

    @JvmStatic
    fun bindViewPager2(magicIndicator: MagicIndicator?, viewPager: ViewPager2?) = bind(magicIndicator, viewPager)
}
