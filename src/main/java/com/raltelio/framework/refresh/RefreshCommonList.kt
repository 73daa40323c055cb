/*
 * List with pull-to-refresh that inflates layout_common_list, installs a YRefreshHeader with
 * load-more off, and exposes thin setters that forward to its refreshLayout and recyclerView.
 */
package com.raltelio.framework.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.raltelio.framework.R
import com.raltelio.framework.recyclerview.BaseHolder
import kotlinx.android.synthetic.main.layout_common_list.view.*

class RefreshCommonList @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    RelativeLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_list, this)
        refreshLayout.setRefreshHeader(YRefreshHeader(context))
        refreshLayout.setEnableLoadMore(false)
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setEnableRefresh(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    fun setEnableLoadMore(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    fun addDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(itemDecoration)
    }

    // Only false has an effect, finishing the running refresh; passing true does nothing here.
    fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            refreshLayout.finishRefresh()
        }
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    // Only adapters typed with BaseHolder are accepted.
    fun setAdapter(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<BaseHolder>) {
        recyclerView.adapter = adapter
    }

    // This toggles the View enabled flag of the refresh layout, unlike setEnableRefresh, which
    // calls the layout's own refresh switch.
    fun setEnable(enable: Boolean) {
        refreshLayout.isEnabled = enable
    }

    fun setOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener?) {
        (refreshLayout.setOnRefreshListener {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh()
            }
        })
    }
}
