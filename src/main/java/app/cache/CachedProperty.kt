/*
 * Delegated property that stores its value under the property's name through the supplied decode
 * and encode functions, keeping the last good value in memory.
 */
package app.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CachedProperty<V : Any> constructor(
    private val decode: (key: String) -> V,
    private val encode: (value: Pair<String, V>) -> Boolean
) : ReadWriteProperty<MmkvProvider, V> {

    private var cachedValue: V? = null

    override fun getValue(thisRef: MmkvProvider, property: KProperty<*>): V {
        // Decodes only on the first read. V is non-null, so every later read is served from the
        // cache.
        return cachedValue ?: decode(property.name).also { cachedValue = it }
    }

    override fun setValue(thisRef: MmkvProvider, property: KProperty<*>, value: V) {
        // When encode reports failure, the cached value stays as it was.
        encode(property.name to value).let { success ->
            if (success) cachedValue = value
        }
    }
}
