/*
 * Shows two chained action sheets on the current activity. The first offers a single choice that
 * opens the second, which lists report reasons; tapping a reason sends the target id and the
 * listener's second argument as reportType through ReportApi. The request result is shown as a
 * success or failure toast.
 */
package com.raltelio.framework.utils.report

import app.net.JsonBody
import api.ReportApi
import com.raltelio.framework.utils.context.ActivityHolder
import ui.dialog.ActionSheetDialog
import app.ext.showToastOnMain
import request.RequestHelper

object UserReportHelper {

    fun showMoreDialog(targetId: String) {
        // The `!!` throws if ActivityHolder holds no current activity, so this must only be called
        // while an activity is in the foreground.
        val activity = ActivityHolder.currentActivity!!
        ActionSheetDialog.Builder(activity).setCancelText("取消")
            .setCancelable(true).setDimAmount(0.5f)
            .setItems(arrayOf("举报"))
            .setOnItemClickListener { _, _ ->
                showUserReportDialog(targetId)
            }.show()
    }

    /**
     * 举报用户
     */
    fun showUserReportDialog(targetId: String) {
        val activity = ActivityHolder.currentActivity!!
        // Whatever the item listener passes as its second argument is sent unchanged as
        // reportType, so the meaning of each sent value depends on this array's order.
        ActionSheetDialog.Builder(activity).setCancelText("取消")
            .setCancelable(true).setDimAmount(0.5f)
            .setItems(
                arrayOf(
                    "存在欺诈骗钱行为",
                    "此账号可能被盗用",
                    "发布不适当内容对我造成骚扰",
                    "冒充他人",
                    "侵犯未成年人权益"
                )
            )
            .setOnItemClickListener { _, reportType ->
                RequestHelper.create(ReportApi)
                    .send(
                        JsonBody()
                            .put("targetId", targetId)
                            .putAndGetRequestBody("reportType", reportType)
                    ).enqueue(
                        {
                            // Both callbacks use showToastOnMain, so they may run off the main
                            // thread.
                            showToastOnMain("举报成功")
                        },
                        {
                            showToastOnMain("举报失败")
                        }
                    )
            }.show()
    }

}
