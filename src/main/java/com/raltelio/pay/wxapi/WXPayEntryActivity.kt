/*
 * Receives the WeChat SDK's payment result, turns it into app-wide events and a toast, then closes
 * itself. onCreate and onNewIntent both pass the incoming intent to the SDK, which calls back
 * onResp. onResp maps the error code to a PAY_SUCCESS, PAY_FAILED or PAY_CANCEL event on
 * LiveEventBus. The remaining overrides wrap lifecycle calls with NBS instrumentation hooks.
 */
package com.raltelio.pay.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import app.ext.showToastOnMain

import com.raltelio.framework.base.BaseActivity
import com.raltelio.pay.PayManager
import com.raltelio.pay.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@NBSInstrumented
class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(WXPayEntryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_weixin_login_view)
        // This must run before handleIntent, here and in onNewIntent, because api is lateinit and
        // reused there.
        api = WXAPIFactory.createWXAPI(this, PayManager.WEIXIN_APP_ID, true)
        api.handleIntent(intent, this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent keeps getIntent in step with the result the SDK is about to
        // parse.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Only responses of type 5 post an event or a toast. Any other type, or a null response,
        // goes straight to closing the page.
        if (resp != null && resp.type == 5) {
            val handleMsg: String = when (resp.errCode) {
                0 -> {
                    LiveEventBus.get<Any>("PAY_SUCCESS").post(null)
                    "微信支付成功"
                }
                -1 -> {
                    LiveEventBus.get<Any>("PAY_FAILED").post(null)
                    "微信支付失败"
                }
                -2 -> {
                    LiveEventBus.get<Any>("PAY_CANCEL").post(null)
                    "您已取消本次支付"
                }
                -3, -4, -5 -> {
                    LiveEventBus.get<Any>("PAY_FAILED").post(null)
                    "微信支付失败"
                }
                else -> {
                    ""
                }
            }
            showToastOnMain(handleMsg)
        }
        // This runs for every callback, so the page never stays open after one.
        closePage()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each begin and end pair brackets the super call, so the hooks time just that lifecycle
        // step.
        NBSAppInstrumentation.activityRestartBeginIns(WXPayEntryActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WXPayEntryActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WXPayEntryActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WXPayEntryActivity::class.java.name)
        super.onStop()
    }

}
