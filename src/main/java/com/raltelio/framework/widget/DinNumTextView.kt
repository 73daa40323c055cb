/*
 * Text view that loads the DIN font from assets into the shared TypefaceHolder once and, while the
 * holder is set, puts it in place of any typeface passed to setTypeface.
 */
package com.raltelio.framework.widget

import app.ui.TypefaceHolder

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class DinNumTextView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {


    init {
        if (TypefaceHolder.typeface == null) {
            TypefaceHolder.typeface = Typeface.createFromAsset(context.assets, "font/dinpromedium.otf")
            // Only the instance that first loads the font applies it here; later instances get it
            // only when setTypeface is called on them.
            setTypeface(TypefaceHolder.typeface)
        }

    }

    override fun setTypeface(tf: Typeface?) {
        TypefaceHolder.typeface?.apply {
            super.setTypeface(TypefaceHolder.typeface)
        }?:
        super.setTypeface(tf)

    }
}
