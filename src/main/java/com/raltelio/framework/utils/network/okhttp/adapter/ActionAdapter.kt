/*
 * Binds each ActionData to an item_network_action row, showing its action name, its time in the
 * year-to-second date format, and its content passed through format() after a line break.
 */
package com.raltelio.framework.utils.network.okhttp.adapter

import android.content.Context
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.data.ActionData
import com.raltelio.framework.utils.network.okhttp.ui.BaseViewHolder
import com.raltelio.framework.utils.time.TimeUtils
import app.ext.format

class ActionAdapter(context: Context?) :
    BaseRecycleAdapter<ActionData>(context, R.layout.item_network_action) {


    override fun bindData(holder: BaseViewHolder?, data: ActionData?) {
        // If holder or data is null, the row's text views are left as they were.
        if (holder != null && data != null) {
            (holder.getView(R.id.tvAction) as TextView?)?.text = "action: ${data.action}"
            (holder.getView(R.id.tvTime) as TextView?)?.text =
                "时间: ${TimeUtils.formatDate(data.time, TimeUtils.DateFormat.YYYYMMDDHHMMSS)}"
            (holder.getView(R.id.tvContent) as TextView?)?.text = "content: \n ${data.content.format()}"
        }
    }
}
