package com.raltelio.rtc.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The ViewHolder is built with a null item view, and titleView is always null.
 */
class TitleHolder protected constructor() : RecyclerView.ViewHolder(null) {
  val titleView: TextView? = null

}
