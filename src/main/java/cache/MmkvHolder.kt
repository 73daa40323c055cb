/*
 * Lets a holder of cache properties name one MMKV instance and sends both the device store and the
 * shared store to it, so a value written through either one is read back through the other.
 */
package cache

import app.cache.StoreHolder
import com.tencent.mmkv.MMKV

/**
 * An owner of cache properties that keeps all of them in its own store.
 */
interface MmkvHolder : StoreHolder {
    val mmkv: MMKV

    override val deviceStore: MMKV
        get() = mmkv

    override val sharedStore: MMKV
        get() = mmkv
}
