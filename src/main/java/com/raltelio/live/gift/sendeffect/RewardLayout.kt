/*
 * A vertical layout that manages gift banner views through a GiftItemAdapter. showGift does one of
 * three things: it merges the gift into a matching banner that is still showing, queues it when
 * the layout is full, or creates and animates a new banner. Each showing banner has exactly one
 * pending leave runnable in leaving, rescheduled on every update. leave plays the exit animation,
 * then removes the view and shows the next waiting gift. Nothing shows until setAdapter is called.
 */
package com.raltelio.live.gift.sendeffect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.gift.GiftInfo
import app.gift.GiftItemAdapter

/**
 * Stacks gift banners one above another, at most [maxGiftLine] at a time. A banner enters with the
 * adapter's enter animation and leaves with its exit animation [stayMillis] after its last update;
 * a gift the adapter counts as the same as a shown one bumps that banner's combo instead, and gifts
 * beyond the limit wait until a banner leaves.
 */
class RewardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The limit counts every child, including banners still playing their exit animation, because
     * removal only happens after it.
     */
    var maxGiftLine = 3
    var stayMillis = 3000L

    private var adapter: GiftItemAdapter<GiftInfo>? = null
    private val waiting = ArrayDeque<GiftInfo>()
    /**
     * A banner is a key here only until its leave starts, so banners already exiting are never
     * merged into.
     */
    private val leaving = HashMap<View, Runnable>()

    init {
        orientation = VERTICAL
    }

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: GiftItemAdapter<out GiftInfo>) {
        this.adapter = adapter as GiftItemAdapter<GiftInfo>
    }

    fun showGift(gift: GiftInfo) {
        // Without an adapter, gifts are dropped rather than queued.
        val adapter = adapter ?: return
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val shown = view.tag as? GiftInfo ?: continue
            if (leaving.containsKey(view) && adapter.isSameItem(shown, gift)) {
                // The new gift object takes over the banner with the combo raised by one: a banner
                // showing combo 3 becomes 4.
                gift.setComboCount(shown.getComboCount() + 1)
                view.tag = gift
                adapter.bindView(view, gift)
                scheduleLeave(view, gift)
                return
            }
        }
        // With the default of 3 lines, a fourth distinct gift waits here until a banner is
        // removed.
        if (childCount >= maxGiftLine) {
            waiting.addLast(gift)
            return
        }
        val view = adapter.createView(this, gift)
        view.tag = gift
        adapter.bindView(view, gift)
        addView(view)
        view.startAnimation(adapter.getEnterAnimation(gift))
        scheduleLeave(view, gift)
    }

    fun clear() {
        leaving.values.forEach { removeCallbacks(it) }
        leaving.clear()
        waiting.clear()
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            (view.tag as? GiftInfo)?.let { adapter?.unbindView(view, it) }
            view.clearAnimation()
        }
        removeAllViews()
    }

    private fun scheduleLeave(view: View, gift: GiftInfo) {
        // The old runnable is cancelled first, so a banner leaves stayMillis after its last update
        // and not after its first.
        leaving.remove(view)?.let { removeCallbacks(it) }
        val leave = Runnable { leave(view, gift) }
        leaving[view] = leave
        postDelayed(leave, stayMillis)
    }

    private fun leave(view: View, gift: GiftInfo) {
        leaving.remove(view)
        val exit = adapter?.getExitAnimation(gift)
        exit?.let { view.startAnimation(it) }
        // Removal waits for the exit animation's duration, or 0 when there is none. The next
        // waiting gift then goes through showGift, so it can still merge into a banner.
        postDelayed({
            adapter?.unbindView(view, gift)
            view.clearAnimation()
            removeView(view)
            waiting.removeFirstOrNull()?.let { showGift(it) }
        }, exit?.duration ?: 0L)
    }
}
