/*
 * Text view that can switch to a medium typeface through the ui_textStyle attribute and offers one
 * text-appearance call that works on every API level.
 */
package com.raltelio.framework.widget

import app.ui.MediumTypefaceHolder
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import com.raltelio.framework.R

class UiTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    val NORMAL = 0
    val MEDIUM = 1
    var mTextStyle: Int = NORMAL

    init {
        var typeArray = context.obtainStyledAttributes(attrs, R.styleable.UiTextStyle)
        mTextStyle = typeArray.getInt(R.styleable.UiTextStyle_ui_textStyle, NORMAL)
        // Only value 1 (MEDIUM) changes the typeface; any other value keeps the default one.
        when (mTextStyle) {
            MEDIUM -> typeface = MediumTypefaceHolder.mediumTypeface
        }
        typeArray.recycle()
    }

    fun setUiTextAppearance(@StyleRes resId: Int) {
        // API 23 added the single-argument setTextAppearance; older versions need the Context
        // overload.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            setTextAppearance(resId)
        else
            setTextAppearance(context, resId)
    }
}
