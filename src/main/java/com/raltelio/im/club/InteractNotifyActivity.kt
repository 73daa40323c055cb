/*
 * Shows a one-shot list of interaction notifications, with no paging, in which each row says the
 * user followed you. onCreate must run initData, initView and initListener in that order before
 * the fetch, because initView creates the adapter that initListener reads. Tapping a row opens
 * that user's personal page through the home module service. The row's action view either follows
 * the user back or opens a private chat. followStatus decides both the action view's label in the
 * adapter and the action run on tap, and a successful follow writes the returned status back and
 * redraws the row.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiRequest
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.service.data.ClubInteractionData
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.ext.dpToPx as dpToPxInt
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroLong
import kotlinx.android.synthetic.main.activity_interact_notify.*
import app.club.HomeClubMessageCache
import app.net.RetrofitManager
import app.router.ServiceLocator

/**
 * 互动通知列表
 */
@Route(path = "/im/InteractNotifyActivity")
@NBSInstrumented
class InteractNotifyActivity : BaseActivity() {

    /**
     * Assigned in initView; reading it earlier, as initListener does, would throw.
     */
    private lateinit var mAdapter : InteractNotifyAdapter

    /**
     * Defaults to true; false shrinks the content area in initView.
     */
    private var fullScreen : Boolean = true

    /**
     * Null-safe chain: with no bar nothing is set up, yet true is still returned.
     */
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.fitsSystemWindows(true)?.init()
        return true
    }

    fun initData() {
        // A missing extra counts as full screen.
        fullScreen = intent.getBooleanExtra("im_screen_full", true)
    }

    fun initView() {
        textViewBarTitle.text = "互动通知"
        mAdapter = InteractNotifyAdapter()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@InteractNotifyActivity)
            adapter = mAdapter
        }

        // When not full screen, the content view's height is fixed at 600 dp converted to pixels.
        // The cast requires its layout params to be RelativeLayout.LayoutParams and throws a
        // ClassCastException otherwise.
        if(!fullScreen) {
            contentView.apply {
                val layoutParams = layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = 600.dpToPxInt()
                this.layoutParams = layoutParams
            }
        }
    }

    /**
     * initView has to run before initListener so that mAdapter is assigned before listeners are
     * attached to it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interact_notify)
        initData()
        initView()
        initListener()
        getInteractionNotify()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * On success the whole list is replaced. On failure the current list stays as it is.
     */
    fun getInteractionNotify(){
        ApiRequest.create(RetrofitManager.instance).getInteractionNotify()
            .enqueueWithCallbacks (
                onSuccess = {
                    mAdapter.setNewInstance(it?.data?.list)
                }, onFailed = {
                    // 失败不处理
                }
            )
    }

    fun initListener(){
        imageViewBarBack.setClickDelay {
            closePage()
        }

        // Returns silently when the item is not ClubInteractionData, when uid is null or when no
        // home module service is available.
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val data = mAdapter.getItem(i) as? ClubInteractionData ?: return@setOnItemClickListener
            val toUid : Long = data.uid?.toLong() ?: return@setOnItemClickListener
            val homeModuleService = ServiceLocator.homeModuleService() ?: return@setOnItemClickListener
            homeModuleService.toPersonalPage(toUid)
        }

        // The child click listener below fires only for view ids registered here.
        mAdapter.addChildClickViewIds(R.id.textViewAction)
        mAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val data = mAdapter.getItem(i) as? ClubInteractionData ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.textViewAction -> {
                    // Matches the adapter's labels: 3 shows the follow-back action and 2 the
                    // private-chat action. Any other status does nothing on tap.
                    when (data.followStatus) {
                        3 -> {
                            // 关注用户
                            val toUid : Long = data.uid?.toLong() ?: return@setOnItemChildClickListener
                            val roomModuleService = ServiceLocator.roomModuleService() ?: return@setOnItemChildClickListener
                            // The callback's status is stored on the item and row i is rebound, so
                            // the label follows the adapter mapping; for example, a returned 2
                            // turns the follow-back action into a private-chat action.
                            roomModuleService.addFollow(toUid) {
                                data.followStatus = it
                                mAdapter.notifyItemChanged(i)
                            }
                        }
                        2 -> {
                            // 私聊用户
                            val toUid : Long = data.uid?.toLong() ?: return@setOnItemChildClickListener
                            // The activity is passed as the context for opening the chat.
                            HomeClubMessageCache.openP2pChat(toUid, this)
                        }
                    }

                }
            }
        }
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
     * Each lifecycle override wraps or follows the super call with the monitoring agent's
     * begin/end or state calls.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InteractNotifyActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InteractNotifyActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InteractNotifyActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InteractNotifyActivity::class.java.name)
        super.onStop()
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity; clicks are handled by
     * listeners set in initListener.
     */
    class InteractNotifyAdapter : BaseQuickAdapter<ClubInteractionData, BaseHolder>(R.layout.item_interact_notify) {
        override fun convert(holder: BaseHolder, item: ClubInteractionData) {
            val containerView = holder.containerView
            containerView.findViewById<RoundImageView>(R.id.imageViewAvatar).apply {
                loadUserAvatar(item.avatar, item.sex)
            }

            containerView.findViewById<TextView>(R.id.textViewName).text = item.nickname.orEmpty()
            // The same followed-you label is shown on every row.
            containerView.findViewById<TextView>(R.id.textViewFocus).text = "关注了你"
            // A null timestamp becomes 0 before relative formatting.
            containerView.findViewById<TextView>(R.id.textViewTime).text = TimeUtils.formatRelative(item.timestamp.orZeroLong())

            // Only statuses 2 and 3 show the action view, with a private-chat or follow-back
            // label. 0, 1 and any other value hide it.
            when (item.followStatus) {
                1, 0 -> {
                    containerView.findViewById<TextView>(R.id.textViewAction).setVisibleOrInvisible(false)
                }
                2 -> {
                    containerView.findViewById<TextView>(R.id.textViewAction).apply {
                        text = "私聊"
                        setVisibleOrInvisible(true)
                    }
                }
                3 -> {
                    containerView.findViewById<TextView>(R.id.textViewAction).apply {
                        text = "回关"
                        setVisibleOrInvisible(true)
                    }
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.textViewAction).setVisibleOrInvisible(false)
                }
            }


        }

    }
}
