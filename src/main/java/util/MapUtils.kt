package util

/**
 * Map helpers.
 */
object MapUtils {

    /** A copy that keeps the map's iteration order. */
    fun <K, V> toLinkedHashMap(map: Map<K, V>): LinkedHashMap<K, V> = LinkedHashMap(map)
}
