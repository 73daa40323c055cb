/*
 * Holds one shared medium-weight sans-serif typeface, created when the object is first used.
 */
package app.ui

import android.graphics.Typeface

object MediumTypefaceHolder {
    @JvmStatic
    val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}
