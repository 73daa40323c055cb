/*
 * Builds a settings row by inflating a layout into itself, then fills in the title and icon from
 * XML attributes and chooses whether a check control or a right-hand image shows. A tap on the
 * check control flips its state and reports the new value to observer, while setChecked and
 * toggleChecked change it without notifying. Callers reach the inner title, subtitle and icon
 * views through the getters.
 */
package com.raltelio.framework.widget.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import kotlinx.android.synthetic.main.layout_common_setting.view.*

class CommonSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    // This is read once in init; a later change takes effect only after updateSwitchVisibility is
    // called.
    var showSwitch = false
    var showLine = false
    var resId = 0

    var observer: ((checked: Boolean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_common_setting, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonSettingView)
        showSwitch = a.getBoolean(R.styleable.CommonSettingView_showSwitch, false)
        showLine = a.getBoolean(R.styleable.CommonSettingView_showLine, false)
        tvTitle.text = a.getString(R.styleable.CommonSettingView_text)
        resId = a.getResourceId(R.styleable.CommonSettingView_icon, 0)
        a.recycle()

        updateSwitchVisibility()
        tvCheck.setOnClickListener {
            // The state is flipped before the observer runs, so the observer receives the value
            // after the tap.
            tvCheck.isChecked = !tvCheck.isChecked
            observer?.invoke(tvCheck.isChecked)
        }
        // When there is no icon attribute, the icon view is hidden through
        // setVisibleOrGone(false).
        if (resId != 0){
            imageViewIcon.setImageResource(resId)
            imageViewIcon.setVisibleOrInvisible(true)
        }else {
            imageViewIcon.setVisibleOrGone(false)
        }
    }

    fun setChecked(checked: Boolean) {
        tvCheck.isChecked = checked
    }

    fun getChecked(): Boolean = tvCheck.isChecked

    fun updateSwitchVisibility() {
        tvCheck.setVisibleOrGone(showSwitch)
        imgRight.setVisibleOrGone(!showSwitch)
    }

    fun toggleChecked() {
        tvCheck.isChecked = !tvCheck.isChecked
    }

    fun getImageViewIcon() : ImageView{
        return imageViewIcon
    }

    fun getTitle(): TextView {
        return tvTitle
    }
    fun getSubTitle(): TextView {
        return tvSubTitle
    }
}
