/*
 * A RecyclerView adapter for a feed that keeps at most 99 items. addFeed queues the append with
 * post, copies the current list, appends, sends a DiffUtil result, and then trims the oldest items
 * with a second diff. Each item's viewType chooses a factory from holderFactories, which must hold
 * an entry for every type before it is bound. Items count as the same, and as unchanged, when
 * their builders are equal.
 */
package com.raltelio.room.widget.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raltelio.room.widget.feed.data.FeedData
import com.raltelio.room.widget.feed.holder.CommonViewHolder
import app.ext.post
import java.util.LinkedList
import app.ui.ViewHolderFactory

class FeedAdapter : RecyclerView.Adapter<CommonViewHolder>() {
    private val dataList = LinkedList<FeedData>()
    val holderFactories = mutableMapOf<Int, ViewHolderFactory>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].viewType
    }

    /**
     * Returns 0 both for an empty list and for a one-item list.
     */
    fun getLastIndex() = kotlin.math.max(0, dataList.size - 1)

    override fun onBindViewHolder(viewHolder: CommonViewHolder, position: Int) {
        viewHolder.bind(dataList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // Throws if no factory was registered for this viewType.
        val holderFactory = holderFactories[viewType]!!
        return holderFactory.create(parent.context)
    }

    override fun onViewRecycled(holder: CommonViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    // drops the oldest entries so that at most 99 remain
    fun trimToLimit() {
        // Example: with 105 items, delete is 6, poll removes the 6 oldest from the head, and 99
        // are left.
        val delete = dataList.size - 99
        if (delete <= 0) return
        // The copy is taken before polling because DiffUtil compares it against the changed
        // dataList.
        val oldList = ArrayList<FeedData>().apply {
            addAll(dataList)
        }
        for (i in 0 until delete) {
            dataList.poll()
        }
        diffUpdate(oldList)
    }

    fun addFeed(data: FeedData?) {
        if (data == null) return
        // The append runs later inside post, so getItemCount does not change until that block
        // runs.
        post {
            val oldList = ArrayList<FeedData>().apply {
                addAll(dataList)
            }
            dataList.add(data)
            diffUpdate(oldList)
            trimToLimit()
        }
    }

    /**
     * oldList must be a copy taken before dataList changed; move detection is on.
     */
    fun diffUpdate(oldList: List<FeedData>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = dataList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].builders == dataList[newItemPosition].builders
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].builders == dataList[newItemPosition].builders
            }
        }, true).dispatchUpdatesTo(this)
    }

    fun indexOfFeed(msg: FeedData): Int {
        for ((index, feed) in dataList.withIndex()) {
            // Uses equals and returns the first match, or -1 if there is none.
            if (msg == feed) return index
        }
        return -1
    }

    fun clear() {
        dataList.clear()
        // Does a full reset with no diff, so no item animations run.
        notifyDataSetChanged()
    }
}
