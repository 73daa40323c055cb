package com.raltelio.framework.widget.indicator

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Forwards a pager's scroll events to a MagicIndicator, so the tab titles and indicator follow
 * the pages. A null indicator or pager binds nothing.
 */
object MagicIndicatorHelper {

    @JvmStatic
    fun bind(magicIndicator: MagicIndicator?, viewPager: ViewPager?) {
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

    @JvmStatic
    fun bindViewPager2(magicIndicator: MagicIndicator?, viewPager: ViewPager2?) = bind(magicIndicator, viewPager)
}
