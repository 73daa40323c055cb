/*
 * Hosts a web view that loads a room home page address read from app storage when the view is
 * created, and switches the load-failed display on each page load result. A flag set by the owner
 * decides, on every touch event, whether the parent may intercept touches.
 */
package com.raltelio.live.hybrid

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.raltelio.framework.service.result.ActFlintResult
import com.raltelio.framework.utils.ext.hideLoadFailed
import com.raltelio.framework.utils.ext.showLoadFailed
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.framework.utils.webview.container.WebViewControllerView
import app.storage.AppStorage

class HybridControllerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    var url: String
    var disallowInterceptTouchEvent: Boolean = false

    internal lateinit var webViewController: WebViewControllerView

    init {
        // Read once here. If no stored object or room home exists, url is left empty, and setting
        // url later does not change the builder's load address.
        url = AppStorage.getObject("act", ActFlintResult::class.java)?.getRoomHome() ?: ""

        webViewController = WebViewControllerView(context)
        addView(webViewController)
        webViewController.setParent(this)
        webViewController.setBuilder(WebViewBuilder().apply {
            loadUrl = url
        })

        webViewController.pageLoadListener = object : WebViewControllerView.PageLoadListener {
            override fun onPageStart(url: String?) {
            }

            override fun onPageLoaded(url: String?, loadSucess: Boolean) {
                if (loadSucess) hideLoadFailed() else showLoadFailed()
            }
        }
    }

    fun reload() {
        webViewController.destroyWebView()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This is sent before each dispatch, so a change to the flag takes effect from the next
        // touch event.
        parent.requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent)
        return super.dispatchTouchEvent(ev)
    }
}
