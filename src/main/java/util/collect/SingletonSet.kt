package util.collect

import java.util.Collections

/**
 * Equivalente al [Set] que retorna [Collections.singleton]
 */
@PublishedApi
internal fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)
