/*
 * Minimal KDeclarationContainer wrapping a Java class, returned by ReflectionFactory for packages.
 */
package runtime

import kotlin.reflect.KCallable

internal class ClassReference(private val referencedClass: Class<*>, moduleName: String) : JavaClassHolder {
    override fun jClass() = referencedClass

    override val members: Collection<KCallable<*>>
        get() = throw UnsupportedOperationException()

    /**
     * Equality and hash depend only on the wrapped class; members throws on every access.
     */
    override fun equals(other: Any?) = other is ClassReference && jClass() == other.jClass()
    override fun hashCode(): Int = jClass().hashCode()
    override fun toString(): String = "${jClass()} (Kotlin reflection is not available)"
}
