// Stand-in for the NetEase IM UIKit's toInform (com.netease.yunxin.kit.corekit.im.utils): hands a ResultInfo to a
// FetchCallback, the value turned by [transform] first; also turns a NIM InvocationFuture into a ResultInfo.
package com.netease.yunxin.kit.corekit.im.utils

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.RequestCallback
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun <T, R> ResultInfo<T>.toInform(callback: FetchCallback<R>?, transform: suspend (T?) -> R?) {
    when {
        success -> {
            val result = transform(value)
            callback?.onSuccess(result)
        }
        exception != null -> callback?.onException(exception)
        else -> callback?.onFailed(code)
    }
}

/** Waits for the SDK call's answer. */
suspend fun <T> InvocationFuture<T>.await(): ResultInfo<T> = suspendCancellableCoroutine { continuation ->
    setCallback(object : RequestCallback<T> {
        override fun onSuccess(result: T) {
            continuation.resume(ResultInfo(result))
        }

        override fun onFailed(code: Int) {
            continuation.resume(ResultInfo(null, false, code))
        }

        override fun onException(exception: Throwable) {
            continuation.resume(ResultInfo(null, false, -1, exception))
        }
    })
}
