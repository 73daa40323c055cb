/*
 * Shows one of two drawable resources as its background, taken from the selected and unselected
 * attributes, and swaps between them whenever the selected state changes, including through
 * toggle.
 */
package com.raltelio.framework.widget.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.raltelio.framework.R

/**
 * 背景容器
 * 使用时设置app:selected/unselected 资源文件id 选中/非选中背景
 */
class BackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var selectedRes: Int = 0
    var unselectedRes: Int = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView)
        selectedRes = a.getResourceId(R.styleable.BackgroundView_selected, 0)
        unselectedRes = a.getResourceId(R.styleable.BackgroundView_unselected, 0)
        a.recycle()
    }

    fun toggle() {
        setSelected(!isSelected)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The background is reapplied on every call; a resource id of 0, the default when an
        // attribute is absent, clears the background.
        setBackgroundResource(if (selected) selectedRes else unselectedRes)
    }

}
