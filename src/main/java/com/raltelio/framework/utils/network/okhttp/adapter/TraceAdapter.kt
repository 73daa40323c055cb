/*
 * Binds each OkHttpTraceData to an item_network_trace row. Host and formatted request time are
 * shown as text, and the timings map, after conversion by MapUtils.toLinkedHashMap, goes to a
 * NetTraceView.
 */
package com.raltelio.framework.utils.network.okhttp.adapter

import android.content.Context
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.data.OkHttpTraceData
import com.raltelio.framework.utils.network.okhttp.ui.BaseViewHolder
import com.raltelio.framework.utils.network.okhttp.ui.NetTraceView
import com.raltelio.framework.utils.time.TimeUtils
import util.MapUtils

class TraceAdapter(context: Context?)
    : BaseRecycleAdapter<OkHttpTraceData>(context, R.layout.item_network_trace) {

    override fun bindData(holder: BaseViewHolder?, data: OkHttpTraceData?) {
        if (holder != null) {
            // Host and time are written only for non-null data. The trace view below still
            // receives setData, with null when data or its timings is null.
            if (data != null) {
                (holder.getView(R.id.tvHost) as TextView?)?.text = data.host
                (holder.getView(R.id.tvTime) as TextView?)?.text =
                    "请求时间：${TimeUtils.formatDate(data.time, TimeUtils.DateFormat.YYYYMMDDHHMMSS)}"
            }
            (holder.getView(R.id.ntv_trace_detail_view) as NetTraceView?)?.setData(
                data?.timings?.let { MapUtils.toLinkedHashMap(it) }
            )
        }
    }
}
