/*
 * Keeps a log of analytics events reported through the Sensors SDK and lists them newest first.
 * Tapping start registers this fragment as the SDK's track callback, so each event reaches
 * onTrackEvent and is added to the shared log and the adapter. Tapping stop removes the callback.
 * The log lives in the companion, so it outlives any one fragment and is seen by every instance.
 * Tapping a row opens a dialog showing that event's properties.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import app.analytics.SensorsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltelio.framework.R
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.network.okhttp.adapter.ActionAdapter
import com.raltelio.framework.utils.network.okhttp.data.ActionData
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import app.ext.post
import org.json.JSONObject
import app.fragment.CopyDataDialog
import app.fragment.OnItemClickListener

/**
 * 神策上报数据记录界面
 */
class SensorsDataFragment : Fragment(), SensorsDataTrackEventCallBack {

    class DescendingTimeComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            // Arguments are swapped to sort newest first: times 100 and 200 compare as 200 before
            // 100. Any element that is not an ActionData makes the cast throw.
            return compareValues((o2 as ActionData).getTime(), (o1 as ActionData).getTime())
        }
    }


    /**
     * 模拟内存缓存的数据
     */
    companion object {


        /**
         * Kept only in memory. Events recorded while no fragment view exists stay here and show up
         * the next time the list is built.
         */
        private val actionLog: MutableList<ActionData> = ArrayList()

        fun getActionLog(): MutableList<ActionData> {
            return actionLog
        }
    }

    /**
     * Replaced in onViewCreated, so each new view gets its own adapter.
     */
    var adapter: ActionAdapter = ActionAdapter(activity)

    fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter gets a sorted copy, and the log itself keeps its arrival order.
        adapter.setData(getActionLog().sortedWith(DescendingTimeComparator()))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Reads the row that the adapter shows.
                val networkData = adapter.getItem(position) ?: return
                val content = networkData.getContent()
                val dialog = CopyDataDialog(requireContext())
                dialog.setContent(content)
                dialog.setTitle("复制埋点数据")
                dialog.show()
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sensors_data, container, false)
    }

    override fun onTrackEvent(eventName: String?, properties: JSONObject?): Boolean {
        post {
            val networkData = ActionData()
            networkData.setName(eventName)
            // A null properties object is stored as the text "null".
            networkData.setContent(properties.toString())
            networkData.setTime(System.currentTimeMillis())
            // Adding to both keeps the visible list and the shared log in step until the next full
            // rebuild.
            actionLog.add(networkData)
            adapter.addData(networkData)
        }
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ActionAdapter(activity)
        initRecyclerView()

        requireView().findViewById<TextView>(R.id.tvStart).setClickDelay {
            SensorsDataAPI.sharedInstance().setTrackEventCallBack(this)
        }
        requireView().findViewById<TextView>(R.id.tvStop)
            .setClickDelay {
                SensorsDataAPI.sharedInstance().setTrackEventCallBack(null)
            }
        requireView().findViewById<TextView>(R.id.tvUp)
            .setClickDelay {
                // Asks the SDK to send its queued events now, not at its usual interval.
                SensorsDataAPI.sharedInstance().flush()
            }
        requireView().findViewById<TextView>(R.id.tvClear)
            .setClickDelay {
                // Clearing the shared log also empties it for every other instance of this screen.
                getActionLog().clear()
                adapter.setData(getActionLog())
                adapter.setData(getActionLog().sortedWith(DescendingTimeComparator()))
            }

        requireView().findViewById<TextView>(R.id.tvTest)
            .setClickDelay {
                SensorsHelper.trackAppClick("click_text", "测试埋点点击")
            }

    }

}
