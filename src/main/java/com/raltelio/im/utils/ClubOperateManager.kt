/*
 * Wraps club and tribe actions: opening club screens through ARouter routes, and sending invite,
 * join and member-operation requests. Each request method builds a JSON body with JsonBody, sends
 * it through ApiRequest.create(RetrofitManager) and hands the outcome to lambdas supplied by the
 * caller. A successful joinClub also posts an "update_club_list" event so listeners can reload,
 * and showJoinClubSuccessDialog offers a button into the club chat.
 */
package com.raltelio.im.utils

import app.ext.showToastOnMain
import android.content.Context
import app.api.ApiRequest
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.net.JsonBody
import app.net.RetrofitManager
import com.raltelio.framework.utils.network.data.BaseResult
import org.json.JSONArray
import com.alibaba.android.arouter.launcher.ARouter as Router
import ui.dialog.AlertDialogBuilder
import java.util.ArrayList

object ClubOperateManager {
    /**
     * 打开 俱乐部详情页 ClubDetailActivity
     * @param clubId 俱乐部id
     * */
    fun openClubDetail(clubId: String) {
        // The club id goes under the key "chat_account_id", the same key that openClubActivity
        // uses for the team id.
        Router.getInstance().build("/im/ClubDetailActivity").withString("chat_account_id", clubId).navigation()
    }

    /**
     * 邀请达人入驻
     * @param logId 动态id
     * @param clubId  邀请入驻的部落id
     * */
    fun handleInviteArtist(
        logId: String,
        type: Int,
        clubId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val body = JsonBody()
            .put("logId", logId)
            .put("type", type)
            .put("clubId", clubId).toRequestBody()
        // Both callbacks take no arguments, so the caller learns only whether the request
        // succeeded, not the server's result or error.
        ApiRequest.create(RetrofitManager).handleInviteArtist(body)
            .enqueue({ onSuccess.invoke() }, {
                onFailure.invoke()
            })
    }

    /**
     * 邀请入部落
     * @param logId 动态id
     * */
    fun handleJoin(logId: String, type: Int, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val body = JsonBody()
            .put("logId", logId)
            .put("type", type)
            .toRequestBody()
        ApiRequest.create(RetrofitManager).handleJoin(body)
            .enqueue({ onSuccess.invoke() }, {
                onFailure.invoke()
            })
    }

    /**
     *  加入俱乐部
     * @param clubId  要加入的俱乐部id
     * @param data  回答的问题
     * */
    fun joinClub(
        clubId: String, data: String,
        onSuccess: (BaseResult) -> Unit,
        onFailure: (BaseResult) -> Unit
    ) {
        val body = JsonBody()
            .put("clubId", clubId)
            .put("data", data)
            .toRequestBody()
        // onSuccess runs before the refresh event is posted; on failure a missing result is
        // replaced by an empty BaseResult, so onFailure never receives null.
        ApiRequest.create(RetrofitManager).joinClub(body)
            .enqueue({
                onSuccess.invoke(it)

                // 刷新 我的系列 俱乐部列表
                LiveEventBusHelper.postEvent(MultipleEvent("update_club_list"))
            }, { onFailure.invoke(it ?: BaseResult()) })

    }

    /**
     *  操作俱乐部成员
     * @param members  操作的用户id集合
     * @param operate 操作type
     * @param clubId  俱乐部id
     * */

    fun operateMember(
        members: ArrayList<Long>, operate: Int, clubId: String,
        onSuccess: () -> Unit
    ) {
        // members is sent as a JSON array of ids, for example [101, 102].
        val body = JsonBody()
            .put("members", JSONArray(members))
            .put("operate", operate)
            .put("clubId", clubId)
            .toRequestBody()
        ApiRequest.create(RetrofitManager).operateMember(body)
            .enqueue({ onSuccess.invoke() }, {
                // The caller gets no failure callback here; a failure only shows the server's
                // errorMsg as a toast, and nothing appears when it is null.
                it?.errorMsg?.let { errorMsg -> app.ext.showToastOnMain(errorMsg) }
            })
    }

    /**
     * 显示加入俱乐部成功对话框
     * @param context 用于显示对话框的上下文
     * @param clubTitle 俱乐部名称
     * @param tid 透传的参数
     */
    fun showJoinClubSuccessDialog(
        context: Context?,
        clubTitle: String,
        clubId: String,
        tid: String
    ) {
        // A null context returns at once with no dialog; the button opens ClubActivity with tid as
        // the chat id and clubTitle as the title.
        AlertDialogBuilder(context ?: return)
            .setMessage("您已成功加入该俱乐部")
            .hideTitle()
            .showSinglePositiveButton()
            .setPositiveButtonAction("去聊天", { _, _ ->
                Router.getInstance().build("/im/ClubActivity")
                    .withString("im_team_titile", clubTitle)
                    .withString("chat_account_id", tid)
                    .navigation()

            }).show()
    }

    /**
     * Uses the same route and extras as the dialog button, for callers that navigate directly.
     */
    fun openClubActivity(tid: String, title: String) {
        Router.getInstance().build("/im/ClubActivity")
            .withString("chat_account_id", tid)
            .withString("im_team_titile", title)
            .navigation()
    }
}
