/*
 * Keeps the BeautyBoxView as both the row view and a typed field.
 */
package com.raltelio.rtc.ui

import androidx.recyclerview.widget.RecyclerView

class IconTextHolder(boxViewView: BeautyBoxView) : RecyclerView.ViewHolder(boxViewView) {
    val boxView: BeautyBoxView = boxViewView
}
