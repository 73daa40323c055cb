package util.collect

/**
 * toIndex is exclusive, so a value equal to size passes.
 */
@PublishedApi
internal fun checkToIndex(toIndex: Int, size: Int) =
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    else Unit

/**
 * The index itself when it names an element of this list; otherwise IndexOutOfBoundsException.
 */
@PublishedApi
internal fun List<*>.checkElementIndex(index: Int): Int =
    if (index in 0..lastIndex) index
    else throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")

/**
 * The index itself when it is a position to insert at (0..size); otherwise IndexOutOfBoundsException.
 */
@PublishedApi
internal fun List<*>.checkPositionIndex(index: Int): Int =
    if (index in 0..size) index
    else throw IndexOutOfBoundsException("Position index $index must be in range [${0..size}].")
