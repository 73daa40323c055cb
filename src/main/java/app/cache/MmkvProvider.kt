/*
 * Lets an owner expose its MMKV store, as CachedProperty's receiver requires.
 */
package app.cache

import com.tencent.mmkv.MMKV

interface MmkvProvider {
    fun mmkv(): MMKV
}
