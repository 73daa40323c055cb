/*
 * Holds the settings for showing one web page, and sends them either to the web view activity
 * through the router or into a dialog fragment. The builder is Serializable, so the whole object
 * travels as the WEBVIEW_BUILDER_PARAMS extra. The companion helpers create a builder, read the
 * stored h5 JSON, and let a caller lambda derive the URL from it. They then route to the activity
 * or show the dialog. The lambda receives the same builder that is passed on afterwards, so it may
 * also change any var field there.
 */
package com.raltelio.framework.utils.webview.container

import android.content.Context
import android.util.Log
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.raltelio.framework.R
import com.raltelio.framework.service.result.H5FlintResult
import app.ext.showToastOnMain
import app.ext.toActivity
import com.alibaba.android.arouter.launcher.ARouter as Router
import app.storage.AppStorage
import app.json.JsonParser
import app.log.Logger
import java.io.Serializable

/**
 * 使用webview展示网页
 */
class WebViewBuilder : Serializable {
    private val TAG = "WebViewBuilder"

    //加载的url
    var loadUrl = ""

    //窗口（对话框）的宽度和高度
    var windowWidth = -1
    var windowHeight = -1

    //是否可以取消
    val isCancelable: Boolean = true

    //窗口显示的位置
    val gravity: Int = Gravity.BOTTOM

    //动画样式
    val dialogStyle: Int = R.style.AnimationDialog

    //窗口背景色黑色背景的透明度
    var dimAmoun = 0.5f

    //是否显示toolbar
    var showActionBar = false

    //使用H5的标题作为WebViewDialog弹窗的标题
    var useH5Title = false

    //加载失败时是否自动关闭
    var loadErrorAutoDismiss = false

    //游戏页返回时是否直接退出
    var gameBackExit = false

    /**
     * 是否为全屏游戏
     */
    var fullScreenGame = false


    //statuBar自定义颜色
    var statusBarColor : String? = null
    //未指定导航栏颜色时是否使用透明导航栏
    val enableNavigationBar: Boolean = false

    /**
     * Uses the same route path and extra key as launch, but passes this already-filled builder.
     */
    fun startWebViewActivity(){
        Router.getInstance().build("/framework/WebViewActivity")
            .withSerializable("WEBVIEW_BUILDER_PARAMS", this)
            .navigation()
    }

    fun showAsDialog(context: Context): WebViewDialogFragment {
        val webViewDialog = WebViewDialogFragment.newInstance(this)
        val activity = context.toActivity()
        // The fragment is shown only when the context resolves to a FragmentActivity. Otherwise
        // the case is logged with a stack trace, and the returned fragment has not been shown.
        if (activity is FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            webViewDialog.show(fragmentManager, "webViewDialogFragment")
        }else{
            Logger.logd(TAG, "activity is not FragmentActivity ${Log.getStackTraceString(Exception())}")
        }
        return webViewDialog

    }


    companion object {

        /**
         * 通过参数构建，并跳转到webview
         */

        fun launch(getH5Url: (H5FlintResult, WebViewBuilder) -> String) {
            // When parsing the stored h5 string yields null, a default H5FlintResult is passed
            // instead, so the lambda never receives null.
            val builder = WebViewBuilder()
            val flintStr = AppStorage.getString("h5", "")
            val h5Flint = JsonParser.parseObject(flintStr, H5FlintResult::class.java)
            builder.loadUrl = getH5Url(h5Flint ?: H5FlintResult(), builder)
            // An empty URL from the lambda raises a toast on the main thread.
            if (builder.loadUrl.isEmpty()) {
                showToastOnMain("地址为空")
            }
            Router.getInstance().build("/framework/WebViewActivity")
                .withSerializable("WEBVIEW_BUILDER_PARAMS", builder)
                .navigation()
        }

        fun showDialog(
            context: Context?,
            getH5Url: (H5FlintResult, WebViewBuilder) -> String
        ) {
            val builder = WebViewBuilder()
            val flintStr = AppStorage.getString("h5", "")
            val h5Flint = JsonParser.parseObject(flintStr, H5FlintResult::class.java)
            builder.loadUrl = getH5Url(h5Flint ?: H5FlintResult(), builder)
            if (builder.loadUrl.isEmpty()) {
                showToastOnMain("地址为空")
            }
            // With a null context nothing is shown, although the lambda has already run and filled
            // the builder.
            context?.let {
                builder.showAsDialog(context = it)
            }
        }
    }
}
