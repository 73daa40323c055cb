/*
 * Builds its text from a phase-to-milliseconds map: one line per entry in map order, then their
 * sum. For example, {dns=5, request=40} gives "dns: 5 ms", "request: 40 ms" and "total: 45 ms". A
 * null or empty map clears the text.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a request's timing: one line per phase with its milliseconds, in order, and the total.
 */
class NetTraceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setData(timings: LinkedHashMap<String, Long>?) {
        if (timings.isNullOrEmpty()) {
            text = ""
            return
        }
        val lines = timings.map { (phase, cost) -> "$phase: $cost ms" }
        text = (lines + "total: ${timings.values.sum()} ms").joinToString("\n")
    }
}
