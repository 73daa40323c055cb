package util.collect

@PublishedApi
internal fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()

/**
 * Retorna el set vacío para tamaño 0, un singleton para tamaño 1 y en otro caso el mismo set.
 */
@PublishedApi
internal fun <T> Set<T>.toSet(): Set<T> = when (size) {
    // A single element is copied into a singleton set. Larger sets are returned as is, not copied.
    0 -> emptySet()
    1 -> singletonSet(iterator().next())
    else -> this
}

/**
 * Crea un set con [elements] o retorna el set vacío si no hay elementos.
 */
@PublishedApi
internal fun <T> setOf(vararg elements: T): Set<T> =
    if (elements.size > 0) elements.toSet()
    else emptySet()
