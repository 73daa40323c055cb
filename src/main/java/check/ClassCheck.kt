/*
 * Tells from the reflection modifiers whether a class is public and needs no enclosing instance.
 */
package check

import java.lang.reflect.Modifier

/**
 * Class shape checks.
 */
object ClassCheck {
    /**
     * True for a public class that is top-level or a static nested class (not an inner, local or
     * anonymous class).
     */
    @JvmStatic
    fun isPublicStatic(clazz: Class<*>): Boolean {
        if (!Modifier.isPublic(clazz.modifiers)) return false
        if (clazz.isAnonymousClass || clazz.isLocalClass) return false
        // A null enclosing class means the class is top-level; for a nested class, only the static
        // modifier separates it from an inner one.
        return clazz.enclosingClass == null || Modifier.isStatic(clazz.modifiers)
    }
}
