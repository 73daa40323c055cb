/*
 * Keeps two multi-process MMKV stores: one holds the config entries and the flint state, the other
 * is a shared store. Strings are read with a fallback default, and longs and objects are parsed
 * from those strings, so a value that fails to parse gives the default or null. Both stores open
 * lazily on first use, which requires MMKV to have been initialized first.
 */
package app.storage

import app.json.JsonParser
import com.tencent.mmkv.MMKV

/**
 * The app's key-value storage on MMKV: the remote config entries (flint) saved by key as JSON text,
 * the flint state, and the store shared by every process.
 */
object AppStorage {
    private const val CONFIG_ID = "AppStorage"
    private const val SHARED_ID = "SharedStore"
    /**
     * The flint state is stored in the config store itself, next to the config keys.
     */
    private const val FLINT_STATE = "flint_state"

    /**
     * Returns the object itself, for callers that expect an instance.
     */
    val instance: AppStorage
        get() = this

    /**
     * The config store: one entry per remote config key.
     */
    val storage: MMKV by lazy { MMKV.mmkvWithID(CONFIG_ID, MMKV.MULTI_PROCESS_MODE) }

    private val shared: MMKV by lazy { MMKV.mmkvWithID(SHARED_ID, MMKV.MULTI_PROCESS_MODE) }

    fun mmkv(): MMKV = storage

    fun getConfigs(): MMKV = storage

    fun getSharedStore(): MMKV = shared

    fun putConfig(key: String, value: String) {
        storage.encode(key, value)
    }

    /**
     * decodeString may return null, so the Elvis operator keeps the result non-null.
     */
    @JvmStatic
    fun getString(key: String, default: String = ""): String = storage.decodeString(key, default) ?: default

    /**
     * Reads the value as text: a stored "42" gives 42, while "abc" or a missing key gives default.
     */
    fun getLong(key: String, default: Long): Long = getString(key, default.toString()).toLongOrNull() ?: default

    /**
     * The config saved under [key] parsed into [clazz]; null when absent or not valid JSON.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? = JsonParser.fromJson(getString(key, ""), clazz)

    fun <T> get(key: String, clazz: Class<T>): T? = getObject(key, clazz)

    /**
     * Returns 0 when nothing was stored.
     */
    fun getFlintState(): Int = storage.decodeInt(FLINT_STATE, 0)

    fun setFlintState(state: Int) {
        storage.encode(FLINT_STATE, state)
    }
}
