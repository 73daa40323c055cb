/*
 * Persists the signed-in user's state in its own MMKV instance, with each value exposed as a
 * delegated property, so reading or assigning the property reads or writes storage. Flags, ids and
 * tokens use the helper delegates with fixed defaults. Parcelable objects use CacheDelegate with
 * explicit decode and encode lambdas on the same store. clear() wipes the whole instance.
 */
package com.raltelio.framework.utils.cache

import app.cache.CacheProperty as CacheDelegate
import cache.MmkvHolder as CacheStorage
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.network.data.ThirdLoginData
import com.tencent.mmkv.MMKV

object UserCache : CacheStorage {

    const val TAG = "UserCache"

    /**
     * Created once when the object initializes. Every property below shares this instance, so
     * clear() removes all of them together.
     */
    val store = MMKV.mmkvWithID("UserCache", 2)

    override val mmkv: MMKV
        get() = store

    var userAgreeAgreement: Boolean by booleanCache(default = false)

    /**
     * The setter's receiver supplies first as the key and second as the value to encode. The
     * getter decodes the same key back into a LoginData.
     */
    var loginData: LoginData? by CacheDelegate(
        getter = { key: String ->
            store.decodeParcelable(key, LoginData::class.java)
        },
        setter = {
            store.encode(first, second)
        }
    )

    var userInfo: UserInfo? by CacheDelegate(
        getter = { key: String ->
            store.decodeParcelable(key, UserInfo::class.java)
        },
        setter = {
            store.encode(first, second)
        }
    )

    /**
     * Reads as 0 until a value has been stored, and again after clear().
     */
    var userId: Long by longCache(default = 0L)

    var updateTime: Long by longCache(default = 0L)

    var accessToken: String by stringCacheOrDefault(default = "")

    var imToken: String by stringCacheOrDefault(default = "")

    var thirdLogin: ThirdLoginData? by CacheDelegate(
        getter = { key: String ->
            store.decodeParcelable(key, com.raltelio.framework.utils.network.data.ThirdLoginData::class.java)
        },
        setter = {
            store.encode(first, second)
        }
    )

    var addOfficaData: Boolean by booleanCache(default = false)

    var pushSetting: Boolean by booleanCache(default = false)

    /**
     * 清除用户缓存
     * */
    fun clear() {
        store.clearAll()
    }
}
