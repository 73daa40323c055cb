/*
 * RecyclerView adapter that inflates item_file_info rows and binds each FileItem into a holder.
 * Click and long-click events are forwarded to listeners the owner sets; the listeners are read
 * when an event fires, so they may be set at any time. Binding picks the icon from whether the
 * entry is a directory and from its extension, then shows either the item's label or the file
 * size.
 */
package com.raltelio.framework.utils.debug.explorer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.debug.explorer.base.AbsRecyclerAdapter
import com.raltelio.framework.utils.debug.explorer.base.AbsViewBinder
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import app.debug.files.FileItem
import app.debug.files.FileHelper

class FileInfoAdapter(context: Context?) :
    AbsRecyclerAdapter<AbsViewBinder<FileItem>, FileItem>(context) {

    private var clickListener: OnViewClickListener? = null
    private var longClickListener: OnViewLongClickListener? = null

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.item_file_info, parent, false);
    }

    override fun createViewHolder(itemView: View, viewType: Int): AbsViewBinder<FileItem> {
        return FileInfoViewHolder(itemView);
    }


    fun setOnViewClickListener(listener: OnViewClickListener?) {
        clickListener = listener
    }

    fun setOnViewLongClickListener(listener: OnViewLongClickListener?) {
        longClickListener = listener
    }

    interface OnViewClickListener {
        fun onItemClick(view: View?, item: FileItem?)
    }

    interface OnViewLongClickListener {
        fun onItemLongClick(view: View?, item: FileItem?): Boolean
    }

    /**
     * Inner so it can read the adapter's listeners and context.
     */
    inner class FileInfoViewHolder(itemView: View) : AbsViewBinder<FileItem>(itemView) {

        private var nameView: TextView? = null
        private var iconView: ImageView? = null
        private var moreView: ImageView? = null
        private var descView: TextView? = null

        /**
         * Views are looked up once per holder, not on every bind.
         */
        override fun initView() {
            nameView = getView(R.id.name) as TextView?
            iconView = getView(R.id.icon) as ImageView?
            moreView = getView(R.id.more) as ImageView?
            descView = getView(R.id.desc) as TextView?
        }

        override fun bind(item: FileItem?) {
            // Returns false when no listener is set, so the long press is not consumed. The lambda
            // captures this bind's item and is replaced on rebind.
            rootView.setOnLongClickListener { v ->
                longClickListener != null && longClickListener!!.onItemLongClick(
                    v,
                    item
                )
            }
            nameView?.text = item?.file?.name
            // Hidden first because holders are recycled; a non-blank label makes it visible again.
            descView?.setGone()
            if (!item?.desc.isNullOrBlank()) {
                descView?.text = item?.desc
                descView?.setVisible()
            }
            // Directories get the folder icon and the more arrow; their description row shows only
            // a label.
            if (item?.file?.isDirectory == true) {
                iconView?.setImageResource(R.drawable.file_dir_icon)
                moreView?.visibility = View.VISIBLE
            } else {
                //根据文件后缀名来区分文件图标
                when {
                    // Checks run in order jpg, txt, db, then fallback.
                    FileHelper.getExtension(item?.file) == "jpg" -> {
                        iconView?.setImageResource(R.drawable.file_jpg_icon)
                    }
                    FileHelper.getExtension(item?.file) == "txt" -> {
                        iconView?.setImageResource(R.drawable.file_txt_icon)
                    }
                    FileHelper.getExtension(item?.file) == "db" -> {
                        iconView?.setImageResource(R.drawable.file_db)
                    }
                    else -> {
                        iconView?.setImageResource(R.drawable.file_icon)
                        // Only the fallback branch shows the description row; jpg, txt and db
                        // files without a label get the size text below, but it stays hidden.
                        descView?.setVisible()
                    }
                }

                if (item?.desc.isNullOrBlank()) {
                    // The size is written only when there is no label, so a labelled file keeps
                    // its label; item and its file must be non-null here.
                    descView?.text = FileHelper.formatFileSize(context, item?.file!!)
                }
                // Reset for files because a recycled row may have shown a directory's arrow.
                moreView?.visibility = View.GONE
            }
        }

        /**
         * The base handling runs first, then the event goes to the owner's listener if one is set.
         */
        override fun onItemClick(v: View?, item: FileItem?) {
            super.onItemClick(v, item)
            clickListener?.onItemClick(v, item)
        }
    }
}
