/*
 * Hosts a WebViewControllerView inside a dialog whose look and behaviour come from a serialized
 * WebViewBuilder. newInstance stores the builder in the fragment arguments, and onViewCreated
 * reads it back into webBuilder, applies cancelability, dim, gravity, animation and size to the
 * dialog window, then hands the fragment and the builder to the controller view. The controller's
 * web view is paused, resumed and destroyed in step with the fragment's lifecycle, and a failed
 * page load can dismiss the dialog. Because webBuilder is lateinit and the controller is found
 * through requireView, the members that use them work only after the view has been created.
 */
package com.raltelio.framework.utils.webview.container

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.raltelio.framework.R
import com.raltelio.framework.base.BaseDialogFragment
import com.raltelio.framework.utils.dialog.DialogQueueManager
import com.raltelio.framework.utils.webview.DX5WebView
import com.raltelio.framework.utils.webview.action.SimplePublishData
import com.jeremyliao.liveeventbus.LiveEventBus
import app.dialog.DialogConfig

/**
 * 使用Builder构造器类实例化该类
 */
open class WebViewDialogFragment : BaseDialogFragment(), DialogQueueManager.DialogController {

    lateinit var webBuilder: WebViewBuilder

    companion object {
        const val WEBVIEW_BUILDER_PARAMS = "WEBVIEW_BUILDER_PARAMS"
        /**
         * Always creates the base class, so a subclass needs its own factory that puts its builder
         * under WEBVIEW_BUILDER_PARAMS.
         */
        fun newInstance(builder: WebViewBuilder): WebViewDialogFragment {
            val args = Bundle()
            args.putSerializable(WEBVIEW_BUILDER_PARAMS, builder)
            val fragment = WebViewDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reports false while no dialog has been created yet.
     */
    override fun isShowing(): Boolean = dialog?.isShowing ?: false

    override fun showDialog(config: DialogConfig) {
        val fragmentManager: FragmentManager = config.fragmentManager
        safeShow(fragmentManager, config.tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_fragment_webview, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the controller's web view as the fragment's view goes away.
        requireView().findViewById<WebViewControllerView>(R.id.webViewController).destroyWebView()
    }

    override fun onPause() {
        super.onPause()
        // The web view is paused and resumed together with the fragment, so it follows the host's
        // foreground state.
        requireView().findViewById<WebViewControllerView>(R.id.webViewController).pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebViewControllerView>(R.id.webViewController).resumeWebView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if the arguments hold no builder, so the fragment must be created through
        // newInstance or given a builder under the same key.
        webBuilder = arguments?.getSerializable(WEBVIEW_BUILDER_PARAMS) as WebViewBuilder
        setCancelable(webBuilder.isCancelable)
        dialog?.setCanceledOnTouchOutside(webBuilder.isCancelable)
        dialog?.window?.setDimAmount(webBuilder.dimAmoun)
        // Each time the dialog appears, a "bridge.webView.show" event is posted on the
        // NATIVE_CALL_JS channel for whatever listens there.
        dialog?.setOnShowListener {
            LiveEventBus
                .get<Any>("NATIVE_CALL_JS")
                .post(SimplePublishData("bridge.webView.show", null))
        }
        dialog?.window?.run {
            setGravity(webBuilder.gravity)//默认居中 一般不主动修改此项
            setWindowAnimations(webBuilder.dialogStyle)
            setDimAmount(webBuilder.dimAmoun)
            // Replaces the window background with a transparent one, so only the layout and its
            // web content are drawn.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Goes through setDialogSize so the size stored in the builder and the window layout stay
        // the same.
        setDialogSize(webBuilder.windowWidth, webBuilder.windowHeight)
        bindParent(this)
        bindBuilder(webBuilder)
        requireView().findViewById<WebViewControllerView>(R.id.webViewController).apply {
            pageLoadListener = object : WebViewControllerView.PageLoadListener {
                override fun onPageStart(url: String?) {}
                override fun onPageLoaded(url: String?, succeed: Boolean) {
                    // Only a failed load dismisses, and only when the builder asks for it;
                    // dismissAllowingStateLoss lets this happen even after the state has been
                    // saved.
                    if (!succeed && webBuilder.loadErrorAutoDismiss) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    open fun bindBuilder(builder: WebViewBuilder) {
        requireView().findViewById<WebViewControllerView>(R.id.webViewController).setBuilder(builder)
    }

    fun setDialogSize(width: Int, height: Int) {
        // Writes into webBuilder, so calling this before onViewCreated has set it throws; the
        // window is resized only if the dialog already exists.
        webBuilder.windowWidth = width
        webBuilder.windowHeight = height
        dialog?.window?.setLayout(width, height)
    }

    /**
     * 绑定当前载体
     */
    open fun bindParent(parentObj: Any) {
        requireView().findViewById<WebViewControllerView>(R.id.webViewController).setParent(parentObj)
    }

    /**
     * 清除WebView的背景为透明
     */
    fun clearWebViewBackground() {
        (requireView().findViewById<WebViewControllerView>(R.id.webViewController).findViewById<DX5WebView>(R.id.webView)).setBackgroundColor(Color.TRANSPARENT)
    }
}
