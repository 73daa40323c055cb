/*
 * Runs as an ARouter interceptor that tidies the activity stack or rewrites room extras before a
 * route goes on. A login route whose extras pass isNull finishes tracked activities except startup
 * ones, and the AV room route finishes all but MainActivity. While RoomLiveManager reports a live
 * stream, the broadcast room route is stopped or has its builder replaced; every other route ends
 * in onContinue.
 */
package com.raltelio.home.service

import android.app.Activity
import android.content.Context
import app.ext.isNull
import app.ext.showToastOnMain
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.MainActivity
import com.raltelio.live.base.RoomBuilder
import com.raltelio.live.base.RoomRole
import com.raltelio.room.utils.RoomLiveManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.account.AccountManager
import app.log.Logger
import java.io.Serializable

@Interceptor(name = "首页拦截器", priority = 1)
class HomeRouterInterceptor : IInterceptor {
    private val logTag = "RouterInterceptor"

    override fun init(context: Context) {
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // The route is continued after the checks below, so onInterrupt or extras changes
        // act on the postcard before it is passed on.

        if (postcard.path == "/login/LoginActivity" && postcard.extras.isNull()) {
            ActivityHolder.getActivityList().forEach {
                val className = it::class.java.name
                if (className.contains("StartupActivity")) {
                    // return@forEach skips only this element, so the startup activity stays alive
                    // while the loop moves on to the rest.
                    return@forEach
                }
                it.finish()
            }
            Logger.log(logTag, "postcard $postcard")
        } else {
            Logger.log(logTag, "postcard2 $postcard")
        }

        if (postcard.path == "/room/AVActivity") {
            ActivityHolder.getActivityList().forEach {
                if (it !is MainActivity) {
                    it.finish()
                }
            }
        }

        if (postcard.path == "/room/BroadCastRoomActivity" && RoomLiveManager.isLiveActive()) {
            // A missing extra, or one that is not a RoomBuilder, becomes null here, and the whole
            // check is skipped.
            var roomBuilder = postcard.extras.getSerializable("room_builder") as? RoomBuilder

            roomBuilder?.let {
                // A user who is already live may only enter the room whose id equals their cached
                // id from UserCache; any other room shows a toast and ends the route without
                // calling onContinue.
                if (it.roomId != UserCache.userId) {
                    showToastOnMain("当前正在直播中无法进入其他人的直播间")
                    callback.onInterrupt(RuntimeException("当前正在直播中无法进入其他人的直播间"))
                    return
                } else {
                    if (it.extensionType != -1000) {
                        LiveEventBus.get<Any>("hide_screen_share_view").post("")
                        // Builds a fresh builder from UserUtils.userId, that user's nickname and
                        // -1000, and stores it in the extras with the Star role, replacing the
                        // incoming one.
                        val builder = RoomBuilder(
                            UserUtils.userId,
                            AccountManager.getNickname(UserUtils.userId),
                            -1000
                        )
                        builder.roomRole = RoomRole.Star
                        postcard.extras.putSerializable("room_builder", builder)
                    }
                }
            }
        }
        callback.onContinue(postcard)
    }
}
