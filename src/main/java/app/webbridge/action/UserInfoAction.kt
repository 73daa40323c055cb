/*
 * Replies to "meme.user.getInfo" with the current user info, after stamping it with the cached
 * access token, and with status 0.
 */
package app.webbridge.action

import app.webview.bridge.JsAction
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.data.CallData

//获取UserInfo
internal class UserInfoAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        callData.status = 0

        (callData as CallData<Any?>).data = UserUtils.userInfo?.apply {
            // The token is written into the object that userInfo returns; with no user, the data
            // becomes null while the status still reads 0.
            this.accessToken = UserCache.accessToken
        }
        return callData
    }

    override fun getName(): String {
        return "meme.user.getInfo"
    }
}
