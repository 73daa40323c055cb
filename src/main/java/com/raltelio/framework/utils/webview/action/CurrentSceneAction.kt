/*
 * Answers the "youqu.scene.getInfo" bridge call by replacing the call data with the room service's
 * current GameSceneInfo, always with code 0, then logs it.
 */
package com.raltelio.framework.utils.webview.action

import androidx.annotation.Keep
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.webview.data.CallData
import app.router.ServiceLocator
import app.log.Logger
import app.game.scene.GameSceneInfo
import org.json.JSONObject

/**
 * 当前场景
 */
class CurrentSceneAction : JsAction {
    private val tag = "CurrentSceneAction"

    override fun getName(): String =
        "youqu.scene.getInfo"

    override fun handle(callData: CallData<*>): CallData<*> {
        // With no room service, or a null scene info, a default-constructed GameSceneInfo is sent,
        // so JavaScript never receives null.
        callData.code = 0
        (callData as CallData<Any?>).data = ServiceLocator.getRoomService()?.getGameSceneInfo() ?: GameSceneInfo()

        Logger.log(tag, "    callData.data  :" + callData.data)
        return callData
    }

    @Keep
    data class DataWrap(
        var data: JSONObject?
    )

}
