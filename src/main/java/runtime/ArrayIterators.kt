package runtime

/** Returns an [Iterator] wrapping the specified array. */
public fun <T> arrayIterator(array: Array<out T>): Iterator<T> = ArrayIterator(array)
