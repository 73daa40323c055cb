/*
 * Copies a collection into an Object array, either a fresh one or one the caller supplies, in the
 * manner of Collection.toArray. Both overloads use size only as a starting capacity. They keep
 * reading the iterator, grow by about half when it yields more, and trim when it yields fewer.
 */
package runtime

public object CollectionToArray {
    public fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // An empty size and an empty iterator both return the shared EMPTY_ARRAY.
        if (size == 0) return EMPTY_ARRAY

        val it = collection.iterator()
        if (!it.hasNext()) return EMPTY_ARRAY


        var result = arrayOfNulls<Any?>(size)

        var i = 0

        while (true) {
            result[i++] = it.next()

            if (i >= result.size) {
                if (!it.hasNext()) return result

                // Growth is about 1.5x: i = 4 gives 13 ushr 1 = 6. If the product wraps so that
                // newSize ≤ i, the size clamps to Int.MAX_VALUE - 2, or the call throws once i has
                // reached that.
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }

                result = result.copyOf(newSize)
            } else {
                if (!it.hasNext()) return result.copyOf(i)
            }
        }
    }

    public fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        // With nothing to copy, a null at index 0 marks the end in a non-empty caller array.
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        // A newly allocated array keeps the caller array's component type.
        var result: Array<Any?> = if (size <= array.size)
            array
        else
            java.lang.reflect.Array.newInstance(
                array.javaClass.componentType,
                size
            ) as Array<Any?>

        var i = 0

        while (true) {
            result[i++] = it.next()

            if (i >= result.size) {
                if (!it.hasNext()) return result

                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }

                result = result.copyOf(newSize)
            } else {
                if (!it.hasNext()) {
                    // If the caller's array had room, a null follows the last element: two items
                    // in a size-4 array leave index 2 null.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }

    public val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)
}
