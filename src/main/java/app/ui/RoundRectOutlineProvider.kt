/*
 * Gives a view a rounded-rectangle outline sized from its globally visible rect. With
 * includeBottom the outline extends radius pixels below the visible area, so its bottom corners
 * fall outside the view. For example, height 200 and radius 16 give bottom 216.
 */
package app.ui

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class RoundRectOutlineProvider(private val radius: Int, private val includeBottom: Boolean = false) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        /**用全局可见区域计算宽高，不用view获取宽高的属性*/
        val rect= Rect()
        view.getGlobalVisibleRect(rect)
        val left=0
        val top=0
        val right = rect.right - rect.left - 0
        val bottom = if (includeBottom) rect.bottom-rect.top-0 + radius else rect.bottom-rect.top-0
        outline.setRoundRect(Rect(left, top, right, bottom), radius.toFloat())
    }
}
