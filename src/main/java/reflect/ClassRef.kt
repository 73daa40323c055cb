/*
 * Converts between Kotlin and Java class objects, boxing primitive Java classes where a wrapper
 * type is needed.
 */
package reflect

import kotlin.reflect.KClass

fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
    return kClass.java
}

fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
    val javaClass = getJavaClass(kClass)

    if (!javaClass.isPrimitive) {
        return javaClass
    }

    // Maps a primitive class to its wrapper by name: Int::class, whose Java class is int, becomes
    // java.lang.Integer, and void becomes java.lang.Void. The cast to Class<T> is unchecked.
    return when (javaClass.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> javaClass
    } as Class<T>
}

public fun <T: Any> Class<T>.toKClass(): KClass<T> = this.kotlin
