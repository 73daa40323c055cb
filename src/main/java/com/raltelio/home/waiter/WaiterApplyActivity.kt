/*
 * Shows the waiter application flow as a step progress bar plus the fragment for the current step.
 * It starts on the name step, then fetches the auth status and maps its examStatus code to a step,
 * while steps posted on the APPLY_STATE event bus key switch it directly. showProgress always
 * redraws the bar but replaces the fragment only when the step differs from currentProgress.
 */
package com.raltelio.home.waiter

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.home.R
import com.raltelio.home.result.WaiterApplyStatus
import com.raltelio.home.view.WaiterApplyProgressView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.net.RetrofitManager
import app.network.api3.createAnchorApi
import app.log.Logger

@Route(path = "/home/waiter/WaiterApplyActivity")
@NBSInstrumented
class WaiterApplyActivity : BaseActivity() {

    val tag = "WaiterApplyActivity"
    /**
     * -1 matches no step, so the first showProgress call always installs a fragment.
     */
    private var currentProgress = -1
    var status: WaiterApplyStatus? = null

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.keyboardEnable(true)
        bar?.init()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.waiter_center_activity)
        val imBack = findViewById<ImageView>(R.id.imBack)
        imBack.setClickDelay {
            finish()
        }
        showProgress(WaiterApplyProgressView.stepName)
        LiveEventBus.get<Int>("APPLY_STATE").observe(this) {
            showProgress(it)
        }
        loadAuthStatus()
    }

    /**
     * With isRefresh false the status is only stored and the screen stays on its current step;
     * failures are only logged.
     */
    fun loadAuthStatus(isRefresh: Boolean = true) {
        RetrofitManager.instance.createAnchorApi().getAuthStatus().enqueue({
            status = it?.data
            if (isRefresh) {
                updateProgress()
            }
        }, {
            Logger.logMessage(tag, it?.errorMsg ?: "")
        })
    }

    private fun updateProgress() {
        // Each group of status codes maps to one step, e.g. 210 shows stepCheck and 320 shows
        // stepConfirm.
        when (status?.examStatus) {
            // Without a status the first step is shown
            null, 0 -> {
                showProgress(WaiterApplyProgressView.stepName)
            }
            100, 110 -> {
                showProgress(WaiterApplyProgressView.stepApply)
            }
            200, 210, 220, 300, 310 -> {
                showProgress(WaiterApplyProgressView.stepCheck)
            }
            400, 410, 420, 320 -> {
                showProgress(WaiterApplyProgressView.stepConfirm)
            }
            else -> {
                // Unrecognised codes are logged as exceptions and fall back to the first step.
                Logger.logException(tag, Exception("unknow status" + status?.examStatus))
                showProgress(WaiterApplyProgressView.stepName)
            }
        }
    }

    private fun showProgress(step: Int) {
        findViewById<WaiterApplyProgressView>(R.id.progress).setProgressBar(step)
        if (currentProgress == step) {
            return
        }
        currentProgress = step
        val fragment = when (step) {
            WaiterApplyProgressView.stepName -> ApplyWaiterNameFragment()
            WaiterApplyProgressView.stepApply -> ApplyWaiterApplyFragment()
            WaiterApplyProgressView.stepCheck -> ApplyWaiterCheckFragment()
            else -> ApplyWaiterConfirmFragment()
        }
        // commitAllowingStateLoss lets the swap go through even when a bus event or network reply
        // arrives after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.layFragment, fragment)
            .commitAllowingStateLoss()
    }

}
