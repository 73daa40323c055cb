/*
 * Binds each BlockData into the same item_network_action layout the action list uses. The
 * formatted date goes into the tvAction view and the formatted content into tvContent, and tvTime
 * is never set here.
 */
package com.raltelio.framework.utils.network.okhttp.adapter

import android.content.Context
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.data.BlockData
import com.raltelio.framework.utils.network.okhttp.ui.BaseViewHolder
import com.raltelio.framework.utils.time.TimeUtils
import app.ext.format

class BlockAdapter(context: Context?)
    : BaseRecycleAdapter<BlockData>(context, R.layout.item_network_action) {

    override fun bindData(holder: BaseViewHolder?, data: BlockData?) {
        // Nothing is bound when holder or data is null.
        if (holder != null && data != null) {
            (holder.getView(R.id.tvAction) as TextView?)?.text =
                "发生时间: ${TimeUtils.formatDate(data.date, TimeUtils.DateFormat.YYYYMMDDHHMMSS)}"
            (holder.getView(R.id.tvContent) as TextView?)?.text = "content: \n ${data.content.format()}"
        }
    }
}
