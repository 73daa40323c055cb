/*
 * Link movement method that tells taps from long presses on clickable spans by timing the gap
 * between finger down and finger up. DOWN selects the span under the finger and stores the time in
 * shared state. UP under 500 ms clicks, over 800 ms long-clicks, and a gap in between does
 * nothing. Touches outside any span clear the selection and fall back to the default handling.
 */
package app.ui

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.ext.logException
import com.raltelio.framework.widget.span.PartyClickSpan

object ClickSpanMovementMethod : LinkMovementMethod() {

    /**
     * Shared by every TextView that uses this singleton; it is set on DOWN and read on UP or
     * CANCEL.
     */
    private var lastClickTime = 0L

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL -> {
                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll, e.g. x 120 with 16 left padding and scrollX 0 gives 104.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                try {
                    val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                    val link = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                    if (link.isNotEmpty()) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]))
                                lastClickTime = System.currentTimeMillis()
                            }
                            MotionEvent.ACTION_UP -> {
                                val time = System.currentTimeMillis() - lastClickTime
                                if (time < 500) {
                                    link[0].onClick(widget)
                                } else if (time > 800) {
                                    (link[0] as PartyClickSpan).onLongClick(widget)
                                }
                            }
                            MotionEvent.ACTION_CANCEL -> {
                                // A cancelled gesture held for more than 800 ms still counts as a
                                // long press.
                                if (System.currentTimeMillis() - lastClickTime > 800) {
                                    (link[0] as PartyClickSpan).onLongClick(widget)
                                }
                            }
                        }
                        return true
                    } else {
                        Selection.removeSelection(buffer)
                    }
                } catch (e: Exception) {
                    e.logException()
                    return false
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

}
