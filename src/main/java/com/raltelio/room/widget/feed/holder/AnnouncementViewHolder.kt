/*
 * Shows an announcement feed item by putting its spannable text into tvContent and setting
 * ClickSpanMovementMethod as that view's movement method, so spans in the text get touch handling.
 */
package com.raltelio.room.widget.feed.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import app.ui.ClickSpanMovementMethod
import com.raltelio.room.R
import com.raltelio.room.widget.feed.data.FeedData

class AnnouncementViewHolder(val containerView: View) : CommonViewHolder(containerView) {

    @SuppressLint("SetTextI18n")
    override fun bind(data: FeedData, position: Int) {
        containerView.findViewById<TextView>(R.id.tvContent).text = data.toSpannable()

        containerView.findViewById<TextView>(R.id.tvContent).movementMethod = ClickSpanMovementMethod
    }
}
