/*
 * Adds half of each spacing value to both sides of every item, so two neighbours are separated by
 * the full amount. For example, 20 gives 10 left and 10 right, while 27 gives 13 per side, 26 in
 * total. A value of zero or less leaves that axis untouched.
 */
package com.raltelio.rtc.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterSpacesItemDecoration(private var horizontalSpace: Int, private var verticalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (verticalSpace > 0) {
            outRect.bottom = verticalSpace / 2
            outRect.top = verticalSpace / 2
        }
        if (horizontalSpace > 0) {
            outRect.left = horizontalSpace / 2
            outRect.right = horizontalSpace / 2
        }
    }
}
