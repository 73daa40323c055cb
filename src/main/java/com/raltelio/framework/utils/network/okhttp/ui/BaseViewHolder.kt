/*
 * A row holder that caches child views by id, so each id is looked up with findViewById only once
 * per holder.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
    private val views: SparseArray<View> = SparseArray()

    fun <T: View> getView(id: Int): T{
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById<View>(id)
            views.put(id, view)
        }
        // The cast is unchecked, so a wrong T fails at the caller.
        return view as T
    }

}
