/*
 * Holds one shared typeface that can be set; it stays null until some code assigns it.
 */
package app.ui

import android.graphics.Typeface

object TypefaceHolder {
    @JvmStatic
    var typeface: Typeface? = null
}
