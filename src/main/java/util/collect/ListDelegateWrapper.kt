package util.collect

/**
 * Lista mutable respaldada por [delegate]; cada índice se traduce antes de llegar a él.
 */
@PublishedApi
internal class ListDelegateWrapper<T>(@PublishedApi internal val delegate: MutableList<T>) : BaseIndexedList<T>() {

    /**
     * Indexes are checked before they reach delegate. add uses a position check, since inserting
     * at size appends.
     */
    override fun get(index: Int): T = delegate[checkElementIndex(index)]

    override fun add(index: Int, element: T) = delegate.add(checkPositionIndex(index), element)

    override fun removeAt(index: Int): T = delegate.removeAt(checkElementIndex(index))

    override fun count(): Int = delegate.size

    /**
     * Clears delegate directly instead of removing elements one at a time.
     */
    override fun clear() = delegate.clear()

    override fun set(index: Int, element: T): T = delegate.set(checkElementIndex(index), element)

}
