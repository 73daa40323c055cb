package app.webbridge.action

import app.display.DisplayUtils2
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.webview.data.CallData
import com.raltelio.framework.utils.webview.data.WebViewStatusBarV2Info
import com.jeremyliao.liveeventbus.LiveEventBus
import app.json.JsonParser

//H5设置状态栏间距数据
internal class TopBarV2Action : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        JsonParser.toJson(callData.data)?.let {
            LiveEventBus.get<Any>("WEB_STATUE_BAR").post(it)
            val info: WebViewStatusBarV2Info? = JsonParser.fromJson(it, WebViewStatusBarV2Info::class.java)
            info?.setStatusBarHeight(DisplayUtils2.pxToDp(DisplayUtils2.statusBarHeight))

            info?.setBottomBarHeight(
                when (DisplayUtils2.state) {
                    DisplayUtils2.STATE_VIRTUAL_KEY -> {
                        if (info.navBarColor != null) DisplayUtils2.pxToDp(DisplayUtils2.lastBottom) else 0
                    }

                    else -> {
                        DisplayUtils2.pxToDp(DisplayUtils2.lastBottom)
                    }
                }
            )

            info?.let {
                (callData as CallData<Any?>).data = it
            }
        }

        return callData
    }


    override fun getName(): String = "system.webView.topBarV2"
}
