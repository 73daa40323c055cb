package app.base

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Carries the type argument T: an anonymous subclass keeps it, and [type] gives it back (for Gson).
 */
abstract class TypeHolder<T> {
    val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
