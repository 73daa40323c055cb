/*
 * Base holder for feed rows; bind and recycle do nothing here, so each subclass overrides only the
 * hooks it needs.
 */
package com.raltelio.room.widget.feed.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.raltelio.room.widget.feed.data.FeedData

open class CommonViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView) {
    open fun bind(data: FeedData, position: Int) {}
    open fun recycle() {}
}
