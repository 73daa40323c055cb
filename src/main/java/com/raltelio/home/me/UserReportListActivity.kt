/*
 * Shows the current user's list of submitted reports. onCreate sets the title and empty-view text,
 * then calls getData once. getData fetches the list and, when there is at least one entry,
 * attaches a fresh layout manager and adapter to the RecyclerView and shows it. The nested adapter
 * binds each entry's avatar, nickname, reason and date into one row. Lifecycle overrides report
 * timing to the performance agent around each super call.
 */
package com.raltelio.home.me

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.api3.createApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.home.R
import com.raltelio.home.result.UserReportResult
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.ext.ignore
import app.ext.loadUserAvatar
import app.ext.orEmpty
import kotlinx.android.synthetic.main.activity_user_report_list.*
import app.net.RetrofitManager

@Route(path = "/home/main/UserReportListActivity")
@NBSInstrumented
class UserReportListActivity : BaseTitleBarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(UserReportListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_report_list)
        setTitle("举报记录")
        // This text is only set here; this class never toggles emptyView, so that view's
        // visibility comes from the layout.
        emptyView.setEmptyText("暂无举报记录哦~")

        // Runs once per create and is not repeated on resume, so returning to this screen does not
        // refresh the list.
        getData()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Shows the report list only when the server returns entries
    fun getData() {
        createApi(RetrofitManager.instance).userReportList()
            .subscribe({
                // A null response, a missing data or list field, or an empty list all skip the
                // block, so the RecyclerView is not shown.
                it?.data?.list?.takeIf { it.isNotEmpty() }?.let { list ->
                    recyclerView.setVisible()
                    recyclerView.layoutManager = LinearLayoutManager(this)
                    // A new adapter is created on each successful call, so calling getData again
                    // replaces the previous one instead of appending to it.
                    val adapter = UserReportListAdapter()
                    recyclerView.adapter = adapter
                    adapter.setList(list)
                }
            }, {
                // Errors are swallowed with no toast, so a failed load looks the same as having no
                // reports.
                it?.errorMsg?.ignore()
            })
    }

    // Monitoring hooks for the performance agent
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // Begin and end calls wrap super.onRestart, so the agent measures only the framework's
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns(UserReportListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserReportListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UserReportListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserReportListActivity::class.java.name)
        super.onStop()
    }

    class UserReportListAdapter :
        BaseQuickAdapter<UserReportResult.UserReportData, BaseHolder>(R.layout.layout_user_report_list_item) {

        /**
         * Views are looked up by id on each bind rather than cached in the holder.
         */
        override fun convert(holder: BaseHolder, item: UserReportResult.UserReportData) {
            with(holder.containerView) {
                val imgHead = findViewById<RoundImageView>(R.id.imgHead)
                imgHead.loadUserAvatar(item.avatar)
                // A null nickname becomes empty text, so a recycled row does not keep the previous
                // entry's name.
                findViewById<TextView>(R.id.tvNickName).text = item.nickname.orEmpty()
                // The reason is always shown after a fixed label, so an entry with no reason still
                // shows the label.
                findViewById<TextView>(R.id.tvDesc).text = "举报原因：${item.report}"
                // The timestamp is formatted as year-month-day, so entries from the same day show
                // the same date.
                findViewById<TextView>(R.id.tvDate).text =
                    TimeUtils.formatDate(item.timestamp, TimeUtils.DateFormat.YYYY_MM_DD)
            }
        }
    }
}
