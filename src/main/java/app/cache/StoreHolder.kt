/*
 * Implementers supply the two MMKV instances that their cache properties read and write.
 */
package app.cache

import com.tencent.mmkv.MMKV

/**
 * An owner of cache properties: the store of this device's values and the store shared between
 * processes.
 */
interface StoreHolder {
    val deviceStore: MMKV
    val sharedStore: MMKV
}
