// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.UserInfoProvider: profiles from the
// app's IUserInfoDelegate (set with IMKitClient.setUserInfoDelegate), else from the NIM stand-in's UserService.
package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.im.utils.await
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume

object UserInfoProvider {
    /** How long the app's delegate may take to answer before the IM's profiles are used. */
    private const val DELEGATE_MILLIS = 10_000L
    private val cache = ConcurrentHashMap<String, UserInfo>()
    private val observers = CopyOnWriteArrayList<UserInfoObserver>()

    fun getUserInfo(account: String): UserInfo? {
        cache[account]?.let { return it }
        val info = IMKitClient.getUserInfoDelegate()?.getUserInfo(account)
            ?: NIMClient.getService(UserService::class.java).getUserInfo(account)
                ?.let { UserInfo(it.account, it.name, it.avatar) }
        info?.let { cache[account] = it }
        return info
    }

    suspend fun fetchUserInfoCoroutine(accounts: List<String>): ResultInfo<List<UserInfo>> {
        val fromDelegate = IMKitClient.getUserInfoDelegate()?.let { delegate ->
            withTimeoutOrNull(DELEGATE_MILLIS) {
                suspendCancellableCoroutine<ResultInfo<List<UserInfo>>?> { continuation ->
                    val handled = delegate.fetchUserInfo(accounts, object : FetchCallback<List<UserInfo>> {
                        override fun onSuccess(param: List<UserInfo>?) {
                            if (continuation.isActive) continuation.resume(ResultInfo(param.orEmpty()))
                        }

                        override fun onFailed(code: Int) {
                            if (continuation.isActive) continuation.resume(ResultInfo(null, false, code))
                        }

                        override fun onException(exception: Throwable?) {
                            if (continuation.isActive) continuation.resume(ResultInfo(null, false, -1, exception))
                        }
                    })
                    if (!handled && continuation.isActive) continuation.resume(null)
                }
            }
        }
        val result = if (fromDelegate != null && fromDelegate.success) fromDelegate else {
            val nim = NIMClient.getService(UserService::class.java).fetchUserInfo(accounts).await()
            ResultInfo(nim.value?.map { UserInfo(it.account, it.name, it.avatar) }, nim.success, nim.code, nim.exception)
        }
        result.value?.let { list ->
            list.forEach { cache[it.account] = it }
            observers.forEach { it.onUserInfoChanged(list) }
        }
        return result
    }

    fun registerUserInfoObserver(observer: UserInfoObserver, register: Boolean) {
        if (register) observers.add(observer) else observers.remove(observer)
    }
}
