package app.base

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Carries the type argument T: a subclass's [type] is T with its own type arguments (for Gson).
 */
abstract class TypeHolder<T> {
    val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
