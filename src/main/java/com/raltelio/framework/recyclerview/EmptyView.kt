/*
 * Empty-state view built on ConstraintLayout that inflates common_empty_view into itself at
 * construction, so the image and text views exist before either setter is called; it only swaps
 * the drawable and the message.
 */
package com.raltelio.framework.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltelio.framework.R
import kotlinx.android.synthetic.main.common_empty_view.view.*

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.common_empty_view, this, true)
    }

    fun setEmptyImage(@DrawableRes iconRes: Int) {
        ivEmpty.setImageResource(iconRes)
    }

    fun setEmptyText(content: String) {
        tvEmpty.setText(content)
    }

}
