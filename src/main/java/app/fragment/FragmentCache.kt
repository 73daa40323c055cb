package app.fragment

import androidx.fragment.app.Fragment

/**
 * Caches fragments by integer key.
 */
object FragmentCache {
    /**
     * Keys and values may both be null; LinkedHashMap keeps insertion order for iteration.
     */
    var fragments: MutableMap<Int?, Fragment?> = LinkedHashMap<Int?, Fragment?>()
}
