/*
 * Shows an H5 game link in a web-view dialog fragment, at half or full screen height.
 * showGameDialog fills a WebViewBuilder with the link and an optional height, stores it in the
 * fragment's arguments, and shows the fragment through the activity's support fragment manager.
 * Dismissing the fragment resets GameUtils' shared game state to STATE_NONE, undoing the STATE_H5
 * that GameUtils.showH5GameDialog set.
 */
package com.raltelio.room.game

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.raltelio.framework.service.result.GameInfoResult
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.framework.utils.webview.container.WebViewDialogFragment
import app.display.DisplayUtils
import app.ext.showToastOnMain
import app.log.Logger

/**
 * @description: H5游戏弹窗
 * 打开在线H5地址:可以选择半屏或者全屏显示
 */
class H5GameDialogFragment : WebViewDialogFragment() {

    private val TAG = "H5GameDialogFragment"

    fun showGameDialog(mContext: Context, data: GameInfoResult, fullScreen: Boolean) {


        val params = WebViewBuilder().apply {
            loadUrl = data.gameLink.orEmpty()
        }
        // A missing link gives an empty URL and a toast; the dialog is still built and shown.
        if (params.loadUrl.isEmpty()) {
            showToastOnMain("游戏地址为空")
        }

        // When fullScreen is false, the window height is set to half the screen, for example 1200
        // on a 2400-pixel screen. When it is true, the height is left at the builder default.
        if (!fullScreen) {
            params.windowHeight = DisplayUtils.screenHeight / 2
        }

        val bundle = Bundle()
        // Arguments are set before show, so the builder is attached to the fragment under this key
        // when it is added.
        bundle.putSerializable("WEBVIEW_BUILDER_PARAMS", params)
        arguments = bundle
        // Only a FragmentActivity provides a support fragment manager. Any other context logs an
        // error with the current stack trace and shows nothing.
        if (mContext is FragmentActivity) {
            val fragmentManager = mContext.getSupportFragmentManager()
            show(fragmentManager, "webViewDialogFragment")
        } else {
            Logger.error(TAG, "activity is not FragmentActivity ${Log.getStackTraceString(Exception())}")

        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, returning GameUtils' state to STATE_NONE.
        GameUtils.setGameState(GameUtils.getDefaultState())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //清空WebView背景
        clearWebViewBackground()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
