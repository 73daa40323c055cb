/*
 * Singleton that hosts one HybridControllerView in a layout the caller supplies and reacts to two
 * LiveEventBus channels. One channel moves the web container to the top of its parent or back to
 * its recorded position; the other opens a sized WebView dialog described by a JSON string.
 * initialize must run first to create the view and register the observers. attach then places the
 * view and records the container's index, and detach clears every reference and unregisters both
 * observers. All state lives in object fields, so only one host is served at a time.
 */
package app.hybrid

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.display.DisplayUtils
import app.ext.toActivity
import com.raltelio.framework.utils.ext.removeFromParent
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.framework.utils.webview.container.WebViewDialogFragment
import com.raltelio.live.hybrid.HybridControllerView
import com.jeremyliao.liveeventbus.LiveEventBus
import app.log.Logger
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object HybridManager {

    val TAG = "HybridManager"

    /**
     * Parent layout whose child order decides whether the web container is drawn above its
     * siblings.
     */
    var container: ViewGroup? = null

    var hybridContainer: ViewGroup? = null

    var hybridView: HybridControllerView? = null

    var dialog: WebViewDialogFragment? = null

    private var dialogUrl: String? = null

    var context: Context? = null

    /**
     * Index of hybridContainer in container, taken at attach; indexOfChild gives -1 if it is not a
     * child, and detach resets it to 0.
     */
    var webIndex = 0


    /**
     * Must run before attach, because attach only moves an existing hybridView; observeForever
     * keeps both observers registered until detach removes them.
     */
    fun initialize(context: Context) {
        this.context = context
        hybridView = HybridControllerView(context)
        LiveEventBus.get<Any>("ADJUST_HIBRID_WINDOW_LEVEL")
            .observeForever(hideObserver)
        LiveEventBus.get<Any>("OPEN_HIBRID_WINDOW")
            .observeForever(showObserver)
    }

    fun attach(container: ViewGroup?, webContainer: ViewGroup?) {
        this.container = container
        this.hybridContainer = webContainer
        hybridView?.let {
            // A view that already has a parent cannot be added to another, so it is detached from
            // any earlier host first.
            it.removeFromParent()
            webContainer?.addView(it)
        }
        // remember the web container's position so "bottom" can put it back there
        container?.run {
            webIndex = indexOfChild(webContainer)
            Logger.log(TAG, "webIndex:$webIndex")
        }
    }

    /**
     * Drops the context and every view so the object keeps no Activity alive after the host is
     * gone; the observers must be removed here because initialize registered them with no
     * lifecycle owner.
     */
    fun detach() {
        context = null
        dialog = null
        dialogUrl = null
        hybridView?.reload()
        hybridView = null
        container = null
        hybridContainer = null
        webIndex = 0
        LiveEventBus.get<Any>("ADJUST_HIBRID_WINDOW_LEVEL")
            .removeObserver(hideObserver)
        LiveEventBus.get<Any>("OPEN_HIBRID_WINDOW")
            .removeObserver(showObserver)
    }

    fun refresh() {
        hybridView?.webViewController?.reloadPage()
    }

    private var hideObserver = Observer<Any> {
        adjustWindowLevel(it)
    }

    private var showObserver = Observer<Any> {
        openWindow(it)
    }

    /**
     * Messages that are not strings are ignored, and nothing happens until both views exist.
     * Example: with three children and webIndex 1, the container is removed, leaving two, so "top"
     * re-adds it at index 2 (last, drawn on top) and "bottom" puts it back at index 1.
     */
    private fun adjustWindowLevel(level: Any?) {
        if (level is String) {
            container?.let {
                if (hybridView != null && hybridContainer != null) {
                    it.removeView(hybridContainer)
                    when (level) {
                        "top" -> {
                            hybridView?.disallowInterceptTouchEvent = true
                            it.addView(hybridContainer, it.childCount)
                        }
                        "bottom" -> {
                            hybridView?.disallowInterceptTouchEvent = false
                            it.addView(hybridContainer, webIndex)
                        }
                    }
                }
            }
        }
    }


    /**
     * 打开webview窗口
     * liveEventBus 参数
     */
    private fun openWindow(obj: Any?) {
        if (obj is String) {
            openHybrid(obj)
        }
    }

    /**
     * A string that is not valid JSON makes the JSONObject constructor throw JSONException, which
     * this method does not catch.
     */
    private fun openHybrid(source: String) {
        val jsonObj = JSONObject(source)
        val url = jsonObj.optString("url")
        if (url.isNullOrEmpty()) {
            return
        }
        //最大显示
        val width = DisplayUtils.screenWidth
        // "height" is a fraction of the screen height: a 2000 px screen with 0.6 gives 1200. A
        // missing key gives NaN, which toInt turns into 0, so the dialog falls back to
        // MATCH_PARENT.
        val rate = jsonObj.optDouble("height")
        var height = (DisplayUtils.screenHeight * rate).toInt()
        if (height <= 0) {
            height = FrameLayout.LayoutParams.MATCH_PARENT
        }
        // The dialog is created again whenever a message asks for a different URL.
        if (dialog == null || dialogUrl != url) {
            // Without a context there is nowhere to show the dialog, so no dialog is built.
            context ?: return
            val options = WebViewBuilder().apply {
                loadUrl = url
                dimAmoun = 0f
            }
            dialog = WebViewDialogFragment.newInstance(options)
            dialogUrl = url
        }
        dialog?.apply {
            setDialogSize(width, height)
            clearWebViewBackground()
            // The dialog is shown only when the context resolves to a FragmentActivity, since it
            // needs that activity's support FragmentManager.
            val fragmentActivity = this@HybridManager.context?.toActivity()
            if (fragmentActivity is FragmentActivity) {
                val fm: FragmentManager = fragmentActivity.supportFragmentManager
                show(fm, "webViewDialogFragment")
            }
        }
    }
}
