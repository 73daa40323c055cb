package util.collect

/**
 * toIndex is exclusive, so a value equal to size passes.
 */
@PublishedApi
internal fun checkToIndex(toIndex: Int, size: Int) =
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    else Unit
