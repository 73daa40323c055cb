/*
 * Is routed at "/framework/ProcessWebViewActivity" and takes all its WebView behaviour from
 * WebViewActivity. It only adds NBS instrumentation calls tagged with its own class name around
 * each lifecycle step. WebViewActivity's overrides also report with javaClass.name, which resolves
 * to this class here. Both levels therefore make their own begin and end calls, with this class's
 * calls on the outside.
 */
package com.raltelio.framework.utils.webview.container

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
@Route(path = "/framework/ProcessWebViewActivity")
class ProcessWebViewActivity: WebViewActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }

    /**
     * startTracing here runs before the one in WebViewActivity.onCreate, and activityCreateEndIns
     * runs after the parent's whole onCreate, including its own end call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ProcessWebViewActivity::class.java.name);

        super.onCreate(savedInstanceState)

        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ProcessWebViewActivity::class.java.name);

        super.onRestart()

        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Trace: resume-begin here, then the parent's resume-begin, the WebView resume and the
     * parent's resume-end, then resume-end here.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ProcessWebViewActivity::class.java.name);

        super.onResume()

        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ProcessWebViewActivity::class.java.name);

        super.onStart()

        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * stop is reported before super, so the parent's own activityStopped call follows this one.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ProcessWebViewActivity::class.java.name);

        super.onStop()
    }
}
