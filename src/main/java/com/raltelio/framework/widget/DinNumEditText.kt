/*
 * Edit text that loads a DIN font from the app assets for each instance and, once that font is
 * loaded, puts it in place of any typeface later passed to setTypeface.
 */
package com.raltelio.framework.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class DinNumEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    var dinNumTypeface: Typeface? = null

    init {
        if (dinNumTypeface == null) {
            dinNumTypeface = Typeface.createFromAsset(context.assets, "font/dinpromedium.otf")
        }
        super.setTypeface(dinNumTypeface)
    }

    /**
     * During the superclass constructor the field is still null, so those calls keep the typeface
     * they pass in.
     */
    override fun setTypeface(tf: Typeface?) {
        dinNumTypeface?.apply {
            super.setTypeface(dinNumTypeface)
        } ?: super.setTypeface(tf)
    }
}
