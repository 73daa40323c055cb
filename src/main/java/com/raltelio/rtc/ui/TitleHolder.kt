/*
 * Wraps one RecyclerView item view and declares a read-only, nullable title field.
 */
package com.raltelio.rtc.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * titleView is always null.
 */
class TitleHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val titleView: TextView? = null

}
