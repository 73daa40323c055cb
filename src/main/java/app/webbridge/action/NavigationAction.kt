/*
 * Routes a "system.navigation.toPage" call to a screen chosen by its "page" field: login, home, a
 * club or a live room. Any exception in the lookup or navigation is logged and reported as status
 * 3. Known and unknown pages that finish without error are reported as status 0.
 */
package app.webbridge.action

import app.ext.post
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.data.CallData
import concurrent.tasks.AppExecutors
import app.router.ServiceLocator
import app.log.Logger
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter as Router

//页面跳转
internal class NavigationAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        try {
            // The data must already be a JSONObject; any other type throws ClassCastException,
            // which becomes status 3.
            val data = callData.data as JSONObject
            when (data.optString("page")) {
                "login" -> {
                    // The user is logged out synchronously, before the login screen is opened in
                    // the posted task.
                    UserUtils.logout()
                    AppExecutors.post {
                        Router.getInstance().build("/login/LoginActivity")
                            .withInt("LOGIN_PARAMS", 1)
                            .navigation()
                    }
                }
                //主页
                "home" -> {
                    Router.getInstance().build("/home/HomeMainActivity")
                        .withInt("main_index", 0).navigation()
                }
                "club" -> {
                    ServiceLocator.imModuleService?.openClub(data.optString("clubId"))
                }
                "liveRoom" -> {
                    // toLong throws NumberFormatException when roomId is missing or not numeric
                    // (an empty string throws, for example), so the room is not entered and the
                    // status becomes 3.
                    ServiceLocator.roomModuleService?.enterRoom(
                        data.optString("roomId").toLong(),
                        data.optString("channelName"),
                        0
                    )

                }
            }

            // Pages that match no branch also reach this line and report success.
            callData.status = 0
        } catch (ex: Exception) {
            Logger.error(ex)
            callData.status = 3
        }

        return callData
    }


    override fun getName(): String {
        return "system.navigation.toPage"
    }
}
