/*
 * Persists beauty settings in a multi-process MMKV store, with BeautyData and the two
 * BeautyBaseData entries encoded as parcelables through CacheProperty and the sticker kept as a
 * string.
 */
package com.raltelio.rtc.config

import app.cache.CacheProperty
import cache.MmkvHolder
import com.raltelio.framework.utils.cache.intCache
import com.raltelio.framework.utils.cache.stringCache
import com.raltelio.rtc.ui.BeautyBaseData
import com.tencent.mmkv.MMKV
import app.ext.ignore

object BeautyCache : MmkvHolder {
    private const val TAG = "BeautyCache"
    override val mmkv: MMKV = MMKV.mmkvWithID(TAG, MMKV.MULTI_PROCESS_MODE)

    var beautySticker by stringCache()

    var beautyData by CacheProperty<BeautyData?>({ mmkv.decodeParcelable(it, BeautyData::class.java) }, { mmkv.encode(first, second) })

    var beautyFilter by CacheProperty<BeautyBaseData?>({ mmkv.decodeParcelable(it, BeautyBaseData::class.java) }, { mmkv.encode(first, second) })

    var beautyStyle by CacheProperty<BeautyBaseData?>({ mmkv.decodeParcelable(it, BeautyBaseData::class.java) }, { mmkv.encode(first, second) })

    private val VERSION: Int = 3
    var cacheVersion by intCache(1)
    /**
     * Clears every key when the stored version differs from 3, so a fresh store with the default 1
     * is cleared once; cacheVersion is written again afterwards because clearAll removes it too.
     */
    fun checkVersion(){
        if(cacheVersion != VERSION){
            mmkv.clearAll()
            cacheVersion = VERSION
            "美颜缓存不一致，清理美颜缓存".ignore()
        }
    }

}
