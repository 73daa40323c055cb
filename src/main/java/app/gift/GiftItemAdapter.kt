/*
 * Generic over the GiftInfo subtype, this contract lets a caller build and recycle a view for each
 * gift entry, animate it in and out, and tell whether two entries are the same item.
 */
package app.gift

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

interface GiftItemAdapter<T : GiftInfo> {
    fun createView(parent: ViewGroup, data: T): View
    fun bindView(view: View, data: T)
    fun unbindView(view: View, data: T)
    fun getEnterAnimation(data: T): Animation
    fun getExitAnimation(data: T): Animation
    fun isSameItem(item1: T, item2: T): Boolean
}
