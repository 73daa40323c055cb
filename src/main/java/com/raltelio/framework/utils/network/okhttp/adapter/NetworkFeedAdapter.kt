/*
 * Binds each NetworkFeedData to an item_network_feed row, where URL, request time, status, size,
 * duration, method, content type and request id each get their own text view, and the row
 * background marks error statuses. Views are looked up first and then filled only when data is
 * non-null. A null holder binds nothing.
 */
package com.raltelio.framework.utils.network.okhttp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.data.NetworkFeedData
import com.raltelio.framework.utils.network.okhttp.ui.BaseViewHolder
import com.raltelio.framework.utils.time.TimeUtils
import java.text.DecimalFormat

class NetworkFeedAdapter(mContext: Context) :
        BaseRecycleAdapter<NetworkFeedData?>(mContext, R.layout.item_network_feed) {

    @SuppressLint("SetTextI18n")
    override fun bindData(holder: BaseViewHolder?, data: NetworkFeedData?) {
        holder?.let {
            val tvNetworkFeedUrl = holder.getView(R.id.tv_network_feed_url) as TextView?
            val tvFeedStatus = holder.getView(R.id.tv_feed_status) as TextView?
            val tvFeedSize = holder.getView(R.id.tv_feed_size) as TextView?
            val tvFeedCostTime = holder.getView(R.id.tv_feed_cost_time) as TextView?
            val tvFeedMethod = holder.getView(R.id.tv_feed_method) as TextView?
            val tvFeedContentType = holder.getView(R.id.tv_feed_content_type) as TextView?
            val llFeedRootLayout: View? = holder.getView(R.id.ll_feed_root_layout)
            // With null data, the views already looked up keep whatever text and background they
            // had before.
            data?.let {
                tvNetworkFeedUrl?.text = it.url
                val status = it.status
                // client and server error responses are highlighted in red
                if (status in 400..600) {
                    llFeedRootLayout?.setBackgroundResource(R.color.red)
                } else {
                    // Setting white here stops a holder that is bound again from staying red from
                    // an earlier error item. The range above is inclusive, so status 600 is also
                    // shown in red.
                    llFeedRootLayout?.setBackgroundResource(R.color.white)
                }
                (holder.getView(R.id.tvRequestTime) as TextView?)?.text =
                    "请求时间： ${TimeUtils.formatDate(it.createTime, TimeUtils.DateFormat.YYYYMMDDHHMMSS)}"
                tvFeedStatus?.text = "Status: ${it.status}"
                // Multiplying the size by 0.001 gives kilobytes of 1000 bytes, shown with at most
                // two decimals. For example, 1536 becomes 1.536 and is displayed as "1.54 KB".
                tvFeedSize?.text = DecimalFormat("#.##").format(it.size * 0.001) + " KB"
                tvFeedCostTime?.text = "${it.costTime} ms"
                tvFeedMethod?.text = it.method
                tvFeedContentType?.text = "ContentType: ${it.contentType}"
                (holder.getView(R.id.tvRequestId) as TextView?)?.text =
                    "requestId: ${it.requestId}"
            }
        }
    }

}
