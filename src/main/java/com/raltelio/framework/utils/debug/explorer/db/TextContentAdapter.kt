/*
 * RecyclerView adapter that shows one text line per row. Each row is inflated from
 * item_text_content and bound by TextBinder, which puts the line into its text view. addLine only
 * appends to items and never notifies, so callers such as TextDetailFragment must call
 * notifyDataSetChanged themselves.
 */
package com.raltelio.framework.utils.debug.explorer.db

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.debug.explorer.base.AbsRecyclerAdapter
import com.raltelio.framework.utils.debug.explorer.base.AbsViewBinder

class TextContentAdapter(context: Context?) :
    AbsRecyclerAdapter<AbsViewBinder<String?>?, String?>(
        context
    ) {

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.item_text_content, parent, false)
    }

    override fun createViewHolder(view: View, viewType: Int): AbsViewBinder<String?> {
        return TextBinder(view)
    }

    fun addLine(line: String?) {
        // Null lines are dropped, so items holds only non-null strings.
        line ?: return
        items.add(line)
    }

    inner class TextBinder(view: View) : AbsViewBinder<String?>(view) {
        var textView: TextView? = null
        override fun initView() {
            textView = getView(R.id.text)
        }

        override fun bind(s: String?) {
            textView?.text = s
        }
    }
}
