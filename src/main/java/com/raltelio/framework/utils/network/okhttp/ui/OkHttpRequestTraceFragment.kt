/*
 * Shows the collected OkHttp trace records in a list, highest id first, with a search box that
 * filters them by URL text. Records come from DataCollector's trace map and are copied into the
 * fragment's own list, which the adapter displays and the item click handler indexes into by
 * position. That list is rebuilt from scratch on first view setup, on clear and on search, so it
 * reflects the map as of that call rather than updating live. Tapping a record finds feed entries
 * with the same URL and opens the detail screen for each one. Lifecycle methods also report to two
 * analytics SDKs around the superclass calls.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltelio.framework.R
import com.raltelio.framework.utils.network.okhttp.adapter.TraceAdapter
import com.raltelio.framework.utils.network.okhttp.data.OkHttpTraceData
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

import app.util.ToastUtils

import app.fragment.OnItemClickListener

import com.raltelio.framework.utils.network.okhttp.DataCollector

@NBSInstrumented
class OkHttpRequestTraceFragment : Fragment() {

    /**
     * Backing list shared by loading, searching and item clicks; the click listener looks up its
     * position here, so this list has to hold what the adapter shows.
     */
    private val traces = mutableListOf<OkHttpTraceData>()

    @SensorsDataInstrumented
    fun onClearClick(adapter: TraceAdapter, view: View) {
        // Reloads the full, unfiltered list before the search text is emptied.
        loadTraces(adapter)
        // Emptying the box also fires the text watcher, which hides the clear button.
        requireView().findViewById<EditText>(R.id.editSearch).setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onSearchClick(adapter: TraceAdapter, view: View) {
        // The key is used as typed: no trimming, and String.contains below matches
        // case-sensitively.
        val key = requireView().findViewById<EditText>(R.id.editSearch)?.text.toString()
        // An empty key only shows a toast; the current list and the adapter stay as they were.
        if (key.isEmpty()) {
            ToastUtils.show("请输入搜索内容！")
        } else {
            // Cleared first so the results replace, rather than extend, the previous list.
            traces.clear()
            // This local val shadows the field: the null check below is on the map, while
            // getTraces() still reaches the field.
            val traces = DataCollector.getTraceMap()
            if (traces != null) {
                // Sorts by id descending, the same order as IdComparator, then keeps only URLs
                // containing the key; for example, key "login" keeps a URL ending in /api/login
                // and drops one ending in /api/home.
                getTraces() += traces.values
                    .sortedWith { traceData1, traceData2 -> compareValues(traceData2.id.toInt(), traceData1.id.toInt()) }
                    .filter { traceData ->
                        traceData.url.contains(key)
                    }
                adapter.setData(getTraces())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Refills the field with every record from the collector's map, highest id first, and hands it
     * to the adapter; when the map is null the list stays empty and the adapter is not updated.
     */
    fun loadTraces(adapter: TraceAdapter) {
        traces.clear()
        DataCollector.getTraceMap()?.apply {
            // += on a MutableList appends all sorted values in place.
            getTraces() += values.sortedWith(IdComparator<OkHttpTraceData>())
            adapter.setData(getTraces())
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes it also changes what item
     * clicks index into.
     */
    fun getTraces(): MutableList<OkHttpTraceData> {
        return traces
    }

    /**
     * Looks views up through requireView(), so it works only once onCreateView has returned a
     * view, as it has by the time onViewCreated runs.
     */
    fun initViews(view: View) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        val adapter = TraceAdapter(activity)
        loadTraces(adapter)
        //设置适配器
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes the field list, which loadTraces and onSearchClick pass to
                // the adapter's setData.
                val data = getTraces()[position]
                if (data != null) {
                    // Every feed entry whose URL equals the trace's URL opens a detail screen:
                    // several matches open several screens, and no match opens none. The feed
                    // entry's requestId is what gets passed on.
                    DataCollector.getFeedMap()?.values?.forEach{
                        if (it.url == data.url) {
                            openDetail(view!!.context,it.requestId)
                        }
                    }

                }
            }
        })

        requireView().findViewById<EditText>(R.id.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // The clear button shows whenever the box holds any text and hides when it is
                // empty.
                if (!charSequence.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.imgClear).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.imgClear).visibility = View.GONE
                }
            }
        })
        // Clear and search share the adapter created above, so both refresh the same list view.
        requireView().findViewById<TextView>(R.id.imgClear).setOnClickListener { view ->
            onClearClick(adapter, view)
        }
        requireView().findViewById<TextView>(R.id.tvFind).setOnClickListener { view ->
            onSearchClick(adapter, view)
        }
    }

    /**
     * The second argument is sent as the "requestId" extra; the item click passes a feed entry's
     * requestId here.
     */
    fun openDetail(context: Context, fileName: String?){
        val intent = Intent(context, OkHttpRequestDetailActivity::class.java)
        intent.putExtra("requestId", fileName)
        context.startActivity(intent)
    }

    /**
     * The NBS calls bracket the inflate for that agent; the returned view is just the inflated
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(OkHttpRequestTraceFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.OkHttpRequestTraceFragment", container)
        val view = inflater.inflate(R.layout.request_recycler_view, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(OkHttpRequestTraceFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.OkHttpRequestTraceFragment")
        return view
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here and not in onCreateView because it needs requireView(), which
        // returns only once the view exists.
        initViews(view)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(OkHttpRequestTraceFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(OkHttpRequestTraceFragment::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OkHttpRequestTraceFragment::class.java.name, this)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OkHttpRequestTraceFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.OkHttpRequestTraceFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(OkHttpRequestTraceFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.OkHttpRequestTraceFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(OkHttpRequestTraceFragment::class.java.name,
                "com.raltelio.framework.utils.network.okhttp.ui.OkHttpRequestTraceFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(OkHttpRequestTraceFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.OkHttpRequestTraceFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OkHttpRequestTraceFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
