// Stand-in for angcyo's DslSpan (com.angcyo.widget.span), which Maven Central does not serve:
// span { append(text) { ... } } builds a SpannableStringBuilder, each piece with its own size (px) and colour.
package com.angcyo.widget.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

fun span(action: DslSpan.() -> Unit): SpannableStringBuilder = DslSpan().apply(action).build()

class DslSpan {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence?, action: DslTextSpan.() -> Unit = {}) {
        if (text.isNullOrEmpty()) {
            return
        }
        val start = builder.length
        builder.append(text)
        val end = builder.length
        val style = DslTextSpan().apply(action)
        if (style.textSize > 0) {
            builder.setSpan(AbsoluteSizeSpan(style.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        style.textColor?.let {
            builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun build(): SpannableStringBuilder = builder
}

class DslTextSpan {
    /** Text size in px; 0 or less keeps the view's size. */
    var textSize: Int = 0

    /** Text colour; null keeps the view's colour. */
    var textColor: Int? = null

    fun textSize(size: Int) {
        textSize = size
    }

    fun textColor(color: Int) {
        textColor = color
    }

    fun fontSize(size: Int) {
        textSize = size
    }

    fun foregroundColor(color: Int) {
        textColor = color
    }
}
