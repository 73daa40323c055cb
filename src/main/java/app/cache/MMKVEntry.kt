package app.cache

/**
 * One key of an MMKV file in the debug explorer and the value read for it.
 */
class MMKVEntry(@JvmField val key: String, @JvmField val type: Any)
