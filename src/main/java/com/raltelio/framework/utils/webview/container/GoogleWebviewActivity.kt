/*
 * Shows the URL from the "google_web_url" extra in a plain WebView with JavaScript and DOM storage
 * enabled. It exposes a JsBridge as "_dsbridge" but drops the bridge's "system.webView.topBarV2"
 * and "system.getInfo" actions, and it hides the title bar. Each lifecycle override wraps its
 * super call in NBS instrumentation calls tagged with this class name. onCreate calls
 * activityCreateEndIns on both its early-exit path and its normal path, so each path pairs with
 * the startTracing call at its start.
 */
package com.raltelio.framework.utils.webview.container

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.ext.orEmpty
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseTitleBarActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import app.config.DebugConfig
import app.webview.bridge.JsBridge

@NBSInstrumented
class GoogleWebviewActivity : BaseTitleBarActivity() {

    override fun finish() {
        super.finish()
    }

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(GoogleWebviewActivity::class.java.name);

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_web_view)
        val url = intent.getStringExtra("google_web_url").orEmpty()
        // orEmpty turns a missing extra into "", so this check catches both an absent URL and an
        // empty one. The activity then finishes without configuring the WebView.
        if (url.isNullOrEmpty()) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns();
            return
        }

        val webView = findViewById<WebView>(R.id.webView)
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        // For example, a base agent "A" and version "2.0" give "A, MeMeBrowser/2.0 (Android)".
        webSettings.userAgentString = DebugConfig.getUserAgent() + ", MeMeBrowser/" + DebugConfig.getAppVersion() + " (Android)"
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = true
        // Together these lay the page out at its viewport width and then scale it out to fit the
        // screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //js和android交互
        val bridge = JsBridge(this, this);
        // Both actions are removed before addJavascriptInterface runs, so the page is given the
        // bridge only after the removal.
        bridge.removeAction("system.webView.topBarV2")
        bridge.removeAction("system.getInfo")
        webView.addJavascriptInterface(bridge, "_dsbridge")
        // The load goes through NBSWebLoadInstrument instead of calling webView.loadUrl directly,
        // so the page load passes through the instrumentation.
        NBSWebLoadInstrument.loadUrl(webView as Any, url)
        setTitleBarVisibility(View.GONE)

        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is looked up again here. Because setContentView ran before the early-exit check
        // in onCreate, the WebView exists even when no URL was loaded.
        findViewById<WebView>(R.id.webView).removeJavascriptInterface("_dsbridge")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch event is reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GoogleWebviewActivity::class.java.name);

        super.onRestart()

        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GoogleWebviewActivity::class.java.name);

        super.onResume()

        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GoogleWebviewActivity::class.java.name);

        super.onStart()

        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GoogleWebviewActivity::class.java.name);

        super.onStop()
    }
}
