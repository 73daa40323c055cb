package listener

import android.view.View

/**
 * Told when a clickable span in a text is clicked.
 */
interface SpanClickListener {
    fun onSpanClick(view: View?)
}
