/*
 * Chainable setSpan wrapper that returns the builder and applies inclusive-inclusive flags by
 * default.
 */
package app.ext

import android.text.Spannable
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.applySpan(
    span: Any,
    start: Int,
    end: Int,
    flags: Int = Spannable.SPAN_INCLUSIVE_INCLUSIVE
): SpannableStringBuilder {
    setSpan(span, start, end, flags)
    return this
}
