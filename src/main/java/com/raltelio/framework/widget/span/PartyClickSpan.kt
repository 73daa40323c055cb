/*
 * Lets a clickable span carry an optional long-press action; the default onLongClick does nothing.
 */
package com.raltelio.framework.widget.span

import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span that also answers a long press (ClickSpanMovementMethod calls [onLongClick]
 * when the press lasts longer than 800 ms).
 */
abstract class PartyClickSpan : ClickableSpan() {
    open fun onLongClick(widget: View) {
    }
}
