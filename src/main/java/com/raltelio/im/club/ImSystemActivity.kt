/*
 * Shows a paged list of system notifications whose rows open a web page when they carry a link.
 * onCreate sets up the list, turns pull-to-refresh off, wires the adapter's load-more footer and
 * then asks for the first page. reuqestData reads the page number and size from the pager and
 * fetches them through a request bound to the activity lifecycle. On success it replaces or
 * appends rows, passes the result to the pager and sets the footer from the pager's answer. The
 * pager and adapter are state shared by the first load and every load-more call.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiRequest
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.im.R
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.ext.ignore
import kotlinx.android.synthetic.main.activity_im_system.*
import app.net.RetrofitManager
import paging.Pager
import unnamed.SystemNotifyInfo

/**
 * 聊天系统通知列表
 */
@Route(path = "/im/ImSystemActivity")
@NBSInstrumented
class ImSystemActivity : BaseActivity() {

    /**
     * Paging state read and updated only by reuqestData; the adapter's footer has to match what it
     * reports.
     */
    private var pager = Pager<SystemNotifyInfo>()

    /**
     * Inner adapter that also carries the load-more footer driven by reuqestData.
     */
    private var adapter = ImSystemAdapter()

    /**
     * Returns true even when bar is null, in which case nothing is configured.
     */
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar ?: return true
        bar.fitsSystemWindows(true)
        bar.statusBarColor(com.raltelio.framework.R.color.white)
        // init comes last so the fits-system-windows and white status bar settings above are
        // applied together.
        bar.init()
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_system)

        refreshCommonList.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        imgBack.setClickDelay { finish() }

        // Refresh is switched off, but the listener below is still registered; if it fires, it
        // reloads with isRefresh true and replaces the list.
        refreshCommonList.setEnableRefresh(false)
        refreshCommonList.setAdapter(adapter)
        refreshCommonList.setOnRefreshListener {
            reuqestData(true)
        }
        // Each footer trigger calls reuqestData(false), so its rows are appended rather than
        // replacing the list.
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            setOnLoadMoreListener {
                reuqestData(false)
            }
        }
        // First load uses isRefresh true, so the adapter's contents are replaced, not extended.
        this.reuqestData(true)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * isRefresh chooses between replacing and appending rows, and it is also passed to
     * pager.update. On failure the footer is set to its failed state and the refreshing flag is
     * cleared, but pager.update is not called.
     */
    fun reuqestData(isRefresh: Boolean) {
        pager.setLoading(true)
        ApiRequest.create(RetrofitManager.instance)
            .getSystemNotify(pager.page(), pager.pageSize())
            .bindLifecycle(lifecycle)
            .enqueueWithCallbacks(onSuccess = {
                it?.data?.list?.let { list ->
                    if (isRefresh) {
                        // A null list skips the adapter entirely, yet pager.update below still
                        // runs with null.
                        adapter.setNewInstance(list.toMutableList())
                    } else {
                        adapter.addData(list.toMutableList())
                    }
                }
                pager.update(isRefresh, it?.data?.list)

                refreshCommonList.setRefreshing(false)
                pager.hasMore().let {
                    if (!it) {
                        // With no page left the footer ends; otherwise it completes for the next
                        // load-more. Keep the pager and the adapter footer in step when editing
                        // this.
                        adapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }, onFailed = {
                "请求失败".ignore()
                adapter.loadMoreModule.loadMoreFail()
                refreshCommonList.setRefreshing(false)
            })
    }

    /**
     * The gesture is reported to the monitoring agent before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override brackets or follows the super call with the monitoring agent's
     * begin/end or state calls.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ImSystemActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ImSystemActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ImSystemActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ImSystemActivity::class.java.name)
        super.onStop()
    }

    inner class ImSystemAdapter :
        BaseQuickAdapter<SystemNotifyInfo, BaseHolder>(R.layout.item_system_notify, null),
        LoadMoreModule {
        /**
         * Fills the four text views from the item and sets a click handler on the whole row.
         */
        override fun convert(holder: BaseHolder, item: SystemNotifyInfo) {
            holder.containerView.findViewById<TextView>(R.id.tvTitle).text = item.typeName
            holder.containerView.findViewById<TextView>(R.id.tvMessage).text = item.msg
            holder.containerView.findViewById<TextView>(R.id.tvBut).text = item.bottom
            holder.containerView.findViewById<TextView>(R.id.tvDate).text = item.timestampFormat
            holder.containerView.setOnClickListener {
                // Rows with an empty linkUrl open nothing on tap.
                if (item.linkUrl.isNotEmpty()) {
                    WebViewBuilder().apply {
                        loadUrl = item.linkUrl
                    }.startWebViewActivity()
                }
                // The click is tracked whether or not a web page was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
