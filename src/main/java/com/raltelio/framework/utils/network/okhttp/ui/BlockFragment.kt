/*
 * Shows the stored block records from DataCollector.dataStore in the shared request_recycler_view
 * layout, with no search or clearing, and opens a copy dialog for a tapped row. initView hides the
 * unused controls and wires the click handler; loadData then fills blocks and hands the list to
 * the adapter.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltelio.framework.utils.network.okhttp.DataCollector

import com.raltelio.framework.R
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.network.okhttp.adapter.BlockAdapter
import com.raltelio.framework.utils.network.okhttp.data.BlockData

import java.util.concurrent.ConcurrentHashMap

import app.fragment.CopyDataDialog
import app.fragment.OnItemClickListener

class BlockFragment : BaseFragment() {
    private val blocks = mutableListOf<BlockData>()

    fun getBlocks(): MutableList<BlockData> = blocks

    fun initView(view: View) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        val adapter = BlockAdapter(activity)
        // The search bar and tvMore are hidden while llMenu stays shown, so this screen offers
        // neither search nor clear.
        requireView().findViewById<LinearLayout>(R.id.llSearch).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvMore).visibility = View.GONE
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The adapter position indexes blocks directly. This matches because loadData
                // passes this same list, unsorted, in the map's iteration order.
                val blockData: BlockData = getBlocks()[position]
                val data = blockData.content
                val dialog = CopyDataDialog(requireContext())
                dialog.setContent(data)
                dialog.setTitle("复制卡顿数据")
                dialog.show()
            }

        })
        loadData(adapter)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun loadData(adapter: BlockAdapter) {
        blocks.clear()
        // When blockMap is null, blocks is still cleared, but the title and the adapter are left
        // as they were.
        val blockMap: ConcurrentHashMap<String, BlockData>? = DataCollector.dataStore.blockMap()
        if (blockMap != null) {
            getBlocks().addAll(blockMap.values)
            requireView().findViewById<TextView>(R.id.tvTitle).text = "卡顿数量：" + getBlocks().size
            adapter.setData(getBlocks())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.request_recycler_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
