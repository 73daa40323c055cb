/*
 * Gives a subclass typed reads and a type-dispatching write over the MMKV instance its mmkv()
 * returns, looked up again on each call.
 */
package app.cache

import com.tencent.mmkv.MMKV

abstract class KeyValueStore {
    abstract fun mmkv(): MMKV

    fun getLong(key: String, defaultValue: Long): Long = mmkv().decodeLong(key, defaultValue)
    fun getString(key: String, defaultValue: String): String = mmkv().decodeString(key, defaultValue)!!


    /**
     * The runtime type picks the matching encode overload: 5 is written as an Int and 5L as a
     * Long. Any other type throws. The result is encode's Boolean.
     */
    fun putValue(key: String, value: Any): Boolean {
        return when {
            value is String -> mmkv().encode(key, value)
            value is Int -> mmkv().encode(key, value)
            value is Long -> mmkv().encode(key, value)
            value is Float -> mmkv().encode(key, value)
            value is Double -> mmkv().encode(key, value)
            value is Boolean -> mmkv().encode(key, value)
            else -> throw IllegalArgumentException("value is must be basic data type")
        }
    }
}
