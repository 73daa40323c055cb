/*
 * Sends seat and room operations for the multi-seat room to the server and reports the outcome to
 * callers. Most methods build a JSON request body with JsonBody, send it through
 * multiRoomApi(RetrofitManager), and run the caller's callback only when the request succeeds.
 * Most failure paths show the server's errorMsg as a toast on the main thread, but some drop
 * failures without any feedback. Results arrive asynchronously, so callers must not expect any
 * state change when the method returns. The methods share no state, so they can be called in any
 * order.
 */
package com.raltelio.room.utils

import app.network.api3.multiRoomApi
import app.callback.ResultCallback
import com.raltelio.framework.utils.check.PermissionCheck
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.room.multiroom.data.ConnectGiftResult
import com.raltelio.room.multiroom.data.JoinRoomData
import app.account.AccountManager
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager

/**
 * 连麦房座位列表操作方法
 */
object MultiRoomOperateManager {
    var connectGiftResult: ConnectGiftResult = ConnectGiftResult()

    /**
     * 获取房间信息
     */
    fun loadRoomInfo(
        roomId: Long,
        onSuccess: (result: DataResult<LiveRoomDataResult>) -> Unit
    ) {
        // Unlike the other methods, this uses enqueue with a ResultCallback rather than subscribe.
        // It sends the current account from AccountManager together with roomId. The caller
        // receives the whole DataResult on success, and failures are handled only inside
        // RoomDataCallback.
        multiRoomApi(RetrofitManager).loadRoomInfo(AccountManager.getAccountInfo().account, roomId)
            .enqueue(RoomDataCallback(onSuccess))
    }

