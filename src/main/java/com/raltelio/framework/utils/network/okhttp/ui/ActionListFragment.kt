/*
 * Lists the action records held by DataCollector.dataStore in a RecyclerView, newest first, with
 * full-text search, a button that clears the stored data, and a copy dialog for a tapped row.
 * onCreateView inflates the shared request_recycler_view layout, and onViewCreated then calls
 * initView, which wires one adapter and all listeners. refreshAdapter and onSearchClick both
 * rebuild the shared actions list from the store's actionMap and hand it to that same adapter.
 * Because item clicks index into actions, every path that changes the adapter's data goes through
 * that list.
 */
package com.raltelio.framework.utils.network.okhttp.ui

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

import com.raltelio.framework.utils.network.okhttp.DataCollector

import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.adapter.ActionAdapter
import com.raltelio.framework.utils.network.okhttp.data.ActionData
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

import java.util.concurrent.ConcurrentHashMap

import app.util.ToastUtils as ToastUtil

import app.fragment.CopyDataDialog
import app.fragment.OnItemClickListener

@NBSInstrumented
class ActionListFragment : Fragment() {

    /**
     * Backing list for what the adapter shows; item clicks index into it, so it must hold the same
     * elements as the adapter. This list is sorted by date before the adapter gets its copy, so a
     * click index names the same row's data.
     */
    private val actions = mutableListOf<ActionData>()

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes what item clicks
     * resolve to.
     */
    fun getActions(): MutableList<ActionData> = actions

    /**
     * Every view is looked up through requireView(), so this must run after onCreateView has
     * returned the inflated layout, which is why onViewCreated calls it. The adapter is created
     * here once and passed to each handler, so they all update the same RecyclerView.
     */
    fun initView(view: View) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        val adapter = ActionAdapter(activity)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // position is the adapter row, used directly as an index into actions; this holds
                // only while actions is the list last passed to setData. For example, after a
                // search matching two records, position 1 is the older of the two.
                val actionData: ActionData = getActions()[position]
                val data: String? = actionData.content
                val dialog = CopyDataDialog(requireContext())
                dialog.setContent(data)
                dialog.setTitle("复制Action数据")
                dialog.show()
            }

        })
        // tvMore is relabeled here and, below, made to clear the stored data.
        requireView().findViewById<TextView>(R.id.tvMore).text = "清空"
        // Fills actions and the title count before the adapter is attached, so the first layout
        // already has rows.
        refreshAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<EditText>(R.id.editSearch).hint = "请输入搜索内容，支持全文搜索"
        requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvMore).setOnClickListener {
            onClearClick(adapter, it)
        }
        requireView().findViewById<EditText>(R.id.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is shown whenever the field holds any text.
                if (s.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.imgClear).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.imgClear).visibility = View.GONE
                }
            }

            override fun afterTextChanged(p0: Editable?) {}

        })
        requireView().findViewById<TextView>(R.id.imgClear).setOnClickListener {
            onSearchClearClick(adapter, it)
        }
        requireView().findViewById<TextView>(R.id.tvFind).setOnClickListener {
            onSearchClick(adapter, it)
        }
    }

    /**
     * clearData runs on the store first, then refreshAdapter reloads from that store, so the list
     * and the count show whatever remains after clearing.
     */
    private fun onClearClick(adapter: ActionAdapter, view: View) {
        DataCollector.dataStore?.let {
            it.clearData()
        }
        refreshAdapter(adapter)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The full list is reloaded before the field is emptied; setText("") then fires onTextChanged
     * with empty text, which hides the clear button.
     */
    private fun onSearchClearClick(adapter: ActionAdapter, view: View?) {
        refreshAdapter(adapter)
        requireView().findViewById<EditText>(R.id.editSearch).setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSearchClick(adapter: ActionAdapter, view: View) {
        val editText = requireView().findViewById<EditText>(R.id.editSearch)
        // A blank field gives an empty keyword, so only the toast is shown and the current list is
        // left untouched.
        val keyword: String = editText?.text.toString()
        if (keyword.isEmpty()) {
            ToastUtil.showToast("请输入搜索内容！")
        } else {
            // Clearing first means the result holds only the matches, not matches appended to the
            // previous list.
            actions.clear()
            val actionMap: ConcurrentHashMap<String, ActionData> = DataCollector.dataStore.actionMap()
            // Matching is a case-sensitive substring test on content: with content "user login
            // ok", the keyword "login" matches and "Login" does not. The title count is not
            // changed here, so it still shows the total from the last refresh.
            getActions().addAll(actionMap.values.filter {
                it.content.contains(keyword)
            })
            // newest first
            getActions().sortWith(compareByDescending { it.date })
            adapter.setData(getActions())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Rebuilds actions from every value in the store's actionMap, sets the title to the total
     * count, sorts newest first and passes the list to the adapter. It runs on first load, after
     * clearing the data and after clearing the search.
     */
    fun refreshAdapter(adapter: ActionAdapter) {
        actions.clear()
        val actionMap: ConcurrentHashMap<String, ActionData> = DataCollector.dataStore.actionMap()
        getActions().addAll(actionMap.values)
        requireView().findViewById<TextView>(R.id.tvTitle).text = "Action数量：" + getActions().size
        // newest first
        getActions().sortWith(compareByDescending { it.date })
        adapter.setData(getActions())
    }

    /**
     * The NBS begin and end calls bracket the inflate of the shared layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            ActionListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.ActionListFragment",
            container
        )
        val view: View = inflater.inflate(  R.layout.request_recycler_view , container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            ActionListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.ActionListFragment"
        )
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * NBS tracing starts before super.onCreate and is closed after it; onStart and onResume keep
     * the same begin, super, end order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(
            ActionListFragment::class.java.name
        )
        super.onCreate(savedInstanceState)
        NBSFragmentSession
            .fragmentOnCreateEnd(
                ActionListFragment::class.java.name
            )
    }

    override fun onDestroyView() {



        super.onDestroyView()

    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
            ActionListFragment::class.java.name,
            this
        )
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            ActionListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.ActionListFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            ActionListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.ActionListFragment"
        )
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            ActionListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.ActionListFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            ActionListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.ActionListFragment"
        )
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ActionListFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
