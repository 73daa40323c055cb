/*
 * Shows recorded network requests from DataCollector.requests in a scrollable list and lets the
 * user narrow it. filterNonImages sets the default view; the search box, the long-press type
 * dialog and the clear-all menu each refill the same feedList and hand it to the adapter. Item
 * clicks read feedList by adapter position, so feedList must always hold exactly what the adapter
 * last received. typeSet is rebuilt only by the default filter and by search, and it supplies the
 * long-press choices.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.dialog.ListDialog
import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.adapter.NetworkFeedAdapter
import com.raltelio.framework.utils.network.okhttp.data.NetworkFeedData
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.util.ToastUtils as ToastUtil
import java.util.Comparator
import app.fragment.OnItemClickListener
import app.fragment.OnItemLongClickListener
import com.raltelio.framework.utils.network.okhttp.DataCollector

@NBSInstrumented
public class OkHttpRequestListFragment : Fragment() {

    /**
     * Set in onAttach and used for the layout manager and for starting the detail screen.
     */
    private var hostActivity: Activity? = null

    /**
     * The distinct request types in the current feedList.
     */
    private val typeSet = hashSetOf<String>()
    /**
     * The rows now shown, newest first; adapter positions index straight into this list.
     */
    val feedList = arrayListOf<NetworkFeedData?>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the fragment is always attached to an Activity; the cast throws otherwise.
        hostActivity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val myView: View =
            inflater.inflate(R.layout.request_recycler_view, container, false)
        return myView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        val adapter: NetworkFeedAdapter =
            NetworkFeedAdapter(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Fills the list before any listener exists, so the first screen shows the default
        // non-image view.
        filterNonImages(adapter)
        adapter.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(view: View?, position: Int) {
                val data: NetworkFeedData? = feedList[position]
                // Null rows are skipped, so a click on them does nothing.
                data?.let { openDetail(hostActivity!!, data.requestId) }
            }
        })
        adapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(view: View?, position: Int): Boolean {
                // The options come from typeSet, whose order is not fixed because it is a hash
                // set.
                val mutableList = typeSet.toMutableList<String?>()
                // Position 0 is overwritten with the option that later filters by this row's exact
                // URL, so the type that sat there is no longer offered.
                mutableList.set(0, "过滤当前链接")
                ListDialog(context!!).setTitleText("请选择过滤条件")
                    .setItems(mutableList) { dialog, which ->
                        val data: NetworkFeedData? = feedList[position]
                        val url: String? = data?.url
                        val networkEvents = DataCollector.requests
                        networkEvents?.let {
                            feedList.clear()
                            feedList.addAll(it.values.filter {
                                // Choice 0 matches on the long-pressed row's URL; any other choice
                                // matches on the type text at that position in the same list.
                                if (which == 0) {
                                    return@filter it!!.url == url
                                } else {
                                    return@filter it!!.type == mutableList[which]
                                }
                            }
                                .sortedWith(compareByDescending { Integer.parseInt(it!!.requestId) })
                            )
                            requireView().findViewById<TextView>(R.id.tvTitle)
                                .setText("请求数量：${feedList.size}")
                            adapter.setData(feedList)
                            dialog.dismiss()
                        }
                    }.show()
                return true
            }
        })
        // Tapping the count title drops any search or type filter and returns to the default view.
        requireView().findViewById<TextView>(R.id.tvTitle).setOnClickListener { filterNonImages(adapter) }
        requireView().findViewById<TextView>(R.id.tvMore).setOnClickListener {
            ListDialog(it.context).setTitleText("操作选项")
                .setItems(
                    mutableListOf<String?>(
                        "清除当前所有记录"
                    )
                ) { dialog, which ->
                    if (which == 0) {
                        // Clears the shared collector map as well, so the records are gone for
                        // every reader, not only this list.
                        DataCollector.requests?.clear()
                        feedList?.clear()
                        adapter.setData(feedList)
                        requireView().findViewById<TextView>(R.id.tvTitle)
                            .setText("请求数量：${feedList.size}")
                        dialog.dismiss()
                    }
                }.show()
        }
        requireView().findViewById<EditText>(R.id.editSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Only toggles the clear button; the list is filtered when tvFind is tapped, not while
            // typing.
            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                // The clear button shows whenever the box holds any text and hides when it is
                // empty.
                if (!s.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.imgClear).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.imgClear).visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        requireView().findViewById<TextView>(R.id.imgClear).setOnClickListener { view ->
            filterNonImages(
                adapter
            )
            // The list is reset before the text is cleared; clearing the text fires onTextChanged,
            // which hides the button.
            requireView().findViewById<EditText>(R.id.editSearch).setText("")
        }
        requireView().findViewById<TextView>(R.id.tvFind).setOnClickListener {
            val keyWords: String =
                view?.findViewById<EditText>(R.id.editSearch)?.text.toString()
            // Empty input shows a toast and leaves the current list unchanged.
            if (keyWords.isEmpty()) {
                ToastUtil.show("请输入搜索内容！")
                return@setOnClickListener
            }
            val networkEvents = DataCollector.requests
            networkEvents?.let {
                feedList.clear()
                feedList.addAll(
                    networkEvents.values
                        .sortedWith(compareByDescending { Integer.parseInt(it!!.requestId) })
                        .filter {
                            // A plain case-sensitive substring match on the URL. Here sorting
                            // comes before filtering, but the resulting order is the same.
                            it!!.url.contains(keyWords)
                        }
                )
                // typeSet is rebuilt from the search hits, so a later long press offers only types
                // that appear in them.
                typeSet?.clear()
                feedList.forEach {
                    typeSet.add(it!!.type)
                }
                requireView().findViewById<TextView>(R.id.tvTitle)
                    .setText("请求数量：${feedList.size}")
                adapter.setData(feedList)
            }
        }

    }

    private fun filterNonImages(adapter: NetworkFeedAdapter) {
        val networkEvents = DataCollector.requests
        networkEvents?.let {
            feedList.clear()
            // Keeps every request except those typed gif, png or jpeg and those whose URL ends in
            // ".jpg". A null URL counts as empty and is kept.
            feedList.addAll(it.values.sortedWith(RequestIdComparator())
                .filter { event -> event!!.type != "gif" && event.type != "png" && event.type != "jpeg" && !(event.url?:"").endsWith(".jpg") })
            typeSet?.clear()
            feedList.forEach {
                typeSet.add(it!!.type)
            }
            requireView().findViewById<TextView>(R.id.tvTitle).setText("请求数量：${feedList.size}")
            adapter.setData(feedList)
        }
    }

    // Orders requests by numeric id, newest first
    class RequestIdComparator : Comparator<NetworkFeedData?> {
        override fun compare(left: NetworkFeedData?, right: NetworkFeedData?): Int {
            // Passing right before left reverses the natural order. For example, left id 5 and
            // right id 9 gives compareValues(9, 5) > 0, so the request with id 9 sorts first.
            return compareValues(Integer.parseInt(right!!.requestId), Integer.parseInt(left!!.requestId))
        }
    }

    fun openDetail(context: Context, requestId: String?) {
        val intent = Intent(context, OkHttpRequestDetailActivity::class.java)
        // The detail screen receives only the id under the "requestId" key, not the request data
        // itself.
        intent.putExtra("requestId", requestId)
        context.startActivity(intent)
    }
}
