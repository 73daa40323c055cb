/*
 * Delegates a Kotlin property to a key-value store, keyed by the property's name, and keeps the
 * last value read or written.
 */
package app.cache

import android.os.Parcelable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a key-value store under its own name: [getter] reads the key, [setter] gets
 * the (key, value) pair to write. An object (Parcelable) last read or written is kept and read
 * again while the store holds one (a clear drops it), so a change made to it is seen by the next read.
 */
class CacheProperty<T>(
    private val getter: (key: String) -> T,
    private val setter: Pair<String, T>.() -> Unit
) : ReadWriteProperty<Any?, T> {

    /**
     * Null until the first read or write.
     */
    private var kept: T? = null

    /**
     * A Parcelable read returns the kept instance when there is one. For example, an object read,
     * changed and read again is the same changed instance. Other values always come fresh from the
     * store.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getter(property.name).let { stored -> if (stored is Parcelable) kept ?: stored else stored }.also { kept = it }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        kept = value
        setter(Pair(property.name, value))
    }
}
