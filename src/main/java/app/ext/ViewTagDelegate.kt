/*
 * Memoizing property delegate for views that keeps the value per view instance.
 */
package app.ext

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view property computed by [block] on first read and kept in the view's tag under [id], so
 * later reads on the same view return the kept value.
 */
class ViewTagDelegate<T>(private val id: Int, private val block: View.() -> T) : ReadOnlyProperty<View, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: View, property: KProperty<*>): T {
        val kept = thisRef.getTag(id)
        // A null from block is stored as a null tag, so block runs again on the next read. id must
        // be an app resource id, as View.setTag with a key requires.
        if (kept != null) return kept as T
        val value = thisRef.block()
        thisRef.setTag(id, value)
        return value
    }
}
