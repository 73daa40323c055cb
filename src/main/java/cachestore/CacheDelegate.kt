package cachestore

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a store under its own name: [decode] reads the key, [encode] gets the
 * (key, value) pair to write.
 */
class CacheDelegate<T>(
    private val decode: (key: String) -> T,
    private val encode: (Pair<String, T>) -> Unit
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = decode(property.name)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        encode(Pair(property.name, value))
    }
}
