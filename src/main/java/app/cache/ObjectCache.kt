/*
 * Exposes one named multi-process MMKV store as an MmkvProvider.
 */
package app.cache

import com.tencent.mmkv.MMKV

object ObjectCache : MmkvProvider {

    private var cacheName = "ObjectCache"

    /**
     * Opened on first access to the object, so MMKV.initialize must already have run.
     */
    private var store = MMKV.mmkvWithID(cacheName, MMKV.MULTI_PROCESS_MODE)

    override fun mmkv(): MMKV = store

}