    /**
     * 接受用户最近的邀请上麦
     */
    fun acceptJoinSeat(
        inviteId: String
    ) {
        // Nothing runs on success and the caller gets no callback, so it cannot tell whether the
        // invite was accepted. Only failure is visible, through the toast.
        multiRoomApi(RetrofitManager).acceptJoinSeat(
            JsonBody()
                .put("inviteId", inviteId)
                .toRequestBody()
        ).subscribe({
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 用户上麦
     */
    fun userJoinSeat(
        roomId: String,
        type: Int,
        inviteId: String,
        onSuccess: (data: JoinRoomData?) -> Unit,
        onFailed: () -> Unit
    ) {
        multiRoomApi(RetrofitManager).userJoinSeat(
            JsonBody()
                .put("roomId", roomId)
                .put("type", type)
                .apply {
                    // An empty inviteId leaves the field out entirely, so the server gets no
                    // inviteId key. For example, inviteId "" sends only roomId and type, and the
                    // join is not tied to any invite.
                    if (inviteId.isNotEmpty()) {
                        put("inviteId", inviteId)
                    }
                }
                .toRequestBody()
        ).subscribe({ result ->
            onSuccess(result?.data)
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
            // Runs after the toast attempt even when result or errorMsg is null. This means a
            // caller waiting on this call is always released on failure.
            onFailed()
        })
    }

    /**
     *用户下麦
     */
    fun userLeaveSeat(roomId: String, targetId: String, needErrorToast: Boolean = true) {
        multiRoomApi(RetrofitManager).userLeaveSeat(
            JsonBody()
                .put("roomId", roomId)
                .put("targetId", targetId)
                .toRequestBody()
        ).subscribe({

        }, { result ->
            if (needErrorToast) {
                // When needErrorToast is false, failures produce no feedback at all. Success also
                // does nothing, so this call is effectively fire-and-forget.
                result?.errorMsg?.let { msg ->
                    msg.showToastOnMain()
                }
            }
        })
    }

    /**
     *麦位Turn变化
     */
    fun seatTurn(
        roomId: Long,
        targetId: Long,
        index: Int,
        type: Int,
        operate: Int,
        onSuccess: () -> Unit
    ) {
        // The body is built before the permission check, so it holds the argument values from the
        // moment of the call, not from when permission is granted.
        val body = JsonBody()
            .put("roomId", roomId)
            .put("targetId", targetId)
            .put("index", index)
            .put("type", type)
            .put("operate", operate)
            .toRequestBody()
        // The request is sent only from inside the permission-success lambda. If that lambda never
        // runs, nothing is sent and onSuccess is never called.
        PermissionCheck.checkPermission(
            onSuccess = {
                multiRoomApi(RetrofitManager).seatTurn(body).subscribe({
                    // The failure branch is empty. A rejected seat change shows no toast and never
                    // calls onSuccess, so the caller gets no signal.
                    onSuccess()
                }, {

                })
            }
        )
    }

    /**
     *麦位Turn变化
     */
    fun seatTurnOnInvite(
        roomId: Long,
        targetId: Long,
        index: Int,
        type: Int,
        onSuccess: () -> Unit
    ) {
        multiRoomApi(RetrofitManager).seatTurnOnInvite(
            JsonBody()
                .put("roomId", roomId)
                .put("targetId", targetId)
                .put("index", index)
                .put("type", type)
                .toRequestBody()
        ).subscribe({
            // Failure is silent here as well. Unlike seatTurn, this path has no permission check
            // before sending.
            onSuccess()
        }, {

        })
    }

    /**
     * Adapts a plain lambda to ResultCallback for the enqueue path used by loadRoomInfo. Only
     * success reaches the caller, and failure ends in a toast.
     */
    private class RoomDataCallback(val onSuccessAction: (result: DataResult<LiveRoomDataResult>) -> Unit) :
        ResultCallback<DataResult<LiveRoomDataResult>> {
        override fun onFailure(result: DataResult<LiveRoomDataResult>?) {
            // If result or its errorMsg is null, nothing is shown and the caller is not told of
            // the failure.
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        }

        override fun onSuccess(result: DataResult<LiveRoomDataResult>) {
            onSuccessAction(result)
        }

    }

    /**
     * 设置布局
     */
    fun layout(
        layout: Int,
        onSuccess: (layout: Int) -> Unit
    ) {
        multiRoomApi(RetrofitManager).layout(
            JsonBody().putAndGetRequestBody("layout", layout)
        ).subscribe({
            // Passes back the layout value that was requested, not a value read from the response.
            onSuccess(layout)
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }


    /**
     * 麦位属性
     */
    fun seatType(
        seatType: Int, seatGift: Int?,
        onSuccess: () -> Unit
    ) {
        multiRoomApi(RetrofitManager).seatType(
            JsonBody()
                .put("seatType", seatType)
                .apply {
                    // A null seatGift omits the field, so only seatType is sent. For example,
                    // seatType(2, null, …) sends {"seatType":2}.
                    if (seatGift != null) {
                        put("seatGift", seatGift)
                    }
                }
                .toRequestBody()
        ).subscribe({
            // Failure is silently ignored, with no toast and no callback.
            onSuccess()
        }, {

        }
        )
    }

    /**
     * 麦位名字
     */
    fun seatName(
        seatName: String, roomId: Long, index: Int,
        onSuccess: () -> Unit
    ) {
        multiRoomApi(RetrofitManager).seatName(
            JsonBody()
                .put("seatName", seatName)
                .put("roomId", roomId)
                .put("index", index)
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 麦位开闭麦
     */
    fun seatClose(
        close: Int,
        roomId: Long,
        index: Int,
        onSuccess: () -> Unit
    ) {
        multiRoomApi(RetrofitManager).seatClose(
            JsonBody()
                .put("close", close)
                .put("roomId", roomId)
                .put("index", index)
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 邀请用户上麦
     */
    fun seatInvite(targetId: Long, index: Int, onSuccess: () -> Unit) {
        multiRoomApi(RetrofitManager).seatInvite(
            JsonBody().put("targetId", targetId)
                .apply {
                    // An index of -1 means no particular seat and leaves index out of the body.
                    // Any other value, including 0, is sent.
                    if (index != -1) {
                        put("index", index)
                    }
                }
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }


    /**
     * 邀请用户上麦(房主)
     */
    fun seatMasterInvite(
        targetId: Long,
        index: Int,
        onSuccess: () -> Unit
    ) {
        // Unlike seatInvite, index is always sent here, so -1 would reach the server as it stands.
        multiRoomApi(RetrofitManager).seatMasterInvite(
            JsonBody()
                .put("targetId", targetId)
                .put("index", index)
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 同意上麦请求
     */
    fun seatApplyAccept(targetId: Long, onSuccess: () -> Unit) {
        // putAndGetRequestBody builds a body with a single field in one call, here just targetId.
        multiRoomApi(RetrofitManager).seatApplyAccept(
            JsonBody()
                .putAndGetRequestBody("targetId", targetId)
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 拒绝上麦请求
     */
    fun seatApplyReject(targetId: Long, onSuccess: () -> Unit) {
        multiRoomApi(RetrofitManager).seatApplyReject(
            JsonBody()
                .putAndGetRequestBody("targetId", targetId)
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 替换别人上麦
     */
    fun seatReplace(
        roomId: Long,
        index: Int
    ) {
        // The caller gets no callback on either outcome and sees only the error toast on failure.
        multiRoomApi(RetrofitManager).seatReplace(
            JsonBody()
                .put("roomId", roomId)
                .put("index", index)
                .toRequestBody()
        ).subscribe({

        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

    /**
     * 主播同意上下麦
     */
    fun masterAccept(roomId: String, onSuccess: () -> Unit, onFailed: () -> Unit = {}) {
        multiRoomApi(RetrofitManager).masterAccept(
            JsonBody()
                .put("roomId", roomId)
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
            // onFailed defaults to an empty lambda, so callers that omit it get the toast alone.
            onFailed()
        })
    }

    /**
     * 主播拒绝上下麦
     */
    fun masterReject(roomId: String, onSuccess: () -> Unit, onFailed: () -> Unit = {}) {
        multiRoomApi(RetrofitManager).masterReject(
            JsonBody()
                .put("roomId", roomId)
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
            onFailed()
        })
    }

    /**
     * 上下麦
     */
    fun requestJoinRoom(index: Int, onSuccess: () -> Unit) {
        // roomId comes from the current account rather than from a parameter, so this always
        // targets the caller's own room.
        multiRoomApi(RetrofitManager).requestJoinRoom(
            JsonBody()
                .put("roomId", AccountManager.getAccountInfo().account)
                .put("index", index)
                .toRequestBody()
        ).subscribe({
            onSuccess()
        }, { result ->
            result?.errorMsg?.let { msg ->
                msg.showToastOnMain()
            }
        })
    }

}
