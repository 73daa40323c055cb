/*
 * Wraps an X5 web view, an action bar and a title in one layout, and drives page loading, back
 * navigation and status-bar styling for them. The host first calls setBuilder, which configures
 * the settings, installs the page and chrome clients and starts the load. setParent then attaches
 * the JS bridge and subscribes to the WEB_STATUE_BAR event, whose JSON payload restyles the status
 * and navigation bars. The page client tracks pageError across one load so onPageLoaded can report
 * success. The pause, resume and destroy calls follow the host's lifecycle, and destroyWebView
 * also drops the event subscription.
 */
package com.raltelio.framework.utils.webview.container

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.webview.bridge.JsBridge
import app.webview.bridge.X5WebViewUtils
import com.raltelio.framework.R
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.network.okhttp.ui.OkHttpStatisticsActivity
import com.raltelio.framework.utils.webview.DX5WebView
import com.raltelio.framework.utils.webview.data.WebViewStatusBarV2Info
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClientX5
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import app.config.DebugConfig
import app.json.JsonParser
import app.log.Logger

/**
 * WebView的容器
 */

@NBSInstrumented
internal class WebViewControllerView :
    RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    //the webview's builder
    lateinit var webViewBuilder: WebViewBuilder

    //the native and js action manager
    lateinit var actionManager: JsBridge

    //page error flag
    var pageError = false

    //page load listener
    var pageLoadListener: PageLoadListener? = null

    //barObserver to listen the statuBar Change By Web
    val barObserver: (String) -> Unit = {
        this.setStatusBarV2(it)
    }

    //the same observer instance is used to observe and to remove
    private val statusBarObserver = Observer<String> { barObserver(it) }

    init {
        // Inflating into this view places the web view, action bar and title under this container,
        // so every later findViewById lookup resolves against it.
        LayoutInflater.from(context).inflate(R.layout.view_web_control, this)
        //禁用掉缓存模式
        findViewById<DX5WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }


    /**
     * must call in activity destroy
     */
    fun destroyWebView() {
        // The event observer was registered with observeForever, which is not tied to a lifecycle,
        // so it is removed here explicitly; the bus would otherwise keep holding it and, through
        // it, this view.
        findViewById<DX5WebView>(R.id.webView).destroy()
        LiveEventBus.get<String>("WEB_STATUE_BAR").removeObserver(statusBarObserver)
    }

    fun pauseWebView() {
        findViewById<DX5WebView>(R.id.webView).onPause()
    }

    fun resumeWebView() {
        findViewById<DX5WebView>(R.id.webView).onResume()
    }

    fun reloadPage() {
        findViewById<DX5WebView>(R.id.webView)?.reload()
    }


    fun goBack(): Boolean {
        // Returns true when the web history had an earlier entry and the back action was consumed;
        // false leaves back handling to the caller.
        return if (findViewById<DX5WebView>(R.id.webView).canGoBack()) {
            findViewById<DX5WebView>(R.id.webView).goBack()
            true
        } else false
    }


    /**
     * set the builder to contain the need data
     */
    fun setBuilder(builder: WebViewBuilder) {
        // Assigned first because the client callbacks below and setStatusBarV2 read
        // webViewBuilder, which is lateinit and throws if read before this assignment.
        webViewBuilder = builder
        //控制标题的显示
        findViewById<RelativeLayout>(R.id.layoutWebActionBar).visibility =
            if (webViewBuilder.showActionBar) View.VISIBLE else View.GONE
        findViewById<DX5WebView>(R.id.webView).run {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.domStorageEnabled = true
            // Replaces the whole user agent with the debug channel and the version name, joined as
            // channel, then ", ", a fixed browser token, "/", the version and " (Android)".
            settings.userAgentString =
                DebugConfig.getChannel() + ", MeMeBrowser/" + DebugConfig.getVersionName() + " (Android)"
            settings.setSupportZoom(false)
            settings.domStorageEnabled = true
            settings.builtInZoomControls = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            setBackgroundColor(Color.TRANSPARENT)
            webViewClient = object : NBSWebViewClientX5() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    val title = view?.title
                    // The page title replaces the title text only when useH5Title is on and the
                    // page reports a non-empty title; otherwise the existing text stays.
                    if (webViewBuilder.useH5Title && !title.isNullOrEmpty()) {
                        this@WebViewControllerView.findViewById<TextView>(R.id.tvTitle).text = title
                    }
                    // Reports success as the inverse of pageError, which a page-level error callback
                    // since onPageStarted sets.
                    pageLoadListener?.onPageLoaded(url, !pageError)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Cleared at the start of every load so that an error from a previous page
                    // does not mark the new one as failed.
                    pageError = false
                    pageLoadListener?.onPageStart(url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures count here. A failed sub-resource such as an image
                    // leaves pageError false, so onPageLoaded still receives true.
                    if (request?.isForMainFrame == true) {
                        pageError = true
                    }
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    super.onReceivedSslError(view, handler, error)
                    // Any SSL error marks the load as failed, whichever frame it came from.
                    pageError = true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A URL containing either close marker finishes the host activity found for
                    // this view's context, and returns true so the web view does not load it.
                    if ((url?.contains("android://close") == true) || url?.contains("game://close") == true) {
                        ActivityHolder.findActivity(this@WebViewControllerView.context)?.finish()
                        return true
                    }
                    return url?.contains("game://matchover") == true
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?,
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // This callback variant carries no frame information, so it marks the load as
                    // failed unconditionally.
                    pageError = true
                }
            }
            // A custom status bar color applies only when the action bar is shown and
            // statusBarColor is set; the action bar then gets a fixed dark background.
            if (webViewBuilder.showActionBar) {
                webViewBuilder.statusBarColor?.let {
                    //open immersion statubar
                    setStatusBarColor(it)
                    this@WebViewControllerView.findViewById<RelativeLayout>(R.id.layoutWebActionBar).background =
                        ColorDrawable(Color.parseColor("#1D2129"))
                }
            }
            // The chrome client is installed before the load starts, so progress reporting covers
            // the first page. The URL passes through X5WebViewUtils.appendParams and is loaded via
            // the NBS wrapper.
            webChromeClient = ProgressChromeClient()
            NBSWebLoadInstrument.loadUrl(
                this,
                X5WebViewUtils.appendParams(webViewBuilder.loadUrl)
            )
        }
    }

    @Suppress("unused")
    fun setParent(parent: Any) {
        // The bridge is exposed to page scripts under the _dsbridge name. The status bar event is
        // observed from this point on, so pages can restyle the bars only after setParent has run.
        actionManager = JsBridge(context, parent)
        findViewById<DX5WebView>(R.id.webView).addJavascriptInterface(actionManager, "_dsbridge")
        LiveEventBus.get<String>("WEB_STATUE_BAR").observeForever(statusBarObserver)
    }

    /**
     * set the status bar color for webview
     */
    fun setStatusBarColor(statusBarColor: String) {
        val activity = ActivityHolder.findActivity(context)

        // Nothing happens when no activity is found for the context or when that activity is
        // already finishing.
        if (activity != null && !activity.isFinishing) {
            ImmersionBar.with(activity)?.statusBarColor(statusBarColor)?.init()

        }
    }

    /**
     * set the status bar for webview
     */
    private fun setStatusBarV2(statuBarInfo: String?) {
        if (statuBarInfo == null) return
        // A payload that does not parse into WebViewStatusBarV2Info yields null and changes
        // nothing.
        val statuBar = JsonParser.parseObject(statuBarInfo, WebViewStatusBarV2Info::class.java)
        statuBar?.let {
            val activity = ActivityHolder.findActivity(context)
            // Styling is applied only for an OkHttpStatisticsActivity, or for a WebViewActivity
            // that is not finishing.
            if (activity is OkHttpStatisticsActivity || activity is WebViewActivity && !activity.isFinishing
            ) {
                val barInit = ImmersionBar.with(activity)
                // Filling the status bar reserves its space with this view; otherwise the page
                // draws under a transparent bar. The action bar visibility follows the same flag.
                if (it.isFillStatusBar) {
                    barInit.statusBarView(this)
                } else {
                    barInit.transparentStatusBar()
                }
                findViewById<RelativeLayout>(R.id.layoutWebActionBar).visibility =
                    if (it.isFillStatusBar) VISIBLE else GONE
                //color is null, means not to change statuBar Color
                if (it.statusBarColor != null) {
                    // A set color is used only when the bar is filled; a non-filled bar is made
                    // transparent again instead.
                    if (it.isFillStatusBar) {
                        // If applying the color throws, for example on an unparsable color string,
                        // the exception is logged and the remaining settings still apply.
                        try {
                            barInit.statusBarColor(it.statusBarColor)
                        } catch (e: Exception) {
                            Logger.logError(X5WebViewUtils.getTag(), Log.getStackTraceString(e))
                        }
                    } else {
                        barInit.transparentStatusBar()
                    }
                }
                // A set navigation bar color is applied under the same catch-and-log rule as the
                // status bar color.
                if (it.navBarColor != null) {
                    try {
                        barInit.navigationBarColor(it.navBarColor)
                    } catch (e: Exception) {
                        Logger.logError(X5WebViewUtils.getTag(), Log.getStackTraceString(e))
                    }
                } else if (webViewBuilder.enableNavigationBar) {
                    barInit.transparentNavigationBar()
                }

                // The settings chained on barInit above take effect through this final init call,
                // together with the dark-font choice from the payload.
                barInit.statusBarDarkFont(it.isDarkFont).init()

            }
        }
    }

    /**
     * PageLoadListener
     */
    interface PageLoadListener {
        /**
         * 页面开始加载时的回调
         */
        fun onPageStart(url: String?)

        /**
         * 页面加载完成后的回调
         */
        fun onPageLoaded(url: String?, loadSucess: Boolean)
    }
}
