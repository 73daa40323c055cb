package cachestore

import app.cache.StoreHolder
import com.tencent.mmkv.MMKV

/**
 * A cache kept in one MMKV store of its own: every cache property of the owner reads and writes [store].
 */
interface CacheStorage : StoreHolder {
    val store: MMKV

    override val deviceStore: MMKV
        get() = store

    override val sharedStore: MMKV
        get() = store
}
