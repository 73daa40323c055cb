/*
 * Shows a countdown dialog on the top activity when a match is about to start. Tapping outside the
 * dialog does not close it. A HandlTimer updates the negative button label with the seconds left
 * and dismisses the dialog at zero. Either button cancels the timer. The positive button calls
 * enterGame with matchId, and on success opens a web view aimed at the fight-landlord address from
 * the stored "act" config.
 */
package com.raltelio.room.utils

import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import app.storage.AppStorage
import com.raltelio.framework.service.result.ActFlintResult
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.context.getInstance
import com.raltelio.framework.utils.time.HandlTimer
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.room.utils.data.GameMatchStartData
import ui.dialog.AlertDialogBuilder

object RoomGameHelper {
    fun gameStart(data: GameMatchStartData) {
        // With no holder or no top activity, no dialog is shown.
        if (ActivityHolder.getInstance() == null) return
        ActivityHolder.topActivity()?.let {
            val dialog =
                AlertDialogBuilder(it).setMessage("斗地主比赛即将开始\n请尽快进入比赛") //自定义内容
                    .withDefaultStyle() //设置默认布局
                    .setCancelableOnTouchOutside(false)
            // The timer reports the time left in milliseconds. For example, with keepTime 10 a
            // tick of 9000 shows "9s".
            val timer = HandlTimer {
                dialog.getNegativeButton().text = "放弃（${it / 1000}s）"
                if (it <= 0) {
                    dialog.dismiss()
                }
            }
            //设置按钮一点击事件的回调
            dialog.setNegativeButtonText("放弃（${data.keepTime}s）") { _, _ ->
                timer.cancel()
            }.setPositiveButtonText("进入比赛") { _, _ ->
                timer.cancel()
                RetrofitManager.liveRoomApi.enterGame(JsonBody().putAndGetRequestBody("id", data.matchId))
                    .subscribe({
                        WebViewBuilder.launch { result, dsl ->
                            val config = AppStorage.get("act", ActFlintResult::class.java)
                            // This last expression is the lambda's result: the stored address plus
                            // matchRoundId set to matchId.
                            config?.getFightLandlord() + "?matchRoundId=" + data.matchId
                        }
                    }, {
                        it?.errorMsg
                    })
            }
            dialog.show()
            // keepTime is in seconds, so it is multiplied by 1000 to give milliseconds.
            timer.startCountdown(1000 * data.keepTime)
        }
    }

}
