/*
 * Called with the chosen view, its position in the panel and its data; the view and the data may
 * be null.
 */
package app.beauty

import android.view.View
import com.raltelio.rtc.ui.BeautyBaseData

/**
 * Told when an item of a beauty panel is chosen.
 */
interface BeautyChangeListener {
    fun onBeautyChanged(view: View?, position: Int, data: BeautyBaseData?)
}
