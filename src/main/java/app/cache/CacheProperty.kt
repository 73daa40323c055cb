package app.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a key-value store under its own name: [getter] reads the key, [setter] gets
 * the (key, value) pair to write.
 */
class CacheProperty<T>(
    private val getter: (key: String) -> T,
    private val setter: Pair<String, T>.() -> Unit
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getter(property.name)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setter(Pair(property.name, value))
    }
}
