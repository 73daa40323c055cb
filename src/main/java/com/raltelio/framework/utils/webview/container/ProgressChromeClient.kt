/*
 * Chrome client for the X5 web view that passes each loading-progress update to the NBS JS monitor
 * before the default progress handling runs.
 */
package com.raltelio.framework.utils.webview.container

import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * 加载进度变化时接入NBS的JS监控
 */

class ProgressChromeClient :
    WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        NBSWebChromeX5Client.initJSMonitorX5(view, newProgress)
        super.onProgressChanged(view, newProgress)
    }

}
