/*
 * Error handler for the reject-seat request: it shows the server's error message as a toast and
 * does nothing when the error or its message is null.
 */
package com.raltelio.room.multiroom.dialog

import app.ext.showToastOnMain
import com.raltelio.framework.utils.network.data.BaseResult

/**
 * 拒绝上麦错误
 */
object RejectJoinSeatError : (BaseResult?) -> Unit {
    override fun invoke(error: BaseResult?) {
        onRejectError(error)
    }

    private fun onRejectError(error: BaseResult?) {
        error?.errorMsg?.let {
            showToastOnMain(it)
        }
    }

}
