/*
 * Keeps its own copy of the rows: setData empties it and copies the given list, so later changes
 * to the caller's list do not show until setData is called again. Rows are inflated with the
 * constructor's context when one is given, otherwise with the parent's. Clicks report
 * bindingAdapterPosition at tap time, so a row that has moved since binding reports its current
 * place, or -1 once it has been removed.
 */
package com.raltelio.framework.utils.network.okhttp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fragment.OnItemClickListener
import app.fragment.OnItemLongClickListener
import com.raltelio.framework.utils.network.okhttp.ui.BaseViewHolder

/**
 * A list adapter with one row layout: [setData] replaces the rows, [bindData] fills one, and the
 * click listeners get the row's position.
 */
abstract class BaseRecycleAdapter<T>(
    protected val context: Context?,
    private val layoutRes: Int
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val dataList: MutableList<T> = mutableListOf()

    private var onItemClickListener: OnItemClickListener? = null

    private var onItemLongClickListener: OnItemLongClickListener? = null

    abstract fun bindData(holder: BaseViewHolder?, data: T?)

    fun setData(list: List<T>?) {
        dataList.clear()
        // A null list leaves the adapter empty.
        if (list != null) dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(item: T) {
        dataList.add(item)
        // Notifies the index of the new last row; with 3 rows already, the new one is at 3.
        notifyItemInserted(dataList.size - 1)
    }

    /**
     * An out-of-range position gives null, and bindData then receives null.
     */
    fun getItem(position: Int): T? = dataList.getOrNull(position)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        onItemLongClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(context ?: parent.context).inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindData(holder, getItem(position))
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.onItemClick(view, holder.bindingAdapterPosition)
        }
        holder.itemView.setOnLongClickListener { view ->
            onItemLongClickListener?.onItemLongClick(view, holder.bindingAdapterPosition) ?: false
        }
    }

    override fun getItemCount(): Int = dataList.size
}
