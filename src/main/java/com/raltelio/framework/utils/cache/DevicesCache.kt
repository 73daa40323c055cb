/*
 * Keeps device-level settings and cached server results as delegated properties in one
 * multi-process MMKV instance with the ID "DevicesCache". Each var decodes from deviceStore on get
 * and encodes to it on set through CacheProperty. Primitives and strings fall back to fixed
 * defaults, and Parcelable results read as null when absent.
 */
package com.raltelio.framework.utils.cache

import com.raltelio.framework.service.result.GameInfoResultWrap
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.service.result.HistorySearchResult
import com.raltelio.framework.utils.config.ServiceType
import com.raltelio.framework.utils.data.EffectResourceConfig
import com.tencent.mmkv.MMKV
import app.cache.CacheProperty
import app.cache.KeyValueStore
import app.cache.StoreHolder
import app.storage.AppStorage

object DevicesCache : KeyValueStore(), StoreHolder {
    const val TAG = "DevicesCache"

    /**
     * MULTI_PROCESS_MODE lets other processes of the app open this same store and see its writes.
     */
    override val deviceStore: MMKV = MMKV.mmkvWithID(TAG, MMKV.MULTI_PROCESS_MODE)

    override val sharedStore: MMKV = AppStorage.getSharedStore()

    /**
     * Returns deviceStore, so KeyValueStore code works on the same instance as the delegates
     * below.
     */
    override fun mmkv(): MMKV = deviceStore

    var channelId by stringCache("")

    var serviceType by intCache(ServiceType.RELEASE.type)

    var clientId by stringCache("")

    var appVersion by stringCache("")

    var oaid by stringCache("")

    var floatX by intCache(100)

    var floatY by intCache(100)

    var showFloatingWindow by booleanCache(false)

    /**
     * Decoded as a HistorySearchResult Parcelable; reads as null when nothing is stored.
     */
    var historySearch by CacheProperty<HistorySearchResult?>(
        getter = { key -> deviceStore.decodeParcelable(key, HistorySearchResult::class.java) },
        setter = { deviceStore.encode(first, second) }
    )

    /**
     * Readable anywhere but assignable only inside this object; reads true until something is
     * stored.
     */
    var rtc3A by booleanCache(true)
        private set

    // 未存储时始终返回同一个默认实例
    var effectResourceConfig by EffectResourceConfig().let<EffectResourceConfig, CacheProperty<EffectResourceConfig>> { defaultConfig ->
        CacheProperty<EffectResourceConfig>(
            getter = { key -> deviceStore.decodeParcelable(key, EffectResourceConfig::class.java) ?: defaultConfig },
            setter = { deviceStore.encode(first, second) }
        )
    }

    var beautyConfigUpdate by booleanCache(false)

    var gift by CacheProperty<GiftResult?>(
        getter = { key -> deviceStore.decodeParcelable(key, GiftResult::class.java) },
        setter = { deviceStore.encode(first, second) }
    )

    var gameCache by CacheProperty<GameInfoResultWrap?>(
        getter = { key -> deviceStore.decodeParcelable(key, GameInfoResultWrap::class.java) },
        setter = { deviceStore.encode(first, second) }
    )

    /**
     * Unlike the other strings it has no default, so an unset version reads as null.
     */
    var giftVersion by stringCache()

    /**
     * 青少年模式退出时的时间戳
     */
    var youngModeExitTimeStampPerid by longCache(0L)

    /**
     * 青少年模式退出时的时间戳
     */
    var youngModeExitTimeStamp by longCache(0L)

    /**
     * 青少年模式延迟时的时间戳
     */
    var youngMode40DelayTimeStamp by longCache(0L)
}
