/*
 * Empty-state block that inflates its own layout into itself at construction and lets callers set
 * the icon, the message and the icon's top gap, and reach the action text view to wire it up.
 */
package com.raltelio.framework.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.dpToPxInt
import com.raltelio.framework.R
import kotlinx.android.synthetic.main.layout_common_empty_view.view.*

class CommonEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_empty_view, this, true)
    }

    fun setEmptyViewMargin(topMargin: Int) {
        // Only ConstraintLayout params are changed; the given top value goes through dpToPxInt,
        // while start, end and bottom are forced to 0.
        imageViewEmpty.layoutParams?.apply {
            (this as? ConstraintLayout.LayoutParams)?.setMargins(0, dpToPxInt(topMargin), 0, 0)
        }
    }

    fun setEmptyIcon(iconRes: Int) {
        imageViewEmpty.setImageResource(iconRes)
    }

    fun setEmptyContent(emptyContent: String) {
        textViewEmpty.setText(emptyContent)
    }

    fun getAction(): TextView {
        return textViewAction
    }
}
