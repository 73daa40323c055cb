/*
 * Wraps a plain divider or title view and keeps it reachable as lineView.
 */
package com.raltelio.rtc.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LineHolder(vLine: View) : RecyclerView.ViewHolder(vLine) {
    val lineView: View = vLine
}
