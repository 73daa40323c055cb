/*
 * Builds CacheProperty delegates on a StoreHolder that read a typed value from deviceStore by key,
 * with a given default when the key is missing, and write it back with encode. Each getter
 * receives the key, and each setter encodes its receiver's first as the key and second as the
 * value.
 */
package com.raltelio.framework.utils.cache

import app.cache.CacheProperty
import app.cache.StoreHolder

fun StoreHolder.booleanCache(default: Boolean) =
    CacheProperty<Boolean>(
        { key -> deviceStore.decodeBool(key, default) },
        { deviceStore.encode(first, second) }
    )

fun StoreHolder.intCache(default: Int) =
    CacheProperty<Int>(
        { key -> deviceStore.decodeInt(key, default) },
        { deviceStore.encode(first, second) }
    )

fun StoreHolder.longCache(default: Long) =
    CacheProperty<Long>(
        { key -> deviceStore.decodeLong(key, default) },
        { deviceStore.encode(first, second) }
    )

/**
 * With no default given, a missing key reads as null from decodeString, so the property type is
 * nullable.
 */
fun StoreHolder.stringCache() =
    CacheProperty<String?>(
        { key -> deviceStore.decodeString(key) },
        { deviceStore.encode(first, second) }
    )

fun StoreHolder.stringCache(default: String) =
    CacheProperty<String>(
        { key -> deviceStore.decodeString(key) ?: default },
        { deviceStore.encode(first, second) }
    )

/**
 * A missing key reads as default.
 */
fun StoreHolder.stringCacheOrDefault(default: String) = stringCache(default)
