/*
 * Asks the server for the youth-mode status after login. A status of 1 opens the youth-mode entry
 * page, and the result is stored on the cached profile.
 */
package com.raltelio.framework.utils.user

import app.network.api2.ApiFactory
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.cache.UserCache
import app.ext.navigateTo
import app.net.RetrofitManager

/*
* 青少年模式跳转工具类
*/
object YoungModeShowUtil {
    /**
     * 获取青少年模式状态
     */
    fun getYoungthStatus(getstatus: (UserInfo.YoungthMode?) -> Unit) {
        ApiFactory.create(
                RetrofitManager
        ).youngthStatus().request({
            // The callback receives null when the response or its data is null.
            getstatus(it?.data)
        })
    }

    fun judgeJump2Youngth() {
        // A null status stores a default YoungthMode, and with no cached profile nothing is
        // stored.
        getYoungthStatus {
            //用户判断是否需要跳转到青少年模式
            if (it?.status == 1) {
                "/home/youngthMode/YoungthModeEntryActivity".navigateTo()
            }
            // 缓存用户信息
            UserCache.userInfo?.let { userInfo ->
                userInfo.youth = it ?: UserInfo.YoungthMode()
            }
        }
    }
}
