/*
 * Builds the settings screen and wires each row's click handler in onCreate; after that the class
 * holds no state of its own. Logout and the push switch read and write UserCache. Other rows
 * navigate by route path, open web pages, fetch the invite-code status, or open customer service.
 * Which rows appear and what they say depends on DebugConfig and the cached user info. The
 * lifecycle overrides bracket each super call with performance-agent begin/end calls, so the agent
 * can time each callback.
 */
package com.raltelio.home.me

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import app.network.api3.createApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.debug.FloatWindowManager
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import com.raltelio.home.dialog.InviteCodeDialog
import com.raltelio.im.utils.ImLogInHelper
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.config.DebugConfig
import app.ext.navigateTo
import app.helper.SobotHelper
import app.util.ToastUtils as ToastUtil
import kotlinx.android.synthetic.main.activity_settings.*
import app.net.RetrofitManager

@Route(path = "/home/me/SettingsActivity")
@NBSInstrumented
class SettingsActivity : BaseActivity() {

    /**
     * Makes the status bar space the `space` view, so content starts below the status bar; both
     * calls are skipped when no bar is passed, yet it still returns true.
     */
    public override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.statusBarView(space)
        bar?.init()
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Opens the trace that activityCreateEndIns closes at the end of onCreate, so all setup in
        // between is timed.
        NBSTraceEngine.startTracing(SettingsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        tvBack.setClickDelay {
            finish()
        }
        layLogout.setClickDelay {
            // The cache is cleared first and the agreement flag is then set back to true, so it is
            // the one value that survives logout.
            UserCache.clear()
            UserCache.userAgreeAgreement = true
            "/login/LoginActivity".navigateTo()
            // The IM and customer-service sessions are ended after the login route is requested;
            // finish then removes this screen from the back stack.
            ImLogInHelper.logoutIm()
            SobotHelper.logout()
            finish()
        }
        layDeleteAccount.setClickDelay {
            // The launch callback picks the cancel-account entry from the result it is given, and
            // that entry decides which page opens.
            WebViewBuilder.launch { h5FlintResult, builder ->
                h5FlintResult.getCancelAccount()
            }
        }
        // In a debug build the debug row is shown; otherwise it is hidden until the check further
        // down may show it again.
        layDebug.setVisibleOrInvisible(DebugConfig.isDebug())
        layDebug.setClickDelay {
            FloatWindowManager.show(this)
        }

        // 绑定邀请码
        layInvite.setClickDelay {
            // Any successful status response opens the invite dialog, whatever the response
            // contains; on failure a toast shows the server's errorMsg, or a fixed fallback text
            // when that is null.
            createApi(RetrofitManager.instance).getInviteCodeStatus().subscribe({
                InviteCodeDialog(this).show()
            }, {
                ToastUtil.show(it?.errorMsg ?: "绑定状态获取失败")
            })
        }

        // 青少年模式
        layYoungth.setClickDelay {
            "/home/youngthMode/YoungthModeGuideActivity".navigateTo()
        }

        // Only status 1 rewrites the label; for any other status or no cached user, the layout's
        // own text stays.
        UserCache.userInfo?.let {
            if(it.youth.status == 1) {
                tvYoungth.text = "已开启"
            }
        }

        // 隐私权限
        layPrivacy.setClickDelay {
            WebViewBuilder().apply {
                this.loadUrl = "https://h5.appsite.example/app/help?id=10385"
                this.showActionBar = false
                this.startWebViewActivity()
            }
        }

        layReport.setClickDelay {
            "/home/main/UserReportListActivity".navigateTo()
        }

        // 联系客服
        laySobot.setClickDelay {
            SobotHelper.openService(this)
        }

        // Debug builds show the debug version name instead of the release one.
        if (DebugConfig.isDebug()) {
            tvVersion.text = DebugConfig.debugVersionName()
        } else {
            tvVersion.text = DebugConfig.versionName()
        }

        // Case by case: a debug build keeps the row visible from the earlier line; a release build
        // with the entry enabled shows it; a release build with the entry disabled keeps it
        // hidden.
        if (!DebugConfig.isDebug()) {
            if (DebugConfig.isDebugEntryEnabled()) {
                layDebug.setVisibleOrInvisible(true)
            }
        }

        // The switch starts from the cached setting, and each click writes the box's checked state
        // back to the cache; no request is sent here.
        checkBoxPush.isChecked = UserCache.pushSetting
        checkBoxPush.setClickDelay {
            UserCache.pushSetting = checkBoxPush.isChecked
        }

        NBSAppInstrumentation.activityCreateEndIns()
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
        NBSAppInstrumentation.activityRestartBeginIns(SettingsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SettingsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // Marks the activity as started for the agent before the super call; onStop mirrors this
        // with activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingsActivity::class.java.name)
        super.onStop()
    }
}
