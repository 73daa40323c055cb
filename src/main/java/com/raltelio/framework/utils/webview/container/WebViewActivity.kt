/*
 * Hosts a WebViewControllerView from activity_web_view, configured by a WebViewBuilder passed as
 * the serializable "WEBVIEW_BUILDER_PARAMS" extra. onCreate binds the activity as the controller's
 * parent, then hands it the builder. Both steps go through open methods that subclasses may
 * override. Pause, resume and destroy are forwarded to the controller. The back key walks the
 * controller's page history unless the builder sets gameBackExit.
 */
package com.raltelio.framework.utils.webview.container

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.router.ServiceLocator

@NBSInstrumented
@Route(path = "/framework/WebViewActivity")
open class WebViewActivity : BaseActivity() {
    open fun setWebViewBuilder(webViewBuilder: WebViewBuilder) {
        webViewController.setBuilder(webViewBuilder)
    }

    /**
     * The controller is looked up by id on every access, so nothing that touches it works before
     * setContentView.
     */
    private val webViewController: WebViewControllerView
        get() = findViewById(R.id.webViewController)


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name);
        setFullScreen(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        bindParent(this)
        // A missing extra, or one of another type, makes this cast throw, so every launch must
        // supply a builder.
        val builder = intent.getSerializableExtra("WEBVIEW_BUILDER_PARAMS") as WebViewBuilder
        setWebViewBuilder(builder)

        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewController.destroyWebView()
        // 退出全屏游戏模式
        if (webViewController.webViewBuilder.fullScreenGame) {
            ServiceLocator.getRoomService()?.setGameMode(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With gameBackExit, back skips page history and goes straight to the default
            // handling. Otherwise, true from goBack consumes the key, and false falls through.
            if (webViewController.webViewBuilder.gameBackExit) {
                return super.onKeyDown(keyCode, event)
            }
            if (webViewController.goBack()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The controller is paused after super.onPause and resumed after super.onResume.
        webViewController.pauseWebView()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        webViewController.resumeWebView()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    open fun bindParent(parent: Any) {
        webViewController.setParent(parent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name);

        super.onRestart()

        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name);

        super.onStart()

        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        // The stop is reported before super.onStop, matching how onStart reports the start before
        // its super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name);

        super.onStop()
    }
}
