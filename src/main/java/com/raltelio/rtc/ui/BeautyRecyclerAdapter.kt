/*
 * Displays a list of BeautyBaseData entries, where each entry's showType is used directly as the
 * RecyclerView view type. Types 0 and 3 become BeautyBoxView icon-and-text cells; types 1 and 2
 * are inflated from one layout and span the full width in a staggered grid. A single
 * selectedPosition index drives the highlight. A click first reports the position to the one
 * registered listener, then moves selectedPosition and redraws the cells.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.fragment.OnItemClickListener
import app.beauty.ViewClickListener
import com.raltelio.rtc.R

class BeautyRecyclerAdapter(var context: Context, mDatas: List<BeautyBaseData?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var datas: List<BeautyBaseData?> = mDatas
    /**
     * Index of the highlighted cell, starting at 0. setDatas does not reset it, so after a list
     * swap it still points at the old index.
     */
    var selectedPosition = 0

    fun setDatas(mDatas: List<BeautyBaseData?>) {
        datas = mDatas
        notifyDataSetChanged()
    }

    var listener: OnItemClickListener? = null
        private set
    /**
     * Shares one field with setOnItemClickListener, so only the most recent listener is kept. Only
     * that setter accepts null to clear it.
     */
    fun addOnClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry fails here through !!. The returned number also selects the holder kind in
        // onCreateViewHolder.
        return datas[position]!!.showType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val data = datas[position]
        // Only a staggered grid's params have isFullSpan. Under other layout managers these types
        // keep their normal width.
        if (type == 1 || type == 2) {
            val params = holder.itemView.layoutParams
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                params.isFullSpan = true
            }
        }
        when (type) {
            0 -> {
                val viewHolder = holder as IconTextHolder
                // A null entry still binds, with placeholder text "无" and resource id 0.
                viewHolder.boxView.setText(data?.name ?: "无")
                if (data?.isDataFromZip == true) {
                    viewHolder.boxView.setImageFile(data.picPath)
                } else {
                    viewHolder.boxView.setImageRes(data?.resId ?: 0)
                }
                // The selected state is recomputed on every bind, so a recycled cell never keeps
                // another position's highlight.
                viewHolder.boxView.isSelected = selectedPosition == position
                holder.itemView.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        // The listener runs before selectedPosition changes, so it can still read
                        // the previous selection from the adapter.
                        listener?.onItemClick(v, position)
                        // Keeps the old index so that cell can be redrawn without its highlight.
                        val selectedHere = selectedPosition
                        selectedPosition = position
                        notifyItemChanged(selectedPosition)
                        // The holder's itemView is the boxView itself, so its parent is the
                        // RecyclerView.
                        val rv = viewHolder.boxView.parent as? RecyclerView
                        if (rv != null) {
                            val layoutManager = rv.layoutManager
                            if (layoutManager is StaggeredGridLayoutManager) {
                                // Passing null makes the manager allocate one entry per span.
                                // After sorting, the smallest first-visible and largest
                                // last-visible give the on-screen range, e.g. firsts [4,3] and
                                // lasts [9,11] give 3..11.
                                val lastSPositions = layoutManager.findLastVisibleItemPositions(null)
                                val firstSPositions = layoutManager.findFirstVisibleItemPositions(null)
                                lastSPositions.sort()
                                firstSPositions.sort()
                                val last = lastSPositions[lastSPositions.size - 1]
                                val first = firstSPositions[0]
                                // Refresh the previously selected item only while it is on screen
                                if (selectedHere >= first && selectedHere <= last) {
                                    notifyItemChanged(selectedHere)
                                }

                            }
                        }
                        // This redraws every cell anyway, after the targeted notifications above.
                        notifyDataSetChanged()
                    }
                })
            }
            else -> when (type) {
                1 -> {
                    val titleHolder = holder as TitleHolder
                    titleHolder.titleView?.text = data?.name
                }
                3 -> {
                    val viewHolder = holder as IconTextHolder
                    if (data!!.resId != 0) {
                        viewHolder.boxView.setImageRes(data.resId)
                    } else {
                        // An empty path is used when picPath is null; a non-zero resId takes
                        // priority over the file.
                        viewHolder.boxView.setImageFile(data.picPath ?: "")
                    }
                    viewHolder.boxView.setText(data.name ?: "无")
                    viewHolder.boxView.isSelected = selectedPosition == position
                    holder.itemView.setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            listener?.onItemClick(v, position)
                            selectedPosition = position
                            // Type 3 skips targeted updates and redraws the whole list.
                            notifyDataSetChanged()
                        }
                    })
                }
            }
        }
    }

    /**
     * onCreateViewHolder returns a LineHolder for types 1 and 2, passing false so the RecyclerView
     * attaches the row itself. Every other type, including 0 and 3, gets a BeautyBoxView built in
     * code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> LineHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_no_line,
                    parent,
                    false
                )
            )
            2 -> LineHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_no_line,
                    parent,
                    false
                )
            )
            else -> {
                val boxView = BeautyBoxView(context)
                IconTextHolder(boxView)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }


}
