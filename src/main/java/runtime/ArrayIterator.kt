/*
 * Iterates an array by index.
 */
package runtime

internal class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    /**
     * Undoing the increment keeps index at size, so each further call throws
     * NoSuchElementException.
     */
    override fun next() = try { array[index++] } catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
}
