/*
 * Forwards the "gameId" of a "custom.liveEntry.openGamePopup" call to the room module's openGame
 * and marks the call status 0.
 */
package app.webbridge.action

import com.raltelio.framework.utils.webview.data.CallData
import app.webview.bridge.JsAction
import app.router.ServiceLocator
import org.json.JSONObject

internal class GamePopupAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        val jsonData = JSONObject(callData.data.toString())
        ServiceLocator.roomModuleService?.openGame(jsonData.optString("gameId"))

        // Status 0 is set even when roomModuleService is null and nothing was opened.
        callData.status = 0
        return callData
    }

    override fun getName(): String {
        return "custom.liveEntry.openGamePopup"
    }
}
